/*
 * Base for Android popup windows built from a layout resource. The constructor inflates the
 * layout, makes the window focusable, then runs window setup followed by the subclass hooks
 * initViews, initData and initListeners, in that order. The shared fields activity, parentView and
 * anchorView are filled before any hook runs, and the back key dismisses the window.
 */
package com.galtador.chatsdk.widget.popview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopWindow extends PopupWindow implements View.OnClickListener {

	protected Activity activity;
	protected View parentView;
	protected View anchorView;

	public BasePopWindow(Activity activity, int layoutId, View anchorView,
						 int width, int height) {
		super(View.inflate(activity, layoutId, null), width, height, true);
		setupWindow(activity, anchorView);
		initViews();
		initData();
		initListeners();
	}

	private void setupWindow(Activity activity, View anchorView) {
		getContentView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isDismissed = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听返回键
					dismiss();
					isDismissed = true;
				}

				return isDismissed;
			}
		});
		setBackgroundDrawable(new ColorDrawable(0));
		this.anchorView = anchorView;
		this.activity = activity;
		// peekDecorView does not create the decor view, so parentView is null if the activity
		// window has none yet.
		this.parentView = this.activity.getWindow().peekDecorView();

	}

	@Override
	public void onClick(View v) {
	}

	@SuppressWarnings("unchecked")
	protected <VT extends View> VT findView(int id) {
		return (VT) getContentView().findViewById(id);
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

}
