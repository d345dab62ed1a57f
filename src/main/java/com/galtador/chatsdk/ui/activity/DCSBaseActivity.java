/*
 * Base screen for the chat SDK activities: it binds the shared title bar views, styles them from
 * the configuration held by DCSCenterManager, and runs a fixed setup sequence in onCreate that
 * subclasses fill in through initData, initView and initEvents. A subclass must set its content
 * view before calling super.onCreate, because binding and theming look up the title bar views at
 * once. The back and menu buttons forward to overridable hooks. A loading popup is created before
 * any hook runs, is shown and hidden through showLoading and hideLoading, and is dismissed on
 * pause.
 */
package com.galtador.chatsdk.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.R2;
import com.galtador.chatsdk.manager.DCSCenterManager;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.widget.popview.LoadingPopWindow;

public abstract class DCSBaseActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; subclass callbacks use it for toasts and intents.
     */
    Context context;
    LoadingPopWindow loadingPopWindow;

    // titlebar
    @BindView(R2.id.ll_top)
    LinearLayout llTop;// 标题栏
    @BindView(R2.id.iv_back)
    ImageView ivBack; // 返回
    @BindView(R2.id.text_title)
    TextView textTitle;// 标题
    @BindView(R2.id.text_menu)
    TextView textMenu;// 菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the title bar fields, so the layout must already be in place; a required view that
        // is missing makes the binding throw here.
        ButterKnife.bind(this);
        context = this;
        // The popup is created before the subclass hooks so that showLoading, if called from
        // initData or initView, has something to show.
        initLoadingPopWindow();
        initData(savedInstanceState);
        applyTheme();
        initView(savedInstanceState);
        bindClickListeners();
        // Runs last, so listeners can refer to objects built in initView, such as an adapter.
        initEvents();
    }

    private void bindClickListeners() {
        // titlebar
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        textMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick();
            }
        });
    }

    void initLoadingPopWindow() {
        loadingPopWindow = new LoadingPopWindow(this);
    }

    private void applyTheme() {
        // titlebar
        ChatUtils.setStatusBarColor(this, R.color.dcs_colorTop, DCSCenterManager.getInstance(context).initModel.titleBackgroundResId);
        if (DCSCenterManager.getInstance(context).initModel.isDarkStatusBarText)
            ChatUtils.setStatusBarDarkText(this);
        // -1 means no custom back icon was configured, and the icon from the layout stays.
        if (-1 != DCSCenterManager.getInstance(context).initModel.backArrowIconResId)
            ivBack.setImageResource(DCSCenterManager.getInstance(context).initModel.backArrowIconResId);
        ChatUtils.setViewBackground(llTop, android.R.color.white, R.color.dcs_colorWhite,
                (DCSCenterManager.getInstance(context).initModel.titleBackgroundResId));
        ChatUtils.setViewBackground(textMenu, android.R.color.white, R.color.dcs_colorWhite,
                (DCSCenterManager.getInstance(context).initModel.menuBackgroundResId));
        ChatUtils.setTintColor(R.color.dcs_colorClassiLeveOne,
                DCSCenterManager.getInstance(context).initModel.titleTextColorResId,
                ivBack, textTitle);
        ChatUtils.setTintColor(R.color.dcs_colorClassiLeveOne,
                DCSCenterManager.getInstance(context).initModel.menuTextColorResId,
                null, textMenu);
    }

    /**
     * 设置标题文字
     * @param title 标题
     */
    protected void setTitleText(String title) {
        textTitle.setText(title);
    }

    /**
     * 点击菜单回调
     */
    protected void onMenuClick() {

    }

    /**
     * 点击返回回调
     */
    protected void onBackClick() {
        // By default back closes the screen; override to intercept it.
        finish();
    }

    /**
     *
     * 数据初始化
     *
     * @param savedInstanceState activity重建时传递的数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     *
     * 组件初始化
     *
     * @param savedInstanceState activity重建时传递的数据
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化监听事件
     */
    protected abstract void initEvents();

    /**
     *
     * 展示加载弹窗
     */
    public void showLoading() {
        // Guarded so that a repeated call while the popup is already open, or a call before it
        // exists, does nothing.
        if (loadingPopWindow != null && !loadingPopWindow.isShowing())
            loadingPopWindow.show();
    }

    /**
     *
     * 隐藏加载弹窗
     */
    public void hideLoading() {
        if (loadingPopWindow != null && loadingPopWindow.isShowing())
            loadingPopWindow.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        loadingPopWindow.dismiss();
    }
}
