/*
 * Shows a dialog-styled screen listing the refused products passed in the intent, and each row
 * opens its own page in MoreProductH5Activity. The list height is fixed from the item count, and a
 * "more" button appears only when the product count is at least 2. Closing by the icon or the back
 * key posts event 110000 and plays a slide-out exit. onCreate must read the intent before building
 * the views, because both the height and the button visibility depend on it.
 */
package com.lorbelia.loan.home.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.home.adapter.DialogProductAdapter;
import com.lorbelia.loan.home.model.vo.IsRefuserClientProductResq;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeRefuesdDialogActivity extends AppCompatActivity implements BaseRecyclerAdapter.OnItemClickListener {
    private RecyclerView productList;
    private WDButton moreButton;
    private ImageView closeButton;
    /**
     * 产品数量
     */
    int productCount;
    View lineView;
    private DialogProductAdapter adapter;
    /**
     * This may be null when the extra is absent. initViews and setupRecyclerView treat null like
     * an empty list for sizing and visibility.
     */
    List<IsRefuserClientProductResq.DataListBean> refusedProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_refuesd_dialog);
        readIntent();
        initViews();
        setupRecyclerView();


    }

    private void readIntent() {
        refusedProducts = getIntent().getParcelableArrayListExtra("home_refused_product_list");
        // A missing count defaults to 2, which keeps the more button visible.
        productCount = getIntent().getIntExtra("home_product_count", 2);
    }

    private void initViews() {
        lineView = findViewById(R.id.view_line);
        productList = (RecyclerView) findViewById(R.id.rv_product_list);
        ViewGroup.LayoutParams layoutParams = productList.getLayoutParams();
        // The height is capped at two 92dp rows. Three or more items give 184dp and scroll inside
        // it, one item gives 92dp, and an empty or null list gives 0.
        if (refusedProducts != null && refusedProducts.size() > 2) {
            layoutParams.height = dpToPx(184);

        } else {
            layoutParams.height = dpToPx((92 * (refusedProducts == null ? 0 : refusedProducts.size())));
        }

        productList.setLayoutParams(layoutParams);

        moreButton = (WDButton) findViewById(R.id.btn_get_more);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        // Counts below 2 hide the more button.
        if (productCount < 2) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts 110000 and sets setMainRefusedDialog(true) before finishing.
                // overridePendingTransition is called right after finish, so push_bottom_out
                // replaces the default exit animation.
                EventBus.getDefault().post(new DataResult<>(110000));
                UserInfo.getInstance().setMainRefusedDialog(true);

                finish();
                overridePendingTransition(0, R.anim.push_bottom_out);
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the more-products page with the fixed URL and the localized title, then
                // closes this dialog.
                MoreProductH5Activity.start(HomeRefuesdDialogActivity.this, "https://www.loanapp.example/appview/index.html#/doc/drainageproduct?tokenId=", getResources().getString(R.string.home_refuse_more_product));
                finish();
            }
        });
    }

    public void setupRecyclerView() {
        // An empty or null list hides both the divider and the list, but the layout manager and
        // adapter are still set up.
        if (refusedProducts == null || refusedProducts.size() == 0) {
            lineView.setVisibility(View.GONE);
            productList.setVisibility(View.GONE);

        } else {
            lineView.setVisibility(View.VISIBLE);
            productList.setVisibility(View.VISIBLE);
        }
        //垂直列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(HomeRefuesdDialogActivity.this);
        productList.setLayoutManager(layoutManager);
        //设置产品数据
        adapter = new DialogProductAdapter(HomeRefuesdDialogActivity.this, refusedProducts);
        //设置Footer
        adapter.setLoadMoreView(new LoadMoreFooter());
        productList.setAdapter(adapter);
        adapter.setOnItemClickListener(HomeRefuesdDialogActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Back finishes through super, then plays the same slide-out exit and posts 110000, as the
        // close icon does.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_bottom_out);
        EventBus.getDefault().post(new DataResult<>(110000));
    }

    /**
     * Converts using the current display density, and the cast truncates: at density 2.0, 92dp
     * gives 184px.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**适配器监听事件的回调
     * @param parent  适配器
     */

    @Override
    public void onItemClick(BaseRecyclerAdapter parent, View view, int pos) {
        // pos indexes the adapter's data list. The tapped item's hrefLocation and productName
        // become the page URL and title, then the dialog closes.
        MoreProductH5Activity.start(HomeRefuesdDialogActivity.this, adapter.getData().get(pos).hrefLocation,
                adapter.getData().get(pos).productName);
        finish();
    }

}
