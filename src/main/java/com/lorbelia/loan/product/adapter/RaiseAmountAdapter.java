/*
 * Renders each raise-amount entry as a WDPersonalCenterCardInfo card. The status code picks the
 * subtitle text and color, and the type code picks the icon and title. bindCard then applies all
 * four to the card. Status and type are decided independently, so any status can pair with any
 * type.
 */
package com.lorbelia.loan.product.adapter;

import android.graphics.drawable.Drawable;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;
import com.lorbelia.view.widget.WDPersonalCenterCardInfo;

import java.util.List;

public class RaiseAmountAdapter extends BaseRecyclerAdapter<ProductInfo.IncreaseAmtList, BaseRecyclerViewHolder> {


    public RaiseAmountAdapter(List<ProductInfo.IncreaseAmtList> data) {
        super(R.layout.item_raise_amount, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, ProductInfo.IncreaseAmtList item) {
        String type = item.increaseAmtType;
        String status = item.increaseAmtStatusCode;

        // Status "1" and every unrecognised code share color_999999 and differ only in text. Only
        // "0" gets color_508CEE.
        int subTitleColor;
        String subTitle;
        /**status (0:待授权 1:已授权 其他:已过期):*/
        if ("1".equals(status)) {
            // Putting the literal first means a null status is not dereferenced and falls through
            // to the final else branch.
            subTitleColor = ResourceUtils.getColor(R.color.color_999999);
            subTitle = ResourceUtils.getString(R.string.setting_personal_already_authorize);
        } else if ("0".equals(status)) {
            subTitleColor = ResourceUtils.getColor(R.color.color_508CEE);
            subTitle = ResourceUtils.getString(R.string.setting_personal_to_authorize);
        } else {
            subTitleColor = ResourceUtils.getColor(R.color.color_999999);
            subTitle = ResourceUtils.getString(R.string.setting_personal_xpired);
        }
        // The cast requires item_raise_amount to hold a WDPersonalCenterCardInfo under
        // personal_card_info.
        WDPersonalCenterCardInfo cardInfo = (WDPersonalCenterCardInfo) helper.getView(R.id.personal_card_info);

        /**type (1:征信 2:车辆):*/
        switch (type) {
            // Types "1" and "2" differ only in icon and title. Both pass on the subtitle and color
            // computed from the status unchanged.
            case "1":
                bindCard(cardInfo, ResourceUtils.getDrawable(R.mipmap.icon_personal_center_credit), ResourceUtils.getString(R.string.people_bank_credit), subTitle, subTitleColor);
                break;
            case "2":
                bindCard(cardInfo, ResourceUtils.getDrawable(R.mipmap.icon_car), ResourceUtils.getString(R.string.personal_vehicle), subTitle, subTitleColor);
                break;
            case "3":

                break;
            case "4":

                break;
        }
    }

    /**
     * Sets icon, title, subtitle and subtitle color on the card, and reads nothing back from it.
     */
    private void bindCard(WDPersonalCenterCardInfo cardView, Drawable icon, String title, String subTitle, int subTitleColor) {
        cardView.setIcon(icon);
        cardView.setTvTitle(title);
        cardView.setSubTitle(subTitle);
        cardView.setSubTitleColor(subTitleColor);
    }
}
