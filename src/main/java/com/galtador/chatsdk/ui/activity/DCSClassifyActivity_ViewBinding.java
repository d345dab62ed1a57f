/*
 * Binds the category screen's contact area, bottom buttons, title and recycler view into a
 * DCSClassifyActivity after the parent binding has set the title bar fields, and clears them in
 * unbind before delegating to the parent.
 */
package com.galtador.chatsdk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galtador.chatsdk.R;

public class DCSClassifyActivity_ViewBinding extends DCSBaseActivity_ViewBinding {
  private DCSClassifyActivity target;

  public DCSClassifyActivity_ViewBinding(DCSClassifyActivity target, View source) {
    // Because the parent runs first, text_title is bound twice, once into the base field and once
    // into the subclass field of the same name, both pointing at the same view.
    super(target, source);

    this.target = target;

    target.flContact = Utils.findRequiredViewAsType(source, R.id.fl_contact, "field 'flContact'", FrameLayout.class);
    target.textChat = Utils.findRequiredViewAsType(source, R.id.text_chat, "field 'textChat'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textFeedback = Utils.findRequiredViewAsType(source, R.id.text_feedback, "field 'textFeedback'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classify_recycler_view, "field 'classifyRecyclerView'", RecyclerView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DCSClassifyActivity target = this.target;
    // Rejects a second unbind; the target is cleared first so any repeat call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContact = null;
    target.textChat = null;
    target.textPhone = null;
    target.textFeedback = null;
    target.llBottom = null;
    target.textTitle = null;
    target.classifyRecyclerView = null;
    target.llChat = null;
    target.llPhone = null;
    target.llFeedback = null;

    // The parent clears the title bar fields last; the subclass textTitle is already nulled above,
    // so both copies end up empty.
    super.unbind();
  }
}
