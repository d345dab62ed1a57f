/*
 * Step two of the house flow. It shows the valuation and step-one values, collects purchase way,
 * loan amount, term and status plus certificate attachments, and submits them in one update
 * request. Step-one values arrive as intent extras and pass into the request unchanged. Attachment
 * updates come in through onPartsUpdated; together with form validity and purchase-way changes,
 * they drive the Next button through delegate.updateNextButton. A successful submit posts two
 * DataResult events, closes step one and the property proof screen, then finishes.
 */
package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.Fragment.CommonAttachFragment;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.product.model.ProductRepository;
import com.lorbelia.loan.product.model.vo.PickHouseBuyType;
import com.lorbelia.loan.product.model.vo.PickHouseDeadline;
import com.lorbelia.loan.product.model.vo.PickHouseLoanState;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoResp;
import com.lorbelia.loan.product.model.vo.UpdateHouseInfoReq;
import com.lorbelia.loan.product.ui2.PersonHouseInfoStep2View;
import com.lorbelia.view.actionsheet.ActionSheet;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.pickers.listener.OnPickSelectListener;
import com.lorbelia.view.pickers.model.IPickModel;
import com.lorbelia.view.pickers.picker.OptionPicker;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房产信息步骤二
 */
public class PersonHouseInfoStep2Activity extends BaseActivity<PersonHouseInfoStep2View>
        implements InputFormWatcher.ValidityListener, CommonAttachFragment.Callback, ActionSheet.ActionSheetListener {
    private String productNo;
    /**
     * Null when launched without a property id; it is then submitted as "".
     */
    private String housePropertyId;
    private String houseValue;
    /**
     * A type code taken from step one's subtitle, not display text.
     */
    private String houseType;
    private String houseAddress;
    private String houseArea;
    /**
     * Set only by launchWithInfo; otherwise null. It is passed to the view for prefilling.
     */
    private QueryHouseInfoResp.HouseInfo houseInfo;
    /**
     * Starts empty and is replaced whole by onPartsUpdated; confirmExit and submit read only part
     * 0's uploaded URLs.
     */
    private SparseArray<RetreatingPartBean> attachments = new SparseArray<>();

    public static void launch(Context activity, String houseValue,
                              String productNo,
                              String houseType,
                              String houseAddress, String houseArea) {
        // The three launchers differ only in extras. This one omits the property id and house
        // info, so both read back as null.
        Intent intent = new Intent(activity, PersonHouseInfoStep2Activity.class);
        intent.putExtra("house_value", houseValue);
        intent.putExtra("productNo", productNo);
        intent.putExtra("house_type", houseType);
        intent.putExtra("house_address", houseAddress);
        intent.putExtra("house_area", houseArea);
        activity.startActivity(intent);
    }

    public static void launchWithInfo(Context activity, String houseValue,
                                      String productNo, String housePropertyId,
                                      String houseType,
                                      String houseAddress, String houseArea, QueryHouseInfoResp.HouseInfo houseInfo) {
        Intent intent = new Intent(activity, PersonHouseInfoStep2Activity.class);
        intent.putExtra("house_value", houseValue);
        intent.putExtra("productNo", productNo);
        // The key's capitalisation must match the one read in onExtrasReady.
        intent.putExtra("house_Property_Id", housePropertyId);
        intent.putExtra("house_type", houseType);
        intent.putExtra("house_address", houseAddress);
        intent.putExtra("house_area", houseArea);
        // Read back with getParcelable, so HouseInfo travels as a Parcelable extra.
        intent.putExtra("house_info", houseInfo);
        activity.startActivity(intent);
    }

    public static void launchWithPropertyId(Context activity, String houseValue,
                                            String productNo, String housePropertyId,
                                            String houseType,
                                            String houseAddress, String houseArea) {
        Intent intent = new Intent(activity, PersonHouseInfoStep2Activity.class);
        intent.putExtra("house_value", houseValue);
        intent.putExtra("productNo", productNo);
        intent.putExtra("house_Property_Id", housePropertyId);
        intent.putExtra("house_type", houseType);
        intent.putExtra("house_address", houseAddress);
        intent.putExtra("house_area", houseArea);
        activity.startActivity(intent);
    }

    @Override
    protected Class<PersonHouseInfoStep2View> getDelegateClass() {
        return PersonHouseInfoStep2View.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
        housePropertyId = extras.getString("house_Property_Id");
        houseValue = extras.getString("house_value");
        houseType = extras.getString("house_type");
        houseAddress = extras.getString("house_address");
        houseArea = extras.getString("house_area");
        houseInfo = (QueryHouseInfoResp.HouseInfo) extras.getParcelable("house_info");
    }

    @Override
    protected void initData() {
        delegate.setOnClickListeners(this, R.id.item_house_buy_type, R.id.btn_next,
                R.id.item_house_deadline, R.id.item_house_state);
        // Fills the valuation and any saved info before the first button-state pass.
        delegate.fillHouseInfo(houseValue, houseInfo);
        // The first pass sees an empty attachment array, since no parts have been reported yet.
        delegate.updateNextButton(attachments);
        // Validity changes from the form validator arrive in onValidityChanged.
        delegate.validator.setListener(this);
        addAttachFragment();
    }

    private void addAttachFragment() {
        FragmentTransaction supportFragment = getSupportFragmentManager().beginTransaction();
        // Attachment changes come back through onPartsUpdated, which this activity implements as
        // CommonAttachFragment.Callback.
        supportFragment.add(R.id.frame_attach, CommonAttachFragment.newInstance(9));
        supportFragment.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                submitHouseInfo();
                break;
            case R.id.item_house_buy_type:
                showBuyTypeSheet();
                break;
            case R.id.item_house_deadline:
                // Both pickers write the chosen text into the item subtitle; submitHouseInfo turns
                // that text back into codes.
                showPicker(delegate.deadlineItem, new PickHouseDeadline().getData());
                break;
            case R.id.item_house_state:
                showPicker(delegate.stateItem, new PickHouseLoanState().getData());
                break;
            case R.id.toolbar_back:
                confirmExit();
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(DataResult event) {
        switch (event.code) {
            // 101000 carries a Boolean: true sets the attachment frame to space_165 tall, false to
            // space_80. Other codes are ignored.
            case 101000:
                Boolean change = (Boolean) event.data;
                if (change) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ResourceUtils.getDimensionPixelSize(R.dimen.space_165));
                    delegate.attachFrame.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ResourceUtils.getDimensionPixelSize(R.dimen.space_80));
                    delegate.attachFrame.setLayoutParams(params);
                }

                break;
        }
    }

    @Override
    protected boolean isBackBlocked() {
        // Same rule as step one: with no fragment on the back stack, back asks to leave; otherwise
        // it pops the top fragment and shows the toolbar again.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            confirmExit();
        } else {
            toolbar.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    private void confirmExit() {
        // Attachments count only when part 0 has at least one uploaded URL. A changed form or any
        // such URL asks for confirmation before leaving.
        boolean hasAttachments = attachments != null && attachments.size() > 0 && attachments.get(0).netUrl != null
                && attachments.get(0).netUrl.size() > 0;
        if (delegate.isDataChanged() || hasAttachments) {
            showAlertWithCancel(getString(R.string.upload_attach_cancel), ResourceUtils.getString(R.string.btn_cancel), null,
                    ResourceUtils.getString(R.string.btn_sure), new WDAlert.OnNegativeListener() {
                        @Override
                        public void onNegative() {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * 提交房产信息
     */
    private void submitHouseInfo() {
        ProductRepository productModel = new ProductRepository();
        UpdateHouseInfoReq req = new UpdateHouseInfoReq();
        req.housePropertyId = TextUtils.isEmpty(housePropertyId) ? "" : housePropertyId;
        // The purchase-way code comes from the subtitle text, so that text must be one of the
        // PickHouseBuyType descriptions.
        req.purchaseWay = new PickHouseBuyType().getCode(delegate.buyTypeItem.getSubTitle());
        req.productNo = productNo;
        req.houseValue = houseValue;
        req.houseAddress = houseAddress;
        req.houseType = houseType;
        req.houseArea = houseArea;
        // Loan fields are read from the form only while the loan section is visible. When it is
        // hidden, each is sent as a single space.
        if (delegate.loanContainer.getVisibility() == View.VISIBLE) {
            req.houseLoanAmt = delegate.totalLoanEdit.getText().toString();  // 总贷款金额
            req.houseLoanTerm = new PickHouseDeadline().getCode(delegate.deadlineItem.getSubTitle());
            req.houseLoanStatus = new PickHouseLoanState().getCode(delegate.stateItem.getSubTitle());
        } else {
            req.houseLoanAmt = " ";
            req.houseLoanTerm = " ";
            req.houseLoanStatus = " ";
        }
        // With no parts, houseUrlList is left unset; otherwise only part 0's URLs are sent.
        if (attachments == null || attachments.size() == 0) {
            // do nothing
        } else {
            req.houseUrlList = attachments.get(0).netUrl;
        }

        productModel.updateHouseInfo(req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw Consumer receives an Object, which is cast to SuperResp before
                        // handling.
                        SuperResp resp = (SuperResp) o;
                        handleSubmitResult(resp);
                    }

                    public void handleSubmitResult(SuperResp resp) throws Exception {
                        if (resp.success) {
                            // Posts two DataResult events, then closes step one, the property
                            // proof screen and this screen, so the whole flow exits together.
                            EventBus.getDefault().post(new DataResult<>(100600));
                            EventBus.getDefault().post(new DataResult<>(8));
                            // 关闭步骤1及房产证明界面
                            AppManager.getInstance().finishActivity(PersonHouseInfoStep1Activity.class);
                            AppManager.getInstance().finishActivity(PropertyProofActivity.class);
                            finish();

                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }


    private void showBuyTypeSheet() {
        // Buttons are listed as codes "1", "2", "3"; onOtherButtonClick maps a zero-based index to
        // these by adding one.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(new PickHouseBuyType().getDes("1"),
                        new PickHouseBuyType().getDes("2"),
                        new PickHouseBuyType().getDes("3"))
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }

    public void showPicker(final ItemViewH itemView, ArrayList data) {
        // Preselects the item's current subtitle and writes the picked text back into it;
        // submitHouseInfo later derives the code from that text.
        OptionPicker picker = new OptionPicker<>(this, data);
        picker.setShowTitle(false);
        picker.setCanceledOnTouchOutside(true);
        picker.setCancelable(true);
        picker.setTextSize(16);
        picker.setSelectedItem(itemView.getSubTitle());
        picker.setCyclic(true);
        picker.setDividerVisible(true);
        picker.setLineSpaceMultiplier(1.0f);
        picker.setSelectedTextColor(0xC7000000);
        picker.setNormalTextColor(0x66000000);
        picker.setOnPickSelectListener(new OnPickSelectListener<IPickModel>() {
            @Override
            public void onPickSelected(final int index, IPickModel data) {
                String text = data.getPickerViewText();
                itemView.setSubTitle(text);
            }
        });
        picker.show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean cancel) {
        // do nothing
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Converts the zero-based index to the code order of the sheet; for example, index 1
        // becomes 2, matching getDes("2").
        delegate.applyPurchaseWay(index + 1);
        // A new purchase way may show or hide the loan section, so visibility and the Next button
        // are refreshed right after.
        delegate.updateLoanVisibility();
        delegate.updateNextButton(attachments);
    }

    @Override
    public void onPartsUpdated(SparseArray<RetreatingPartBean> retreatingPartBeanSparseArray) {
        // Keeps the fragment's array reference, so later exit checks and submits see its parts.
        attachments = retreatingPartBeanSparseArray;
        delegate.updateNextButton(this.attachments);
    }

    @Override
    public void onValidityChanged(boolean valid) {
        // The valid flag is ignored; button state is recomputed from the view and current
        // attachments.
        delegate.updateNextButton(this.attachments);
    }
}
