/*
 * Base row view that binds a preference to an inflated layout containing a tvTitle TextView.
 * initialize stores the preference and shows its title; subclasses override initialize, call it
 * first, then bind their own fields.
 */
package com.lorbelia.view.preference.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorbelia.view.R;
import com.lorbelia.view.preference.BasePreference;
import com.lorbelia.view.widget.WDRelativeLayout;

public class PreferenceItem extends WDRelativeLayout {

	protected BasePreference mPreference;

	public PreferenceItem(Context context) {
		super(context);
	}

	public PreferenceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreferenceItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null preference is ignored, leaving any previously bound preference and title in place.
	 */
	public void initialize(BasePreference preference) {
		if (preference == null)
			return;

		mPreference = preference;
		setTitle(preference);
	}

	protected void setTitle(BasePreference preference) {
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText(preference.getTitle());
	}

	/**
	 * Looks the view up on every call rather than caching it.
	 */
	public TextView getTitle() {
		return (TextView) findViewById(R.id.tvTitle);
	}

	public void setTitleColor(int color) {
		getTitle().setTextColor(color);
	}

	public BasePreference getPreference() {
		return mPreference;
	}
}
