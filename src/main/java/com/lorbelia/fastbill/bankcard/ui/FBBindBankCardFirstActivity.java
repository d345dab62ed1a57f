/*
 * Runs the first step of adding a bank card for the quick bill: the user types or OCR-scans a card
 * number, the number is length-checked, and a card-detail request then resolves the bank name
 * before handing off to FBBankCardVerifyActivity. Scanning first asks for camera and storage
 * permissions; the scan result comes back through onActivityResult, which fills the card field and
 * reports the outcome through BankCardPointApi. The supported-bank list is fetched on the first
 * tap and then kept in supportBankList for later taps. Both network calls are bound to the DESTROY
 * event, so their callbacks stop once the activity is destroyed.
 */
package com.lorbelia.fastbill.bankcard.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.bankcard.view.BindBankCardView;
import com.lorbelia.fastbill.bankcard.fragment.FBSupportBankFragment;
import com.lorbelia.fastbill.bankcard.model.BankCardModel;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardDetailReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardDetailResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBSupportBankCardReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBSupportBankCardResp;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.analytics.BankCardPointApi;
import com.lorbelia.ocr.OcrResultHandler;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 快捷账单：添加银行卡第一步
 */

public class FBBindBankCardFirstActivity extends BaseActivity<BindBankCardView> {


    /**
     * 持卡人姓名
     */
    private String cardHolderName = "";
    /**
     * 卡片名称
     */
    private String cardBankName = "";
    /**
     * 卡片号
     */
    private String inputCardNumber = "";
    /**
     * 扫描到的银行卡图片地址
     */
    private String cardImagePath = "";
    /**
     * 扫描到的卡号
     */
    private String ocrCardNumber = " ";

    private String ocrSourceTag;
    private String ocrPageTag;


    /**
     * Cache of supported banks; it stays empty until loadSupportBanks gets a success response with
     * a non-null list.
     */
    private ArrayList<FBSupportBankCardResp.BankList> supportBankList = new ArrayList<>();

    /**
     * Starts the screen with no extras, so every field begins at its declared default.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FBBindBankCardFirstActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this activity as the click handler for the scan icon, the next button and the
        // support-bank link; onClick dispatches on the view id.
        delegate.setOnClickListeners(this, R.id.iv_ocr, R.id.btn_next, R.id.tv_bank_support);
        // The name from UserInfo.getMaskName is passed through StringUtil.maskName before it is
        // shown in the holder-name field.
        delegate.nameText.setText(StringUtil.maskName(UserInfo.getInstance().getMaskName()));
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected Class<BindBankCardView> getDelegateClass() {
        return BindBankCardView.class;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_ocr://OCR扫描银行卡
                startOcrScan();

                break;
            case R.id.btn_next://下一步，检查卡信息
                checkCardAndNext();
                break;
            case R.id.tv_bank_support:

                // A filled cache is shown at once; an empty one triggers a request that shows the
                // fragment when it succeeds. If the response carries a null list, nothing is shown
                // and the cache stays empty, so the next tap requests again.
                if (supportBankList != null && !supportBankList.isEmpty()) {
                    new FBSupportBankFragment().showSupportBanks(this, supportBankList);
                } else {
                    loadSupportBanks();
                }
                break;
        }

    }

    private void startOcrScan() {
        // The scan starts only when the callback reports success for the CAMERA and
        // WRITE_EXTERNAL_STORAGE request; otherwise a message is shown and no scan is started.
        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object requester, boolean success, boolean showTip) {
                if (success) {
                    // 扫描银行卡
                    new OcrResultHandler(FBBindBankCardFirstActivity.this).startBankCardScan();
                } else {
                    showMessage("\u8bf7\u6253\u76f8\u673a\uff0c\u6587\u4ef6\u5b58\u50a8\u6743\u9650\u8fdb\u884c\u626b\u9762\u94f6\u884c\u5361");
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 扫描OCR回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode alone: 1000 carries an ERROR extra, RESULT_OK carries NUM and
        // CARDIMG, and any other code, such as a cancel, does nothing.
        switch (resultCode) {
            case 1000://扫描失败
                String error = data.getExtras().getString("ERROR");
                showMessage(error);
                BankCardPointApi.getInstance().pointOcr(false, error, ocrPageTag, ocrCardNumber, ocrSourceTag);
                break;
            case RESULT_OK://ocr扫描成功数据回显界面
                String cardNum = data.getStringExtra("NUM");
                cardImagePath = data.getStringExtra("CARDIMG");
                // The scanned number is kept separately from the typed one so the analytics call
                // below can report what OCR produced.
                ocrCardNumber = cardNum;
                delegate.passwordView.setSecureText(cardNum);
                // Puts the caret after the last raw character so that further typing continues the
                // scanned number.
                delegate.passwordView.setSelection(delegate.passwordView.getRawLength());
                BankCardPointApi.getInstance().pointOcr(true, "", ocrPageTag, ocrCardNumber, ocrSourceTag);
                break;
        }
    }


    /**
     * 检查输入卡信息，输入是否符合规则
     */
    private void checkCardAndNext() {
        // The current field value is stored in inputCardNumber; only numbers that pass
        // Validator.isBankCardLength lead to a network request, and the rest get a toast.
        inputCardNumber = delegate.getCardNo();
        if (!Validator.isBankCardLength(inputCardNumber)) {
            showMessage(getString(R.string.bank_error_toast));
        } else {
            loadCardDetailAndVerify();
        }
    }


    /**
     * 加载快捷支持的银行列表
     */
    private void loadSupportBanks() {
        // The loading dialog is dismissed inside the consumer, on both the success branch and the
        // error branch.
        showDefaultLoading();
        new BankCardModel().getSupportBanks(new FBSupportBankCardReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<FBSupportBankCardResp>() {
                    @Override
                    public void accept(FBSupportBankCardResp fbSupportBankCardResp) throws Exception {
                        dismissDialog();
                        if (fbSupportBankCardResp.success) {
                            if (fbSupportBankCardResp.data.list != null) {
                                supportBankList = fbSupportBankCardResp.data.list;
                                new FBSupportBankFragment().showSupportBanks(FBBindBankCardFirstActivity.this, supportBankList);
                            }
                        } else {
                            // A failed response shows its errMsg in a confirm alert and leaves the
                            // cache unchanged.
                            showConfirmAlert(fbSupportBankCardResp.errMsg, getString(R.string.btn_confirm), null);
                        }

                    }
                });
    }

    /**
     * 调整下一步去验证银行卡归属
     */
    private void loadCardDetailAndVerify() {
        showDefaultLoading();
        // The request is built from delegate.getCardNo() at the moment of the call, not from the
        // stored inputCardNumber.
        new BankCardModel().getBankCardDetail(new FBBankCardDetailReq(delegate.getCardNo()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<FBBankCardDetailResp>() {
                    @Override
                    public void accept(FBBankCardDetailResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // Passes the card number, the bank name resolved by the server, an
                            // empty string and false to the verify screen; this activity is not
                            // finished, so back returns here.
                            FBBankCardVerifyActivity.start(FBBindBankCardFirstActivity.this, delegate.getCardNo(), resp.data.bankName, "", false);
                        } else {
                            showToast(resp.errMsg);
                        }
                    }
                });
    }


}
