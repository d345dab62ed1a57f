package com.lorbelia.framework.takephoto;

import android.content.Intent;

import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.framework.mvp.view.IDelegate;
import com.lorbelia.mobile.takephoto.app.TakePhoto;
import com.lorbelia.mobile.takephoto.model.TResult;

/**
 * 需要拍照或选图的 Fragment 基类：getTakePhoto() 发起，结果回到 takeSuccess / takeFail / takeCancel
 */
public abstract class TakePhotoFragment<T extends IDelegate> extends BaseFragment<T>
        implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showToast(msg);
    }

    @Override
    public void takeCancel() {
    }
}
