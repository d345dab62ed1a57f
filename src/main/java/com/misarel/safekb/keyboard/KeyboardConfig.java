/*
 * Holds the keyboard's display and input options, plus some view helpers. parse reads the options
 * from XML attributes of one custom namespace, then calls reset, whose fixed values replace the
 * parsed text scale, background, pop-up, random and security settings. apply, restoreBackground
 * and applyTextScale restyle a key view from these options, while findParents, scrollView and
 * padView climb or shift a view's layout. The text size, scroll and padding helpers store a view's
 * first-seen values in view tags, so later calls work from those originals rather than from values
 * already changed.
 */
package com.misarel.safekb.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.misarel.safekb.sec.SafeKBCrypter;
import com.misarel.safekb.util.Logger;
import com.lorbelia.loan.R;

public class KeyboardConfig {
	/**
	 * Pixels per dp; stays 1 until parse reads the display density, and scales the bottom padding
	 * in applyTextScale.
	 */
	public float density = 1;

	protected String packageName = "";
	/**
	 * 键盘类型
	 */
	public int keyboardType = 0;

	/**
	 * 输入框字符长度
	 */
	public int maxLength = 8;
	
	/**
	 * 是否密文显示按键内容
	 */
	public int echo = 0;

	/**
	 * 是否自动清空输入框
	 */
	public boolean textAutoClean = true;

	/**
	 * 输入框字符大小
	 */
	public float textScale = 0;

	/**
	 * 是否popwindow显示按键内容
	 */
	public boolean popWindow = true;

	/**
	 * 是否显示按键背景
	 */
	public boolean background = true;

	/**
	 * 是否使用随机数字
	 */
	public boolean random = true;
	
	/**
	 * 是否显示关闭按钮
	 */
	public boolean showCloseBtn = true;
	

	/**
	 * 加密类型
	 */
	public SafeKBCrypter.SecType secType ;


	/**
	 *  解析配置
	 */
	public void parse( Context context, AttributeSet attrs) {
		this.packageName = context.getPackageName();
		this.density = context.getResources().getDisplayMetrics().density;

		// 输入框字符长度
		this.maxLength = attrs.getAttributeIntValue("http://www.misarel.mobile", "maxlen", 8);

		// 输入框字符大小
		this.textScale = attrs.getAttributeFloatValue("http://www.misarel.mobile", "textSize", 0);
		
		// 键盘类型
		this.keyboardType = attrs.getAttributeIntValue("http://www.misarel.mobile", "keyboardType", 0);

		// 是否自动清空输入框
		this.textAutoClean = attrs.getAttributeBooleanValue("http://www.misarel.mobile", "textAutoClean", true);

		// 是否显示关闭按钮
		this.showCloseBtn = attrs.getAttributeBooleanValue("http://www.misarel.mobile", "showCloseBtn", true);

		// 是否密文显示按键内容
		this.echo = attrs.getAttributeIntValue("http://www.misarel.mobile", "echo", 0);

		// Negative text scales are clamped to 0, which applyTextScale treats as no scaling.
		this.textScale = this.textScale<0 ? 0 : this.textScale;

		// 是否popwindow显示
		this.popWindow = attrs.getAttributeBooleanValue("http://www.misarel.mobile", "popWindow", true);

		// 是否显示按键背景
		this.background = attrs.getAttributeBooleanValue("http://www.misarel.mobile", "background", true);

		// 是否使用随机数字
		this.random = attrs.getAttributeBooleanValue("http://www.misarel.mobile", "random", false);

		//加密类型
		String s = attrs.getAttributeValue("http://www.misarel.mobile", "security");
		// Only the value AES, in any letter case, picks AES; a missing or any other value falls
		// back to SM4.
		if(s != null && s.equalsIgnoreCase("AES")) {
			this.secType = SafeKBCrypter.SecType.AES;
		} else {
			this.secType = SafeKBCrypter.SecType.SM4;

		}

		reset();
	}

	/**
	 * Sets fixed defaults; popWindow ends up true only for keyboardType 0 or 1, so type 2 turns
	 * the pop-up off.
	 */
	public void reset() {
		// 字符大小
		this.textScale = 0;
		// 按键背景
		this.background = true;

		// popwindow显示文字
		this.popWindow = (this.keyboardType==0 ||
				this.keyboardType==1);

		// 随机数字键盘
		this.random = false;

		this.secType = SafeKBCrypter.SecType.SM4;

	}

	public void apply(View view) {
		restoreBackground( view);
		applyTextScale( view);
	}

	public void restoreBackground( View view) {
		if (!this.background) {
			// Expects a StateListDrawable background, since another type makes this cast throw.
			// Swapping in the current state's drawable freezes the key's look so pressed states no
			// longer change it, and the text colour is likewise fixed to its default colour.
			Drawable bg = ((StateListDrawable) view.getBackground()).getCurrent();
			view.setBackgroundDrawable(bg);
			if ( view instanceof TextView) {
				TextView tv = (TextView) view;
				ColorStateList cls = tv.getTextColors();
				if ( null!=cls) {
					tv.setTextColor(cls.getDefaultColor());
				}
			}
		}
	}

