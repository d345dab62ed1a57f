/*
 * Reads a title string from the prefTitle XML attribute once, at construction, and exposes it
 * read-only; subclasses read their own attributes after this constructor returns.
 */
package com.lorbelia.view.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorbelia.view.R;

public class BasePreference {

	private String mTitle;

	public BasePreference(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BasePreference);
		mTitle = array.getString(R.styleable.BasePreference_prefTitle);
		array.recycle();
	}

	public String getTitle() {
		return mTitle;
	}
}
