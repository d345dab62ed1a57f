/*
 * Stores five views from the photo preview layout in fields of the target activity, and on unbind
 * sets those fields back to null. It implements Unbinder itself and has no base binding, so the
 * constructor and unbind cover only these five fields.
 */
package com.galtador.chatsdk.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.widget.DCSHackyViewPager;

public class DCSPhotoPreviewActivity_ViewBinding implements Unbinder {
    private DCSPhotoPreviewActivity target;

    public DCSPhotoPreviewActivity_ViewBinding(DCSPhotoPreviewActivity target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent or the view has another class, so a
        // layout without any of these five views fails here rather than on later use.
        target.mContentHvp = Utils.findRequiredViewAsType(source, R.id.content_hvp, "field 'mContentHvp'", DCSHackyViewPager.class);
        target.mDownloadIv = Utils.findRequiredViewAsType(source, R.id.download_iv, "field 'mDownloadIv'", ImageView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DCSPhotoPreviewActivity target = this.target;
        // Keeping the target until now lets this check reject a repeated unbind, which would
        // otherwise null the fields of an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentHvp = null;
        target.mDownloadIv = null;
        target.llTop = null;
        target.ivBack = null;
        target.textTitle = null;
    }
}
