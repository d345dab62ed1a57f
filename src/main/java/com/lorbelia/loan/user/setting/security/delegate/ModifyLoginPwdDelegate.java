/*
 * View delegate for the login-password change screen. It wires the original and new password
 * fields to one focus listener that highlights each field's background, and it registers both
 * fields and the confirm button with an InputFormWatcher. getPassword reads a password view by id.
 */
package com.lorbelia.loan.user.setting.security.delegate;

public class ModifyLoginPwdDelegate extends com.lorbelia.framework.mvp.view.BaseDelegate {

	/**
	 * A single listener serves both fields: a focus change on etNewPwd toggles ivNewBG, and one on
	 * any other view toggles ivOriginBG.
	 */
	private final android.view.View.OnFocusChangeListener focusListener = new android.view.View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(android.view.View view, boolean focus) {
			if (view.getId() == com.lorbelia.loan.R.id.etNewPwd) {
				getView(com.lorbelia.loan.R.id.ivNewBG).setPressed(focus);
			} else {
				getView(com.lorbelia.loan.R.id.ivOriginBG).setPressed(focus);
			}
		}
	};
	
	@Override
	public int getLayoutId() {
		return com.lorbelia.loan.R.layout.activity_modify_login_pwd;
	}
	
	@Override
	public void initViews() {
		super.initViews();
		
		com.lorbelia.framework.InputFormWatcher watcher = new com.lorbelia.framework.InputFormWatcher();
		
		android.widget.EditText etOrigin = getView(com.lorbelia.loan.R.id.etOriginPwd);
		etOrigin.setOnFocusChangeListener(focusListener);
		watcher.addEditText(etOrigin);
		// Focus is requested after the listener is attached, so the listener fires and the
		// original field's background starts in the pressed state.
		etOrigin.requestFocus();

		android.widget.EditText etNewPwd = getView(com.lorbelia.loan.R.id.etNewPwd);
		etNewPwd.setOnFocusChangeListener(focusListener);
		watcher.addEditText(etNewPwd);
		
		watcher.addDependentView(
				(android.view.View)getView(com.lorbelia.loan.R.id.btnConfirm)
				);
	}
	
	/**
	 * The view at id must be a WDPasswordView or the cast fails. When retrieve is true the result
	 * comes from getPasswordValue, otherwise from getPassword.
	 */
	public String getPassword(int id, boolean retrieve) {
		com.lorbelia.mobile.keyboard.WDPasswordView pwdView = (com.lorbelia.mobile.keyboard.WDPasswordView) getView(id);
		return retrieve ? pwdView.getPasswordValue() : pwdView.getPassword();
	}
}
