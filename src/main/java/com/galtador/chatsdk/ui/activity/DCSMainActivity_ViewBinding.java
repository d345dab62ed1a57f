/*
 * Binds DCSMainActivity's view fields to the views of a layout and releases them again. The
 * constructor lets the base binding handle its own fields first. It then looks up each id under
 * source and assigns the view to the activity field, cast to that field's type;
 * findRequiredViewAsType throws if an id is missing or has the wrong type. unbind may run only
 * once per binding.
 */
package com.galtador.chatsdk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.widget.DCSImageView;
import com.jude.rollviewpager.RollPagerView;

public class DCSMainActivity_ViewBinding extends DCSBaseActivity_ViewBinding {
  private DCSMainActivity target;

  /**
   * source is the root searched for every id. The quoted field name is used only to describe which
   * lookup failed.
   */
  public DCSMainActivity_ViewBinding(DCSMainActivity target, View source) {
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
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivLabel1 = Utils.findRequiredViewAsType(source, R.id.iv_label_1, "field 'ivLabel1'", DCSImageView.class);
    target.ivLabel2 = Utils.findRequiredViewAsType(source, R.id.iv_label_2, "field 'ivLabel2'", DCSImageView.class);
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.mRollViewPager, "field 'mRollViewPager'", RollPagerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DCSMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any second call fails at the check above.
    this.target = null;

    // Every field is set to null, so the activity no longer holds references to these views.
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
    target.llEmpty = null;
    target.ivLabel1 = null;
    target.ivLabel2 = null;
    target.mRollViewPager = null;
    target.llSearch = null;
    target.llLabel = null;

    // The base binding releases its own fields last, reversing the constructor's order.
    super.unbind();
  }
}
