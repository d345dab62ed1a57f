/*
 * Extends the titled preference with three resource ids read from XML: key, icon and status. Each
 * attribute that is missing yields 0, and only status can be changed after construction.
 */
package com.lorbelia.view.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorbelia.view.R;

public class KeyPreference extends BasePreference {

	private int mKey;
	private int mIcon;
	private int mStatus;

	public KeyPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KeyPreference);
		mKey = array.getResourceId(R.styleable.KeyPreference_prefKey, 0);
		mIcon = array.getResourceId(R.styleable.KeyPreference_prefIcon, 0);
		mStatus = array.getResourceId(R.styleable.KeyPreference_prefStatus, 0);
		array.recycle();
	}

	public int getKey() {
		return mKey;
	}

	public int getIcon() {
		return mIcon;
	}

	public int getStatus() {
		return mStatus;
	}

	/**
	 * Replaces the status resource id; an already bound row keeps showing the old image until it
	 * is initialized again.
	 */
	public void setStatus(int status) {
		mStatus = status;
	}

}
