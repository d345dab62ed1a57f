/*
 * Builds the ID-card keyboard on top of KeyboardLayout. initKeys registers every child of the four
 * key groups. Each time the view is attached, the ten digits are laid out again, shuffled first
 * when config.random is on, with an 'X' key inserted.
 */
package com.misarel.safekb.keyboard;

import android.view.ViewGroup;

import com.misarel.safekb.R;

import java.util.ArrayList;
import java.util.Collections;

public class IdCardKeyboard extends KeyboardLayout {
	
	public IdCardKeyboard(KeyboardDialog dialog, KeyboardConfig config) {
		super(dialog, config, R.layout.misarel_kb_layout_idcard);
	}
	
	@Override
	protected void initKeys() {
		ViewGroup group = (ViewGroup) findViewById(R.id.misarel_kb_id_group_1);
		// Children are registered in child order, from group 1 through group 4.
		for ( int i = 0 ; i < group.getChildCount() ; i++) {
			super.registerKey(group.getChildAt(i));
		}
		group = (ViewGroup) findViewById(R.id.misarel_kb_id_group_2);
		for ( int i = 0 ; i < group.getChildCount() ; i++) {
			super.registerKey(group.getChildAt(i));
		}
		group = (ViewGroup) findViewById(R.id.misarel_kb_id_group_3);
		for ( int i = 0 ; i < group.getChildCount() ; i++) {
			super.registerKey(group.getChildAt(i));
		}
		group = (ViewGroup) findViewById(R.id.misarel_kb_id_group_4);
		for ( int i = 0 ; i < group.getChildCount() ; i++) {
			super.registerKey(group.getChildAt(i));
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		initDigits();
	}
	
	private void initDigits() {
		ArrayList<Character> keys = new ArrayList<Character>();
		String DIGITS = "1234567890";
		for ( int i = 0 ; i < DIGITS.length() ; i++) {
			keys.add( DIGITS.charAt(i));
		}
		// 随机数字键盘
		if (config.random) {
			Collections.shuffle(keys);
		}
		// Inserts 'X' at index 9, just before the last digit, giving 11 keys; unshuffled,
		// 1234567890 becomes 123456789X0.
		keys.add(keys.size()-1, 'X');
		super.setKeys(keys);
	}
}
