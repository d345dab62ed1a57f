/*
 * Binds the feedback screen's six views into the activity's fields by resource id, after the base
 * class binding runs, and clears them again on unbind. The binding keeps the target until unbind,
 * and unbinding a second time throws.
 */
package com.galtador.chatsdk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galtador.chatsdk.R;

public class DCSFeedBackActivity_ViewBinding extends DCSBaseActivity_ViewBinding {
  private DCSFeedBackActivity target;

  /**
   * Each lookup is required, so a view missing from the layout or of another type fails at bind
   * time rather than later as a null field.
   */
  public DCSFeedBackActivity_ViewBinding(DCSFeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textClassifyname = Utils.findRequiredViewAsType(source, R.id.text_classifyname, "field 'textClassifyname'", TextView.class);
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classify_recycler_view, "field 'classifyRecyclerView'", RecyclerView.class);
    target.edtAsk = Utils.findRequiredViewAsType(source, R.id.edt_ask, "field 'edtAsk'", EditText.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    DCSFeedBackActivity target = this.target;
    // Clearing target first makes a second unbind fail here, not run the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textClassifyname = null;
    target.classifyRecyclerView = null;
    target.edtAsk = null;
    target.textNumber = null;
    target.imgRecyclerView = null;
    target.btnSubmit = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
