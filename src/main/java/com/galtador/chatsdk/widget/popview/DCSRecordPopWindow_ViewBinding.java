/*
 * Fills the recording overlay's four view fields from its inflated layout and clears them on
 * unbind. Each lookup is required, so a missing id or wrong view type makes the constructor throw,
 * and a second unbind throws IllegalStateException because target is already null.
 */
package com.galtador.chatsdk.widget.popview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtador.chatsdk.R;

public class DCSRecordPopWindow_ViewBinding implements Unbinder {
  private DCSRecordPopWindow target;

  public DCSRecordPopWindow_ViewBinding(DCSRecordPopWindow target, View source) {
    this.target = target;

    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivVoiceLine = Utils.findRequiredViewAsType(source, R.id.iv_voice_line, "field 'ivVoiceLine'", ImageView.class);
    target.textVoice = Utils.findRequiredViewAsType(source, R.id.text_voice, "field 'textVoice'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DCSRecordPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail fast.
    this.target = null;

    target.ivVoice = null;
    target.ivVoiceLine = null;
    target.textVoice = null;
    target.llLoading = null;
  }
}
