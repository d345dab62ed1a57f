package com.lorbelia.loan.home.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.home.adapter.DialogProductAdapter;
import com.lorbelia.loan.home.model.vo.IsRefuserClientProductResq;
import com.lorbelia.loan.home.ui.MoreProductH5Activity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页拒绝款的提示框
 */

public class HomeRefuseDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener, BaseRecyclerAdapter.OnItemClickListener {


    private RecyclerView productList; //产品列表
    private WDButton moreButton; //更多可申请产品的按钮
    private ImageView closeButton; //关闭按钮
    private DialogProductAdapter adapter; //适配器

    List<IsRefuserClientProductResq.DataListBean> refusedProducts;
    int productCount;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.WD_Dialog_Alert);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.framgent_home_refuse_dialog, null);
        dialogBuilder.setView(dialogView);
        Dialog dialog = dialogBuilder.create();
        dialog.setOnKeyListener(this);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(attributes);
        readArguments();
        initViews(dialogView);
        setupList();
        return dialog;

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = (int) (metrics.widthPixels * 0.8);
            d.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initViews(View dialogView) {
        productList = (RecyclerView) dialogView.findViewById(R.id.rv_product_list);
        ViewGroup.LayoutParams layoutParams = productList.getLayoutParams();
        if (refusedProducts.size() > 2) {
            layoutParams.height = dpToPx(getActivity(), 184);
        } else {
            layoutParams.height = dpToPx(getActivity(), refusedProducts.size() * 92);
        }

        productList.setLayoutParams(layoutParams);
        moreButton = (WDButton) dialogView.findViewById(R.id.btn_get_more);
        closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);
        if (productCount < 2) {//2个以下隐藏按钮
            moreButton.setVisibility(View.GONE);
        } else { //2个以上显示按钮
            moreButton.setVisibility(View.VISIBLE);
        }
        //关闭按钮监听
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DataResult<>(110000));
                UserInfo.getInstance().setMainRefusedDialog(true);
                dismiss();
            }
        });
        //获取更多产品监听
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreProductH5Activity.start(getActivity(), "https://www.lender.example/appview/index.html#/doc/drainageproduct?tokenId=",
                        getResources().getString(R.string.home_refuse_more_product));
                dismiss();
            }
        });
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        refusedProducts = bundle.getParcelableArrayList("home_refused_product_list");
        productCount = bundle.getInt("home_product_count");
    }

    public void setupList() {
        if (refusedProducts != null && refusedProducts.size() != 0) {
            productList.setVisibility(View.VISIBLE);
        } else {
            productList.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(manager);
        adapter = new DialogProductAdapter(getActivity(), refusedProducts);
        adapter.setLoadMoreView(new LoadMoreFooter());
        productList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }


    @Override
    public void onItemClick(BaseRecyclerAdapter recyclerAdapter, View view, int position) {
        MoreProductH5Activity.start(getActivity(), ((IsRefuserClientProductResq.DataListBean) adapter.getData().get(position)).hrefLocation,
                ((IsRefuserClientProductResq.DataListBean) adapter.getData().get(position)).productName);
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            dismiss();
            EventBus.getDefault().post(new DataResult<>(110000));
        }
        return result;
    }

    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }


}
