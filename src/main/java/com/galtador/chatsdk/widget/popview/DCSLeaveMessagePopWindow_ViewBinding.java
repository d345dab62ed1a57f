/*
 * Fills the leave-message window's four view fields from its inflated layout and clears them again
 * on unbind. Every lookup is required, so a missing id or a view of the wrong type makes the
 * constructor throw.
 */
package com.galtador.chatsdk.widget.popview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtador.chatsdk.R;

public class DCSLeaveMessagePopWindow_ViewBinding implements Unbinder {
  private DCSLeaveMessagePopWindow target;

  public DCSLeaveMessagePopWindow_ViewBinding(DCSLeaveMessagePopWindow target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    DCSLeaveMessagePopWindow target = this.target;
    // Unbinding works only once: a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, which are then released through the local copy.
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.etInput = null;
    target.btnSend = null;
  }
}
