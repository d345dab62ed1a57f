package com.lorbelia.loan.loan.borrow.ui;

import android.content.Context;

/**
 * H5协议页面：与 LoanProtocolActivity 同一页面，作为单独的界面打开
 */
public class LoanProtocalH5Activity extends LoanProtocolActivity {

    public static void start(Context context, String url, String title) {
        start(context, LoanProtocalH5Activity.class, url, title);
    }
}
