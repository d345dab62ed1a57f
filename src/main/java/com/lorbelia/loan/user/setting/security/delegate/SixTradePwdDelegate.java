/*
 * View delegate for six-digit trade password entry. It listens to the password view's length. Once
 * the length reaches its maximum, it hands the value to the registered PasswordListener and clears
 * the input.
 */
package com.lorbelia.loan.user.setting.security.delegate;

public class SixTradePwdDelegate extends com.lorbelia.framework.mvp.view.BaseDelegate
		implements com.misarel.safekb.PasswordEditText.OnLengthChangeListener {

	public android.widget.TextView noteView;

	private PasswordListener listener;
	
	private com.lorbelia.mobile.keyboard.WDSixPasswordView passwordView;
	
	@Override
	public int getLayoutId() {
		return com.lorbelia.loan.R.layout.activity_reset_trade_pwd;
	}

	@Override
	public void initViews() {
		super.initViews();
		
		passwordView = getView(com.lorbelia.loan.R.id.sixPwd);
		noteView = getView(com.lorbelia.loan.R.id.tvPwdNote);
		// The delegate registers itself, so onLengthChanged runs as characters are entered.
		passwordView.setLengthListener(this);
	}
	
	public void setListener(PasswordListener listener) {
		this.listener = listener;
	}

	public static interface PasswordListener {
		public void onPasswordComplete(String password);
	}

	@Override
	public void onLengthChanged(int length, int maxLength) {
		// This acts only when the input is full. If no listener is set, the typed value is left in
		// place and nothing is reported.
		if (length == maxLength) {
			if (!com.lorbelia.framework.util.Validator.isNull(listener)) {
				listener.onPasswordComplete(passwordView.getPasswordValue());
				// The value is read before the input is cleared, so the callback receives the full
				// password and the next entry starts empty.
				passwordView.setSecureText(null);
			}
		}
	}
}
