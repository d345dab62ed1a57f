/*
 * Builds a full-screen popup that slides up from the bottom and lists agreements from either the
 * credit list or the contract list, depending on which constructor ran. Each constructor stores
 * its inputs and then calls initPopup, which inflates the layout and wires the list before the
 * window is created. show dims the activity window and anchors the popup at the bottom. dismiss,
 * the cancel text, the view_other area and the dismiss listener all set the window alpha back to
 * 1.0. Row taps go straight to the caller's listener.
 */
package com.lorbelia.fastbill.home.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lorbelia.fastbill.home.adapter.ContractAgreementAdapter;
import com.lorbelia.fastbill.home.adapter.CreditAgreementAdapter;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.KyhInfo;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 协议弹层
 */

public class AgreementPopup implements View.OnClickListener {
    private RecyclerView recyclerView;

    private List<KyhInfo.KyhCredit> credits;

    /**
     * Only the contracts constructor fills this list, and initRecyclerView reads it only when
     * fromContracts is true.
     */
    List<BorrowDetailQueryResp.ContractBean> contracts;

    private PopupWindow popupWindow;

    private Activity activity;

    private BaseRecyclerAdapter.OnItemClickListener listener;

    /**
     * Chooses the adapter in initRecyclerView. The credits constructor leaves it false, so that
     * path always shows credits.
     */
    boolean fromContracts;

    public AgreementPopup(Activity activity, BaseRecyclerAdapter.OnItemClickListener listener, List<KyhInfo.KyhCredit> credits) {

        this.activity = activity;
        this.listener = listener;
        this.credits = credits;

        initPopup();
    }

    /**
     * Every field must be set before initPopup, because initRecyclerView reads fromContracts and
     * the list during construction. With fromContracts false, the credits adapter is chosen even
     * though only contracts were given.
     */
    public AgreementPopup(Activity activity, BaseRecyclerAdapter.OnItemClickListener listener, List<BorrowDetailQueryResp.ContractBean> credits, boolean fromContracts) {
        this.activity = activity;
        this.listener = listener;
        this.contracts = credits;
        this.fromContracts = fromContracts;

        initPopup();
    }


    @SuppressLint("InflateParams")
    private void initPopup() {
        final View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_fast_bill_agreement_list, null, false);
        recyclerView = popupView.findViewById(R.id.recycler_view);
        initRecyclerView();

        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.view_other).setOnClickListener(this);

        // The window fills the screen in both directions, so closing on taps outside the list is
        // done by the view_other click, not by the window itself.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setAnimationStyle(R.style.BottomToTopAnim);
        //软键盘始终隐藏
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        /**
         * 监听关闭事件
         */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 关闭的时候把activity屏幕还原
                restoreWindowAlpha();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(manager);
        // Both branches attach the same item click listener, so the caller can tell credit rows
        // from contract rows only by knowing which constructor it used.
        if (fromContracts) {
            ContractAgreementAdapter mAdapter = new ContractAgreementAdapter(contracts);
            mAdapter.bindToRecyclerView(recyclerView);
            mAdapter.setOnItemClickListener(listener);
        } else {
            CreditAgreementAdapter mAdapter = new CreditAgreementAdapter(credits);
            mAdapter.bindToRecyclerView(recyclerView);
            mAdapter.setOnItemClickListener(listener);
        }

    }

    /**
     * 显示弹窗
     *
     * @param view 弹窗的父视图
     */
    @SuppressLint("NewApi")
    public void show(View view) {
        // 显示窗口
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window is dimmed to 0.6 before the null check, so it stays dimmed until
        // restoreWindowAlpha runs.
        lp.alpha = 0.6f; //0.0-1.0
        activity.getWindow().setAttributes(lp);
        if (null != popupWindow)
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_other:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void dismiss() {
        // Alpha is restored here and again by the dismiss listener when the window closes. Both
        // set it to 1.0, so the second call changes nothing.
        restoreWindowAlpha();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /***
     * 恢复窗口亮度
     */
    public void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
