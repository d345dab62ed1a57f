/*
 * Adds a mutable label string, read from the prefLabel attribute, to a key preference; the
 * superclass constructors run first, so title, key, icon and status are already set when the label
 * is read.
 */
package com.lorbelia.view.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorbelia.view.R;

public class LabelKeyPreference extends KeyPreference {

	private String mLabel;

	public LabelKeyPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelKeyPreference);
		mLabel = array.getString(R.styleable.LabelKeyPreference_prefLabel);
		array.recycle();
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		mLabel = label;
	}
}
