/*
 * Symbol keyboard on top of KeyboardLayout, with two pages of 25 symbols each plus a trailing
 * space. Tapping shift flips between the pages and relabels the shift key with the name of the
 * page it leads to. Attaching always starts on the first page.
 */
package com.misarel.safekb.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misarel.safekb.R;

import java.util.ArrayList;
import java.util.Collections;

public class SignKeyboard extends KeyboardLayout {
	public SignKeyboard(KeyboardDialog dialog, KeyboardConfig config) {
		super(dialog, config, R.layout.misarel_kb_layout_sign);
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
		
		updateSymbols(true);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v.getId() == R.id.misarel_kb_id_key_switch_shift) {
			updateSymbols( false);
		}
	}
	private void updateSymbols(boolean lowercase) {
		TextView shift = (TextView) findViewById(R.id.misarel_kb_id_key_switch_shift);
		shift.setSelected(lowercase ? false : !shift.isSelected());
		// Selected means the second symbol page is showing, so the label offers the way back, 123;
		// otherwise it offers #+=.
		shift.setText(shift.isSelected() ? "123" : "#+=");

		String LOWERCASE = "1234567890-/:;()$&@\".,?!'";
		String UPPERCASE = "[]{}#%^*+=_\\|~<>€£¥•.,?!'";

		String letters = shift.isSelected() ? UPPERCASE : LOWERCASE;

		ArrayList<Character> keys = new ArrayList<Character>();
		for (int i=0; i<letters.length(); i++) {
			keys.add(letters.charAt(i));
		}
		if (config.random) {
			Collections.shuffle(keys);
		}
		// Space is appended after any shuffle, giving 26 keys with space last.
		keys.add(' ');

		super.setKeys(keys);
		// Runs the base attach step again after the keys change; when called from
		// onAttachedToWindow, the base step therefore runs twice.
		super.onAttachedToWindow();
	}
}