	public void applyTextScale( View view) {
		if (view instanceof TextView
				&& this.textScale > 0) {
			TextView tv = (TextView) view;
			
			tv.setMaxLines(1);
			// Bottom padding of 5 dp, for example 15 px at density 3.
			tv.setPadding(0, 0, 0, (int)(5*this.density));
			tv.setGravity(Gravity.CENTER);
			
			Float size = tv.getTextSize();
			// The unscaled size is saved on first use, so repeated calls scale the original: 40 px
			// with scale 1.5 gives 60 px each time, rather than 60 then 90.
			Object tag = tv.getTag(R.attr.constraintSet);
			if ( tag instanceof Float) {
				size = (Float) tag;
			} else {
				tv.setTag(R.attr.constraintSet, size);
			}
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * this.textScale);
		}
	}
	
	/**
	 * 获取所有parent
	 */
	public View[] findParents(View rootView) {
		// Climbs from the view's parent until it meets a non-View or the root view. Slot 0 ends as
		// the outermost ancestor below the root and slot 1 as the outermost ScrollView; either is
		// left null if there is none. For view → A (ScrollView) → B → root, the result is {B, A}.
		View[] parents = new View[2];
		View	mRootView = rootView.getRootView();
		try {
			ViewParent parent = rootView.getParent();
			while( parent instanceof View && parent!=mRootView) {
				parents[0] = (View) parent;
				if ( parent instanceof ScrollView) {
					parents[1] = (ScrollView) parent;
				}
				parent = parent.getParent();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("findParents", e);
		}
		Logger.log("ViewAttr.findParents,mRootView="+mRootView+", parent[0]="+parents[0]+", parent[1]="+parents[1]);
		return parents;
	}


	public void scrollView( View view, int moveX, int moveY) {
		try {
			// The first call saves the view's current scroll offsets in tags, and every later call
			// scrolls to the saved offset plus the move, so moves don't add up. Starting from 0,
			// moveY 100 twice stays at 100, and moveY 0 restores the start.
			Object tag = view.getTag(R.attr.iconLeft);
			int scrollX = 0;
			if ( tag instanceof Integer) {
				scrollX = (Integer) tag;
			} else {
				scrollX = view.getScrollX();
				
				view.setTag(R.attr.iconLeft, scrollX);
			}
			tag = view.getTag(R.attr.iconMargin);
			int scrollY = 0;
			if ( tag instanceof Integer) {
				scrollY = (Integer) tag;
			} else {
				scrollY = view.getScrollY();
				
				view.setTag(R.attr.iconMargin, scrollY);
			}
			scrollX = scrollX + moveX;
			scrollY = scrollY + moveY;
			view.scrollTo(scrollX, scrollY);
			
			Logger.log("ViewAttr.scrollTo(scrollX="+scrollX+",scrollY="+scrollY+")");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("ViewAttr.scrollTo", e);
		}
	}
	

	public void padView( View view, int moveL, int moveT, int moveR, int moveB) {
		try {
			Object tag = view.getTag(R.attr.cropImageStyle);
			int paddingLeft = 0;
			if ( tag instanceof Integer) {
				paddingLeft = (Integer) tag;
			} else {
				// Negative padding is saved as 0. As in scrollView, each call sets the saved
				// original plus the given moves, so passing all zeros restores the first-seen
				// padding.
				paddingLeft = view.getPaddingLeft()<0 ? 0 : view.getPaddingLeft();
				
				view.setTag(R.attr.cropImageStyle, paddingLeft);
			}
			tag = view.getTag(R.attr.drawerArrowStyle);
			int paddingTop = 0;
			if ( tag instanceof Integer) {
				paddingTop = (Integer) tag;
			} else {
				paddingTop = view.getPaddingTop()<0 ? 0 : view.getPaddingTop();
				
				view.setTag(R.attr.drawerArrowStyle, paddingTop);
			}
			tag = view.getTag(R.attr.duration_max);
			int paddingRight = 0;
			if ( tag instanceof Integer) {
				paddingRight = (Integer) tag;
			} else {
				paddingRight = view.getPaddingRight()<0 ? 0 : view.getPaddingRight();
				
				view.setTag(R.attr.duration_max, paddingRight);
			}
			tag = view.getTag(R.attr.height);
			int paddingBottom = 0;
			if ( tag instanceof Integer) {
				paddingBottom = (Integer) tag;
			} else {
				paddingBottom = view.getPaddingBottom()<0 ? 0 : view.getPaddingBottom();
				
				view.setTag(R.attr.height, paddingBottom);
			}
			paddingLeft = paddingLeft + moveL;
			paddingTop = paddingTop + moveT;
			paddingRight = paddingRight + moveR;
			paddingBottom = paddingBottom + moveB;
			view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			
			Logger.log("ViewAttr.setPadding(left="+paddingLeft+",top="+paddingTop+",right="+paddingRight+",bottom="+paddingBottom+")");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("ViewAttr.setPadding", e);
		}
	}
	
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("ViewAttr{")
		.append("pkgName=").append(packageName).append(",")
		.append("mKeyboardType=").append(keyboardType).append(",")
		.append("mSsecurity=").append(secType).append(",")
		.append("mTextScale=").append(textScale).append(",")
		.append("mMaxLength=").append(maxLength).append(",")
		.append("mEcho=").append(echo).append(",")
		.append("mPopWindow=").append(popWindow).append(",")
		.append("mBackground=").append(background).append(",")
		.append("mRandom=").append(random).append(",")
		.append("mTextAutoClean=").append(textAutoClean)
		.append("}");
		return buff.toString();
	}
}
