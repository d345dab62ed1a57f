/*
 * Binds each credit-raising entry to a card row. The action code decides whether the row shows,
 * the status code picks the subtitle text and color, and the type code picks the icon and title.
 * fillCard then writes those four values into the card.
 */
package com.lorbelia.loan.loan.limit.adapter;

import android.graphics.drawable.Drawable;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;
import com.lorbelia.view.widget.WDPersonalCenterCardInfo;

import java.util.List;

/**
 * 更多信息adapter
 *
 */
public class MoreInformationAdapter extends BaseRecyclerAdapter<MoreInformationResp.IncreaseAmtList, BaseRecyclerViewHolder> {

    /**
     * Every item uses the item_more_information layout.
     */
    public MoreInformationAdapter(List<MoreInformationResp.IncreaseAmtList> data) {
        super(R.layout.item_more_information, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, MoreInformationResp.IncreaseAmtList item) {

        // An action of "0" hides the row; any other value, null included, shows it.
        if ("0".equals(item.increaseAmtAction)) {
            holder.setVisible(R.id.root_view, false);
        } else {
            holder.setVisible(R.id.root_view, true);
        }

        // 获取额度类型
        String increaseAmtType = item.increaseAmtType;
        // 获取额度状态
        String increaseAmtStatusCode = item.increaseAmtStatusCode;
        // 字体颜色
        int subColor;
        String increaseAmtStatus;
        // Status "1" gives grey authorized text and "0" gives blue to-authorize text; any other
        // code, null included, gives grey expired text.
        if ("1".equals(increaseAmtStatusCode)) {// 已授权
            subColor = ResourceUtils.getColor(R.color.color_999999);
            increaseAmtStatus = ResourceUtils.getString(R.string.setting_personal_already_authorize);
        } else if ("0".equals(increaseAmtStatusCode)) {// 去授权
            subColor = ResourceUtils.getColor(R.color.color_508CEE);
            increaseAmtStatus = ResourceUtils.getString(R.string.setting_personal_to_authorize);
        } else {// 已过期
            subColor = ResourceUtils.getColor(R.color.color_999999);
            increaseAmtStatus = ResourceUtils.getString(R.string.setting_personal_xpired);

        }

        WDPersonalCenterCardInfo cardInfo = (WDPersonalCenterCardInfo) holder.getView(R.id.card_info);
        // Switching on a String needs increaseAmtType to be non-null. Types other than "1" and "2"
        // leave the card's fields as the view already held them.
        switch (increaseAmtType) {
            case "1":
                fillCard(cardInfo, ResourceUtils.getDrawable(R.mipmap.icon_personal_center_credit), ResourceUtils.getString(R.string.people_bank_credit), increaseAmtStatus, subColor);
                break;
            case "2":
                fillCard(cardInfo, ResourceUtils.getDrawable(R.mipmap.icon_car), ResourceUtils.getString(R.string.personal_vehicle), increaseAmtStatus, subColor);
                break;
            default:
                break;
        }
    }

    /**
     * 填充
     *
     * @param cardInfo
     * @param icon
     * @param title
     * @param subTitle
     * @param subColor
     */
    private void fillCard(WDPersonalCenterCardInfo cardInfo, Drawable icon, String title, String subTitle, int subColor) {
        cardInfo.setIcon(icon);
        cardInfo.setTvTitle(title);
        cardInfo.setSubTitle(subTitle);
        cardInfo.setSubTitleColor(subColor);

    }
}
