/*
 * Finds the photo picker's arrow icon, grid and folder row in a root view and assigns them to the
 * activity after the base bindings; unbind nulls them again.
 */
package com.galtador.chatsdk.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.galtador.chatsdk.R;

public class DCSPhotoPickerActivity_ViewBinding extends DCSBaseActivity_ViewBinding {
  private DCSPhotoPickerActivity target;

  public DCSPhotoPickerActivity_ViewBinding(DCSPhotoPickerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the error.
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mContentGv = Utils.findRequiredViewAsType(source, R.id.content_gv, "field 'mContentGv'", GridView.class);
    target.folderLl = Utils.findRequiredViewAsType(source, R.id.folder_ll, "field 'folderLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DCSPhotoPickerActivity target = this.target;
    // A second unbind fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowIv = null;
    target.mContentGv = null;
    target.folderLl = null;

    super.unbind();
  }
}
