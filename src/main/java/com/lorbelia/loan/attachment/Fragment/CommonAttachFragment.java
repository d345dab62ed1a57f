/*
 * Concrete attachment fragment backed by CommonAttachmentPage. newInstance stores a type in the
 * arguments, and initData reads it (default 8) and asks the page to add proofs for that type. Part
 * updates are passed on to the host activity only when it implements Callback. That reference is
 * set in onAttach and cleared in onDetach, so no updates are sent while the fragment is detached.
 */
package com.lorbelia.loan.attachment.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.CommonAttachmentPage;

/**
 * 普通的附件Fragment
 */
 public class CommonAttachFragment extends AttachmentBaseFragment<CommonAttachmentPage> {

    public static CommonAttachFragment newInstance(int type) {
        CommonAttachFragment fragment = new CommonAttachFragment();
        Bundle args = new Bundle();
        args.putInt("intent_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<CommonAttachmentPage> getDelegateClass() {
        return CommonAttachmentPage.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to 8 when the fragment was created without newInstance's argument.
        int type = getArguments().getInt("intent_type", 8);
        delegate.addProofByType(type);
        // Binds the listeners again after the proofs for the type are added; super.initData bound
        // them once before.
        delegate.bindListeners(this, this);
    }

    @Override
    protected void updateParts(SparseArray<RetreatingPartBean> partBeans) {
        // With no host Callback attached, updates are dropped.
        if (callback != null) {
            callback.onPartsUpdated(partBeans);
        }
    }

    @Override
    protected void onAttachChanged() {

    }

    private Callback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement Callback just gets no updates; no exception is thrown.
        if (activity instanceof Callback) {
            callback = (Callback) activity;
        } else {
            callback = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    public interface Callback {
        void onPartsUpdated(SparseArray<RetreatingPartBean> partBeans);
    }
}
