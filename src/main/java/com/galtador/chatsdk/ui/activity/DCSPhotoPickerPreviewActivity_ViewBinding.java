/*
 * Binds four views from the picker preview layout onto fields of the target activity and clears
 * them again on unbind. The constructor lets the base binding run first and then does its own
 * lookups, while unbind nulls its own fields before handing over to the base binding, so the two
 * classes set up and tear down in reverse order.
 */
package com.galtador.chatsdk.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.widget.DCSHackyViewPager;

public class DCSPhotoPickerPreviewActivity_ViewBinding extends DCSBaseActivity_ViewBinding {
    private DCSPhotoPickerPreviewActivity target;

    public DCSPhotoPickerPreviewActivity_ViewBinding(DCSPhotoPickerPreviewActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws at construction if the id is missing or the view has another class;
        // the quoted field name only labels that error.
        target.mContentHvp = Utils.findRequiredViewAsType(source, R.id.content_hvp, "field 'mContentHvp'", DCSHackyViewPager.class);
        target.mChooseRl = Utils.findRequiredViewAsType(source, R.id.choose_rl, "field 'mChooseRl'", RelativeLayout.class);
        target.mChooseTv = Utils.findRequiredViewAsType(source, R.id.choose_tv, "field 'mChooseTv'", TextView.class);
        target.flagIv = Utils.findRequiredViewAsType(source, R.id.flag_iv, "field 'flagIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        DCSPhotoPickerPreviewActivity target = this.target;
        // A second unbind call fails here, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentHvp = null;
        target.mChooseRl = null;
        target.mChooseTv = null;
        target.flagIv = null;

        // The base binding is released last, reversing the constructor's order.
        super.unbind();
    }
}
