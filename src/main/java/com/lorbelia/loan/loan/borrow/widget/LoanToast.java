/*
 * Subclass of Toast that only forwards the context to Toast's constructor and adds nothing else.
 */
package com.lorbelia.loan.loan.borrow.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class LoanToast extends Toast {

    /**
     * 构造方法
     *
     * @param context
     */
    public LoanToast(Context context) {
        super(context);
    }
}
