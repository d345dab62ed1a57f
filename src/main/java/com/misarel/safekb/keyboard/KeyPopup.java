/*
 * Shows a floating bubble above a pressed key, using that key's content description as its text.
 * showAt measures the key's visible rectangle on screen and sizes the bubble from the key width.
 * It then picks a left, right or centred background so the bubble stays on screen near the edges.
 * The window takes no focus, so touches reach the keyboard behind it, and the last anchor is kept
 * in the text view's tag to skip re-showing for the same key.
 */
package com.misarel.safekb.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.misarel.safekb.R;

public class KeyPopup extends Dialog {
	private Drawable centerBg, leftBg, rightBg;
	private TextView textView;
	private DisplayMetrics metrics;
	private Rect bounds = new Rect();
	public KeyPopup(Context context) {
		super(context, android.R.style.Theme_Panel);
		
		super.setCancelable( true);
		super.setCanceledOnTouchOutside(true);
		
		this.metrics = context.getResources().getDisplayMetrics();
		
		LayoutParams loc = super.getWindow().getAttributes();
		// 设置提示框在屏幕中显示
		loc.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// 设置wrap_content，非强制全屏
		loc.width = LayoutParams.WRAP_CONTENT;
		loc.height = LayoutParams.WRAP_CONTENT;
		super.getWindow().setAttributes(loc);
		// 设置其他触摸事件传递给后面的窗口
		super.getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE, LayoutParams.FLAG_NOT_FOCUSABLE);
		
		
		textView = new TextView( context);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, 0, 0, 0);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		
		super.setContentView(textView);

		centerBg = context.getResources().getDrawable(R.drawable.misarel_kb_img_bg_pop_center);
		leftBg = context.getResources().getDrawable(R.drawable.misarel_kb_img_bg_pop_left);
		rightBg = context.getResources().getDrawable(R.drawable.misarel_kb_img_bg_pop_right);
	}
	public void showAt(View anchor) {
		// Redraws only when the key changed or the bubble is hidden, so repeated calls for the
		// same key leave the visible bubble as it is.
		if (textView.getTag()!=anchor || !super.isShowing()) {
			CharSequence rule = anchor.getContentDescription();
			// Keys with a null or blank content description get no bubble.
			if (null!=rule && !rule.toString().trim().equals("")) {
		        anchor.getGlobalVisibleRect(bounds);
		        
		        if ( super.isShowing()) {
		        	super.dismiss();
		        }
				
				textView.setText(rule);
				
				LayoutParams lp = super.getWindow().getAttributes();
				
				// Window gravity is BOTTOM, so y is the gap from the root's bottom to the key's
				// bottom, lowered by one dp; for example, root 1920, key bottom 1700 and density 3
				// give y = 217.
				lp.y = anchor.getRootView().getHeight() - bounds.bottom - (int)metrics.density;
				
				// 宽度在按键宽度上加上中间背景图宽度的一半
				lp.width = anchor.getWidth() +(centerBg.getIntrinsicWidth()/2);
				
				// anchor在屏幕左边
				if ( bounds.left < leftBg.getIntrinsicWidth()/4) {
					lp.x = bounds.left - 5;
					
					textView.setBackgroundDrawable(leftBg);
				// anchor在屏幕右边
				} else if (anchor.getRootView().getWidth() - bounds.right < centerBg.getIntrinsicWidth()/4) {
					lp.x = bounds.right - lp.width + 5; // getRight() = getLeft() + getWidth()
					
					textView.setBackgroundDrawable(rightBg);
				// 其他
				} else {
					lp.x = bounds.centerX() - (lp.width/2);
					
					textView.setBackgroundDrawable(centerBg);
				}
				
				super.getWindow().setAttributes(lp);
				super.show();
				
				// Records the anchor for the same-key check at the top of showAt.
				textView.setTag(anchor);
			}
		}
	}
}
