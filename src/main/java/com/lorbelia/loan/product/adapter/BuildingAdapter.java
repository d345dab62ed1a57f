/*
 * Shows a two-level list in one RecyclerView. View type 0 rows are buildings with an expand arrow,
 * and view type 1 rows are houses. Each type is tied to its own layout in the constructor, and
 * convertEntity picks the binding by the same number.
 */
package com.lorbelia.loan.product.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.product.model.vo.QueryBuildingsResp;
import com.lorbelia.loan.product.model.vo.QueryHousesResp;

import java.util.List;

public class BuildingAdapter extends BaseMultiItemQuickAdapter {

    public BuildingAdapter(List data) {
        super(data);
        // These numbers must match what each item's getItemType returns, because the multi-item
        // adapter uses that value to choose the layout and convertEntity casts by it.
        addItemType(0, R.layout.item_select_house_address_level1);
        addItemType(1, R.layout.item_select_house_address_level2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is declared without type parameters, so every item in the list must
        // implement MultiItemEntity for this cast to hold.
        convertEntity(helper, (MultiItemEntity) item);
    }

    protected void convertEntity(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                QueryBuildingsResp.Building building = (QueryBuildingsResp.Building) item;

                // The arrow follows building.isExpanded(): it points up when expanded and down
                // when collapsed. Rebinding the row after a toggle updates it.
                helper.setText(R.id.tv_title, building.buildingName)
                        .setImageResource(R.id.iv_status, building.isExpanded() ? R.mipmap.pub_ic_triangle_up : R.mipmap.pub_ic_triangle_down);

                break;
            case 1:
                QueryHousesResp.HouseResp.House house = (QueryHousesResp.HouseResp.House) item;
                helper.setText(R.id.tv_title, house.houseName);
                break;
        }
    }
}
