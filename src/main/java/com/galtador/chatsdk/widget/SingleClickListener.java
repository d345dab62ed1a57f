package com.galtador.chatsdk.widget;

import android.view.View;

/**
 * 列表项点击监听
 */
public abstract class SingleClickListener implements View.OnClickListener {
}
