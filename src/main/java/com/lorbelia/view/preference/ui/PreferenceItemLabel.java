/*
 * Row view that adds a label TextView to the icon and status row. Binding runs in superclass
 * order: title, then status and icon, then label text. The icon step calls the overridden
 * setIconVisibility, which repositions the label.
 */
package com.lorbelia.view.preference.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelia.view.R;
import com.lorbelia.view.preference.BasePreference;
import com.lorbelia.view.preference.LabelKeyPreference;

public class PreferenceItemLabel extends PreferenceItemNormal {

	private TextView mLabelView;

	public PreferenceItemLabel(Context context) {
		super(context);
	}

	public PreferenceItemLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreferenceItemLabel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Caches tvLabel after inflation; initialize and setIconVisibility use this field, so they
	 * must run only after inflation finishes.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLabelView = (TextView) findViewById(R.id.tvLabel);
	}

	@Override
	public void initialize(BasePreference preference) {
		super.initialize(preference);
		if (preference != null) {
			// Requires a LabelKeyPreference, or the cast throws.
			setLabel((LabelKeyPreference) preference);
		}
	}

	public void setLabel(LabelKeyPreference preference) {
		mLabelView.setText(preference.getLabel());
	}

	public void setLabelVisibility(int visibility) {
		if (mLabelView.getVisibility() != visibility) {
			mLabelView.setVisibility(visibility);
		}
	}

	/**
	 * When the icon is GONE the label is pinned to the parent's right edge; any other visibility
	 * removes that rule by passing 0 as its anchor. For example, a preference with icon id 0 hides
	 * the icon and pins the label.
	 */
	@Override
	public void setIconVisibility(int visibility) {
		super.setIconVisibility(visibility);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLabelView.getLayoutParams();
		if (visibility == GONE) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		}
		mLabelView.setLayoutParams(params);
	}
}
