/*
 * Row view that adds an icon and a status image to the titled row, both looked up after inflation.
 * initialize binds the title first, then status, then icon; the icon is shown only when its
 * resource id is positive.
 */
package com.lorbelia.view.preference.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lorbelia.view.R;
import com.lorbelia.view.preference.BasePreference;
import com.lorbelia.view.preference.KeyPreference;

public class PreferenceItemNormal extends PreferenceItem {

	private ImageView mIcon;
	private ImageView mStatus;

	public PreferenceItemNormal(Context context) {
		super(context);
	}

	public PreferenceItemNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreferenceItemNormal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mIcon = (ImageView) findViewById(R.id.ivIcon);
		mStatus = (ImageView) findViewById(R.id.ivStatus);
	}

	@Override
	public void initialize(BasePreference preference) {
		super.initialize(preference);
		if (preference != null) {
			// Both casts require the preference to be a KeyPreference or a subclass of it.
			setStatus((KeyPreference) preference);
			setIcon((KeyPreference) preference);

		}
	}

	private void setStatus(KeyPreference preference) {
		mStatus.setImageResource(preference.getStatus());
	}

	private void setIcon(KeyPreference preference) {
		// An icon id of 0, the default when prefIcon is absent, gives GONE; subclasses that
		// override setIconVisibility are notified through this call.
		setIconVisibility(preference.getIcon() > 0 ? View.VISIBLE : View.GONE);
		mIcon.setImageResource(preference.getIcon());
	}

	/**
	 * Changes visibility only when it differs from the current one.
	 */
	public void setIconVisibility(int visibility) {
		if (mIcon.getVisibility() != visibility)
			mIcon.setVisibility(visibility);
	}

	public void setStatusVisibility(int visibility) {
		if (mStatus.getVisibility() != visibility)
			mStatus.setVisibility(visibility);
	}

}
