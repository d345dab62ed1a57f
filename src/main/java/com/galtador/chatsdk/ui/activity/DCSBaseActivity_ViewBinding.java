/*
 * Fills the four title bar fields of a DCSBaseActivity by looking each view up by id in the given
 * root view, failing if one is missing or of another type, and clears them again in unbind.
 */
package com.galtador.chatsdk.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtador.chatsdk.R;

public class DCSBaseActivity_ViewBinding implements Unbinder {
  private DCSBaseActivity target;

  public DCSBaseActivity_ViewBinding(DCSBaseActivity target, View source) {
    this.target = target;

    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textMenu = Utils.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    DCSBaseActivity target = this.target;
    // A second unbind is rejected; target is cleared first so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.ivBack = null;
    target.textTitle = null;
    target.textMenu = null;
  }
}
