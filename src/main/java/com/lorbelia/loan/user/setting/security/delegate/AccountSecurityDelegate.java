/*
 * View delegate for the account-security screen. It inflates a preference XML and binds each
 * preference to the view whose id equals that preference's key.
 */
package com.lorbelia.loan.user.setting.security.delegate;

public class AccountSecurityDelegate extends com.lorbelia.framework.mvp.view.BaseDelegate {

	@Override
	public int getLayoutId() {
		return com.lorbelia.loan.R.layout.activity_account_security;
	}

	@Override
	public void initViews() {
		super.initViews();
		initPreferences();
	}

	/**
	 * 初始化偏好
	 */
	private void initPreferences() {
		com.lorbelia.view.preference.PreferenceInflater inflater = new com.lorbelia.view.preference.PreferenceInflater(getActivity());
		com.lorbelia.view.preference.PreferenceGroup groups = (com.lorbelia.view.preference.PreferenceGroup) inflater
				.inflate(com.lorbelia.loan.R.xml.preference_account_security);
		if (groups != null) {
			int size = groups.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					// Every entry is cast to KeyPreference, so any other type in the XML throws
					// ClassCastException. The key is used directly as a view id, and entries with
					// no matching view are skipped.
					com.lorbelia.view.preference.KeyPreference preference = (com.lorbelia.view.preference.KeyPreference) groups.get(i);
					com.lorbelia.view.preference.ui.PreferenceItem item = getView(preference.getKey());
					if (!com.lorbelia.framework.util.Validator.isNull(item)) {
						item.initialize(preference);
					}
				}
			}
		}
	}
}
