/*
 * Letter keyboard on top of KeyboardLayout. initKeys registers the keys of four groups, and
 * updateLetters fills them with 26 letters, shuffled first when config.random is on, plus a
 * trailing space. After a tap on shift, the next input key returns the keyboard to lower case; a
 * long press toggles case without that one-shot reset.
 */
package com.misarel.safekb.keyboard;

import android.view.View;
import android.view.ViewGroup;

import com.misarel.safekb.R;

import java.util.ArrayList;
import java.util.Collections;

public class LetterKeyboard extends KeyboardLayout {

	/**
	 * Set by a shift tap; the next input key restores lower case and clears it.
	 */
	private boolean mShifted = false;
	
	public LetterKeyboard(KeyboardDialog dialog, KeyboardConfig config) {
		super(dialog, config, R.layout.misarel_kb_layout_letter);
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
		
		updateLetters(true);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v.getId() == R.id.misarel_kb_id_key_switch_shift) {
			updateLetters(false);
			
			mShifted = true;
		} else if (isInputKey(v)){
			if (mShifted) {
				updateLetters(true);
				mShifted = false;
			}
		}
	}
	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press; mShifted is left unchanged, so the chosen case
		// remains after letters are typed.
		if (v.getId() == R.id.misarel_kb_id_key_switch_shift) {
			updateLetters(false);
			
			return true;
		} else {
			return super.onLongClick(v);
		}
	}
	
	private void updateLetters(boolean lowercase) {
		View shift = findViewById(R.id.misarel_kb_id_key_switch_shift);
		// true forces the shift key unselected, which means lower case; false toggles it.
		shift.setSelected(lowercase ? false : !shift.isSelected());

		String LOWERCASE = "qwertyuiopasdfghjklzxcvbnm";
		String UPPERCASE = "QWERTYUIOPASDFGHJKLZXCVBNM";

		String letters = (shift.isSelected() ? UPPERCASE : LOWERCASE);
		ArrayList<Character> keys = new ArrayList<Character>();
		for (int i=0; i<letters.length(); i++) {
			keys.add(letters.charAt(i));
		}
		if (config.random) {
			Collections.shuffle(keys);
		}
		// Space is added after any shuffle, so it always sits last, as entry 27.
		keys.add(' ');

		super.setKeys(keys);
	}

}
