/*
 * Full-screen share sheet built from a ShareInfo passed in the fragment arguments. When the dialog
 * is created it binds the views, copies the title, text, image and a link template from ShareInfo,
 * and draws a QR code of the link with channel code 1. Each platform button changes the channel
 * code, rebuilds the link from the stored template and the current user's mobile, and hands
 * everything to ShareBuilder. bindViews must run before loadShareInfo, since the QR step uses the
 * image view.
 */
package com.lorbelia.loan.mgm.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.framework.util.QrCodeUtil;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.mgm.model.vo.ShareInfo;
import com.lorbelia.mobile.share.ShareBuilder;

public class MgmShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The ShareInfo is kept in the arguments bundle so loadShareInfo can read it back when the
     * dialog is built.
     */
    public static MgmShareDialogFragment newInstance(ShareInfo shareInfo) {
        MgmShareDialogFragment fragment = new MgmShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("shareInfo", shareInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView qrImageView;
    // channel code carried as the "type" parameter of the share link
    private int shareType;
    private String shareTitle;
    private String shareText;
    private String shareUrlTemplate;
    private String shareUrl;
    private String shareImageUrl;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_share, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.WD_Dialog_Alert);
        // 点击空白处是否消失
        dialog.setCanceledOnTouchOutside(false);
        // 取消AlertDialog标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        bindViews(view);
        loadShareInfo();
        return dialog;
    }

    private void loadShareInfo() {
        // Code 1 is used for the link encoded in the QR code. The WeChat, Moments, QQ and QZone
        // buttons overwrite it with 3, 2, 4 and 5 before sharing.
        shareType = 1;
        ShareInfo shareInfo = getArguments().getParcelable("shareInfo");
        shareTitle = shareInfo.getShareTitle();
        shareText = shareInfo.getShareText();
        // buildShareUrl fills the three placeholders in order: mobile, channel code, masked name.
        shareUrlTemplate = shareInfo.getShareURL() + "?tel=%s&type=%d&clientName=%s";
        shareImageUrl = shareInfo.getShareImageURL();
        loadQrCode();
    }

    private void bindViews(View view) {
        qrImageView = (ImageView) view.findViewById(R.id.iv_qr);
        view.findViewById(R.id.tv_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_pengyouquan).setOnClickListener(this);
        view.findViewById(R.id.tv_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_qqZone).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A view id outside the four cases leaves the platform empty and the channel code at its
        // last value.
        String platform = "";
        switch (v.getId()) {
            case R.id.tv_wechat:
                platform = Wechat.NAME;
                shareType = 3;
                break;
            case R.id.tv_pengyouquan:
                platform = WechatMoments.NAME;
                shareType = 2;
                break;
            case R.id.tv_qq:
                platform = QQ.NAME;
                shareType = 4;
                break;
            case R.id.tv_qqZone:
                platform = QZone.NAME;
                shareType = 5;
                break;
        }
        buildShareUrl();
        new ShareBuilder()
                .setTitle(shareTitle)
                .setShareUrl(shareUrl)
                .setText(shareText)
                .setSite(getString(R.string.app_name))
                .setPlatform(platform)
                .setImageUrl(shareImageUrl)
                .share(getActivity());
    }

    private void loadQrCode() {
        buildShareUrl();

        // post defers drawing until the view has been laid out, so the measured width and height
        // passed to the QR generator are the real ones.
        qrImageView.post(() -> {
            Bitmap bitmap = QrCodeUtil.createQrCode(shareUrl, qrImageView.getMeasuredWidth(), qrImageView.getMeasuredHeight());
            qrImageView.setImageBitmap(bitmap);
        });
    }

    /**
     * Example: for mobile m and the WeChat button, the link ends with "?tel=m&type=3&clientName="
     * plus maskPhone(m). An empty mobile leaves clientName empty, and a null mobile is formatted
     * as the text null.
     */
    private void buildShareUrl() {
        String clientName = "";
        if(!StringUtil.isEmpty(UserInfo.getInstance().getMobile())){
            clientName = StringUtil.maskPhone(UserInfo.getInstance().getMobile());
        }

        shareUrl = String.format(shareUrlTemplate, UserInfo.getInstance().getMobile(), shareType,clientName);
    }
}
