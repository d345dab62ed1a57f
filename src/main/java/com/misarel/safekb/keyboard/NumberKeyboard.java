/*
 * Digit keyboard on top of KeyboardLayout. initKeys registers the keys of four groups, and each
 * time the view is attached the digits 1 to 0 are set on them, shuffled first when config.random
 * is on.
 */
package com.misarel.safekb.keyboard;

import android.view.ViewGroup;

import com.misarel.safekb.R;

import java.util.ArrayList;
import java.util.Collections;

public class NumberKeyboard extends KeyboardLayout {
	
	public NumberKeyboard(KeyboardDialog dialog, KeyboardConfig config) {
		super(dialog, config, R.layout.misarel_kb_layout_num);
	}
	
	@Override
	protected void initKeys() {
		ViewGroup group = (ViewGroup) findViewById(R.id.misarel_kb_id_group_1);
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
		
		// Because this runs on every attach, a random layout gets a new order each time the view
		// is attached.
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
		// Exactly ten entries with no extra key; with random off, the order is 1234567890.
		super.setKeys(keys);
	}
}
