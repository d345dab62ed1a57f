/*
 * Builds a short toast from the view_toast layout with the given text. It then reaches into the
 * platform Toast's private fields by reflection to swap its window animation for a custom style.
 * makeText creates a fresh instance on each call, and show displays it.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbelia.view.R;

import java.lang.reflect.Field;

public class CustomToast {

    private Toast toast;

    private CustomToast(Context context, CharSequence text) {
        if (toast == null) {
            // The inflated layout must contain a TextView with id message, or setText below fails.
            View v = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
            TextView textView = (TextView) v.findViewById(R.id.message);
            textView.setText(text);
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(v);
            try {
                // Reads the Toast's private mTN holder and then its mParams window parameters. If
                // either lookup throws, the catch only logs it and the toast keeps its default
                // animation.
                Object mTN = getPrivateField(toast, "mTN");
                if (mTN != null) {
                    Object mParams = getPrivateField(mTN, "mParams");
                    if (mParams != null
                            && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                        params.windowAnimations = R.style.WD_Animation_Toast;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            toast.setText(text);
        }
    }

    /**
     * Getter对象中的私有变量
     *
     * @param object    源对象
     * @param fieldName 要获取的属性
     * @return 属性的值
     * @throws NoSuchFieldException   属性不存在
     * @throws IllegalAccessException 权限不够
     */
    private static Object getPrivateField(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Object value = null;
        // getDeclaredField looks only at the object's runtime class, not its superclasses, and
        // throws NoSuchFieldException when the name is absent.
        Field filed = object.getClass().getDeclaredField(fieldName);
        if (filed != null) {
            filed.setAccessible(true);
            value = filed.get(object);
        }
        return value;

    }


    public static CustomToast makeText(Context context, CharSequence text) {
        return new CustomToast(context, text);
    }

    public void show() {
        if (toast != null) toast.show();
    }
}
