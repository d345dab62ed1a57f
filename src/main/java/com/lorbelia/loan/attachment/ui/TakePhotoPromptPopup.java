/*
 * A bottom-sheet style popup that offers taking a photo, picking from the gallery, or cancelling,
 * and reports the choice through TakePhotoListener. The constructor inflates the layout and wires
 * all three buttons to this class's onClick. Callers can then set the prompt text and show or hide
 * the gallery button before showing the popup.
 */
package com.lorbelia.loan.attachment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorbelia.loan.R;

/**
 * Desc : 拍照提示窗口
 */
public class TakePhotoPromptPopup extends PopupWindow implements View.OnClickListener {

    //region 变量定义

    private Context context;

    /**
     * Receives the camera or gallery choice. The cancel button never reaches it.
     */
    private TakePhotoListener listener;

    private TextView infoTextView;

    /**
     * Held as a field so its visibility can be changed after inflation.
     */
    private Button takePhotoFromGalleryButton;

    private String tipText;

    //endregion

    //region 内部Listener

    public interface TakePhotoListener {
        /**
         * 点击了拍照按钮，需要打开系统相机
         */
        void onTakePhoto();

        /**
         * 从本地相册获取照片
         */
        void onPickFromGallery();
    }

    //endregion

    //region 构造函数

    public TakePhotoPromptPopup(Context context, TakePhotoListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        initView(context);
    }

    //endregion

    //region 界面构建

    /**
     * 初始化
     */
    private void initView(Context context) {
        // The view is inflated without a parent because the PopupWindow, not a view hierarchy,
        // hosts it.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_takephoto_prompt, null);
        infoTextView = (TextView) view.findViewById(R.id.tv_info);
        view.findViewById(R.id.btn_takePhoto).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        takePhotoFromGalleryButton = (Button) view.findViewById(R.id.btn_takePhotoFromGallery);
        takePhotoFromGalleryButton.setOnClickListener(this);

        this.setAnimationStyle(R.style.TakePhotoPromptAnimation);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being outside-touchable and focusable lets a tap outside the popup or the back key
        // dismiss it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    /**
     * 更新窗口内的Info
     */
    public void setInfoText(String info){
        this.tipText = info;
        // An empty or null info string is stored but leaves the current text on screen unchanged.
        if(!TextUtils.isEmpty(info)){
            infoTextView.setText(info);
        }
    }

    /**
     * 显示从本地相册获取按钮
     */
    public void showGalleryButton() {
        if(takePhotoFromGalleryButton!=null){
            takePhotoFromGalleryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置从本地相册获取按钮可见性
     */
    public void setGalleryButtonVisible(boolean visible) {
        if(takePhotoFromGalleryButton!=null){
            // GONE is used instead of INVISIBLE, so a hidden gallery button takes no space in the
            // layout.
            takePhotoFromGalleryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //endregion

    //region Override方法

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the callback runs for every button. Cancel has no branch,
        // so it only dismisses.
        dismiss();
        if (v.getId() == R.id.btn_takePhoto) {
            listener.onTakePhoto();
        } else if (v.getId() == R.id.btn_takePhotoFromGallery) {
            listener.onPickFromGallery();
        }
    }

    //endregion
}
