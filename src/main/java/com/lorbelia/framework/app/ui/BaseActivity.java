/*
 * Base for MVP activities that sets up the status bar colour, a toolbar, dialog helpers and
 * event-bus handling around the presenter's delegate view. Lifecycle callbacks push ActivityEvent
 * values into a BehaviorSubject, so bindUntilEvent can end Rx streams at a chosen event. onCreate
 * reads extras and builds the AlertHelper before the presenter's onCreate, then registers on the
 * EventBus. onDestroy undoes both. DataResult codes arriving on the bus drive forced-logout
 * alerts, a network message and a maintenance notice query.
 */
package com.lorbelia.framework.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.R;
import com.lorbelia.framework.WeakHandler;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.event.BaseEvent;
import com.lorbelia.framework.mvp.presenter.ActivityPresenter;
import com.lorbelia.framework.mvp.view.IDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StatusBarUtils;
import com.lorbelia.log.AppLog;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.MaintaininfoMessionReq;
import com.lorbelia.loan.common.model.vo.MaintaininfoMessionResp;
import com.lorbelia.loan.home.fragment.MaintainDialogFragment;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.util.ChatLauncher;
import com.lorbelia.view.widget.WDAlert;
import com.lorbelia.view.widget.WDToolbar;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.subjects.BehaviorSubject;

/**
 * activity的基类：基于 MVP 设计模式
 *
 */
public abstract class BaseActivity<T extends IDelegate> extends ActivityPresenter<T> implements Handler.Callback, View
        .OnClickListener {
    /**
     * Holds either the delegate's own toolbar or one inflated in setupToolbar; showToast and
     * setServiceMenu both need it to be non-null.
     */
    protected Toolbar toolbar;
    /**
     * Created only for the WHITE style and null otherwise.
     */
    protected View shadowView;

    /**
     * NORMAL keeps the primary-coloured status bar and the default toolbar. WHITE and
     * WHITE_NOSHADOW get a white toolbar, a dark title and a back icon, and only WHITE adds a
     * shadow view below the toolbar.
     */
    public enum ToolBarStyle {
        WHITE,
        NORMAL,
        WHITE_NOSHADOW
    }

    /** 生命周期事件，用于解除绑定 */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject
            .create();
    /**
     * Null before onCreate and after onDestroy; every dialog method checks it, so early or late
     * calls do nothing.
     */
    private AlertHelper dialogManager;
    /**
     * Set when a forced-logout alert is shown and cleared on confirm, so repeated 4000, 5000 or
     * 6000 events while that alert is up add no second alert in this activity.
     */
    private boolean kickedOut;
    /**
     * Turned on by setServiceMenu; onClick launches chat from the menu only while it is set.
     */
    private boolean menuEnabled;
    protected WeakHandler uiHandler = new WeakHandler(this);

    /** 解析Activity的参数 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are delivered before dialogManager exists, so dialog calls made from
        // onExtrasReady do nothing.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            onExtrasReady(extras);
        }

        dialogManager = new AlertHelper(this);

        // The presenter's setup runs here; the delegate is read below, so it must be ready once
        // this call returns.
        super.onCreate(savedInstanceState);

        lifecycleSubject.onNext(ActivityEvent.CREATE);

        // 设置StatusBar颜色
        if (ToolBarStyle.NORMAL == getToolBarStyle()) {
            StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.colorPrimary));
        } else {
            // WHITE and WHITE_NOSHADOW get a light status bar in grey.
            StatusBarUtils.setLightColor(this, ResourceUtils.getColor(R.color.color_FFE6E6E6));
            StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.color_FFE6E6E6));
        }

        // EventBus registration requires an @Subscribe method, which onMessageEvent provides; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        if (null != delegate.getRootView()) {
            // A background set by the layout wins; the app background drawable is applied only
            // when the root view has none.
            if (delegate.getRootView().getBackground() == null) {
                delegate.getRootView().setBackgroundResource(com.lorbelia.loan.R.drawable.layer_list_app_bg);
            }
        }
    }

    /**
     * Returns quietly when resp or its data is null.
     */
    protected void showMaintainDialog(MaintaininfoMessionResp resp) {
        if (resp == null || resp.data == null)
            return;
        AppLog.logInfo("getMaintainId=%s", LoanPref.getInstance().getMaintainId());
        AppLog.logInfo("title:%s;Content:%s", resp.data.popWindowTitle, resp.data.popWindowContent);
        // The notice is skipped only when the stored id equals popWindowId and the stored date is
        // today's yyyyMMdd; for example, stored id A with today's date and incoming id A shows
        // nothing, while incoming id B shows the dialog again.
        if (!TextUtils.equals(LoanPref.getInstance().getMaintainId(), resp.data.popWindowId) ||
                !TextUtils.equals(LoanPref.getInstance().getMaintainDate(), DateUtils.formatDateSafely(new Date(),"yyyyMMdd")))
            MaintainDialogFragment.showMaintain(this, resp.data.popWindowTitle, resp.data.popWindowContent, resp.data.popWindowId);
    }


    /** 解析activity的intent传参 */
    protected void onExtrasReady(Bundle extras) {
    }

    @Override
    protected void setupToolbar() {
        // A toolbar from the delegate is used as is. Otherwise one is inflated and inserted at
        // index 0 (unless isWrapperEnabled is false), which requires contentView to be a LinearLayout.
        toolbar = delegate.getToolbar();
        // Without the wrapper and without a delegate toolbar, toolbar stays null and the else
        // branch passes null to setSupportActionBar.
        if (null == toolbar && isWrapperEnabled()) {
            // The root of the inflated layout must be a WDToolbar, because it is cast later for
            // the title and menu setup.
            toolbar = (WDToolbar) View.inflate(this, R.layout.common_toolbar, null);
            toolbar.setTitle(getTitle());
            setSupportActionBar(toolbar);
            ((LinearLayout) (contentView)).addView(toolbar, 0);
            // WHITE and WHITE_NOSHADOW get a white background, a dark title and the back icon.
            if (ToolBarStyle.NORMAL != getToolBarStyle()) {
                toolbar.setBackgroundColor(Color.WHITE);
                ((WDToolbar) toolbar).getTitleView().setTextColor(ResourceUtils.getColor(R.color.color_FF353535));
                toolbar.setNavigationIcon(R.mipmap.nav_ic_back);
                if (ToolBarStyle.WHITE == getToolBarStyle()) {
                    // The shadow goes in at index 1, directly under the toolbar at index 0.
                    shadowView = View.inflate(this, com.lorbelia.loan.R.layout.view_shadow, null);
                    shadowView.setBackgroundColor(ResourceUtils.getColor(R.color.app_primary_bg));
                    ((LinearLayout) (contentView)).addView(shadowView, 1);
                }
            }
            ((WDToolbar) toolbar).setToolbarMenuClickListener(this);
            // Navigation clicks go to onClick, the same place as menu clicks.
            toolbar.setNavigationOnClickListener(this);
        } else
            setSupportActionBar(toolbar);
    }

    /**
     * Casts toolbar to WDToolbar, so it works only with an inflated toolbar or a delegate toolbar
     * of that type. It sets the service text at size 14 and turns on menuEnabled so that onClick
     * opens chat.
     */
    public void setServiceMenu(int color) {
        ((WDToolbar) toolbar).setToolbarMenuText(getString(com.lorbelia.loan.R.string.setting_service));
        ((WDToolbar) toolbar).setToolbarMenuSize(14);
        ((WDToolbar) toolbar).setToolbarMenuColor(color);
        ((WDToolbar) toolbar).setToolbarMenuClickListener(this);
        menuEnabled = true;
    }

    /** 是否给页面加上工具栏（全屏页面返回 false） */
    protected boolean isWrapperEnabled() {
        return true;
    }

    /** 工具栏样式 */
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.NORMAL;
    }

    /** 保存 activity 状态 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
    }

    /**
     * Each registered activity handles the event on its own. Events posted on the bus must be
     * DataResult instances, because every BaseEvent is cast before its code is read.
     */
    @Subscribe
    public void onMessageEvent(BaseEvent event) {
        DataResult de = (DataResult) event;
        // Codes other than 4000, 5000, 6000, 7000 and 9000 are ignored.
        switch (de.code) {
            case 4000:
                // 账号在其他设备登录
                UserInfo.getInstance().clear();
                if (!kickedOut) {
                    kickedOut = true;
                    showConfirmAlert(getString(com.lorbelia.loan.R.string.login_from_other_security_note),
                            getString(com.lorbelia.loan.R.string.action_confirm), new WDAlert.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    kickedOut = false;
                                    // On confirm, notifications are cleared and the HOME action is
                                    // started; the new-task and clear-task flags, which wipe the
                                    // back stack, are added only when MainActivity is not on top.
                                    JPushInterface.clearAllNotifications(getApplicationContext());

                                    Intent intent = new Intent();
                                    intent.setAction("com.lorbelia.loan.HOME");

                                    if (!AppManager.getInstance().isTopActivity(MainActivity.class)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    }
                                    startActivity(intent);
                                }
                            });
                }
                break;
            case 5000:
            case 6000:
                UserInfo.getInstance().clear();
                if (!kickedOut) {
                    kickedOut = true;
                    // Here the alert text comes from de.data, which must be a String; unlike code
                    // 4000, notifications are not cleared on confirm.
                    showConfirmAlert((String) de.data, getString(com.lorbelia.loan.R.string.action_confirm),
                            new WDAlert.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    kickedOut = false;

                                    Intent intent = new Intent();
                                    intent.setAction("com.lorbelia.loan.HOME");

                                    if (!AppManager.getInstance().isTopActivity(MainActivity.class)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    }
                                    startActivity(intent);
                                }
                            });
                }
                break;
            case 7000:
                // 网络不可用
                showMessage(getString(R.string.net_non_available_error));
                break;
            case 9000:
                // 查询维护信息
                LoanRepository repo = new LoanRepository();
                MaintaininfoMessionReq req = new MaintaininfoMessionReq();
                // Bound until DESTROY, so a response that arrives after the activity is destroyed
                // is dropped; errors are ignored.
                repo.queryMaintainInfo(req).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((MaintaininfoMessionResp resp) -> {
                    showMaintainDialog(resp);
                }, e -> {
                });
                break;
        }
    }


    /** 重写，关闭activity时，关闭键盘 */
    @Override
    public void finish() {
        // The keyboard is hidden first, while the focused view still has its window token.
        hideKeyboard();
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Marks every message as handled; subclasses override this to react to messages.
        return true;
    }

    /** 系统提示 */
    public void showMessage(String msg) {
        // Goes through AlertHelper's toast, whereas showToast below builds its own toast.
        if (null != dialogManager && !isFinishing()) {
            dialogManager.showToast(msg);
        }
    }

    /** 内部Toast提示 */
    public void showToast(String msg) {
        Toast toast = new Toast(this);
        View v = View.inflate(this, com.lorbelia.loan.R.layout.item_toast, null);
        ((TextView) v.findViewById(com.lorbelia.loan.R.id.tv_toast)).setText(msg);
        toast.setView(v);
        // Placed at the top, offset down by the toolbar's height so that it sits just below the
        // toolbar.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, toolbar.getHeight());
        toast.show();
    }

    /** 加载对话框 */
    public void showDefaultLoading() {
        showLoading("");
    }

    /** 显示加载中提示语 */
    public void showLoading(String msg) {
        if (null != dialogManager && !isFinishing()) {
            dialogManager.showLoading(msg);
        }
    }

    /** 选择对话框 */
    public void showListDialog(String content, List<String> items) {
        if (null != dialogManager && !isFinishing()) {
            dialogManager.showList(content, items);
        }
    }

    public void showAlert(String title, String content, String confirmBtn,
                          WDAlert.OnConfirmListener onConfirmListener, String closeBtn,
                          WDAlert.OnNegativeListener onNegativeListener) {
        if (null != dialogManager && !isFinishing()) {
            dialogManager.showAlert(title, content, confirmBtn, onConfirmListener, closeBtn,
                    onNegativeListener);
        }
    }

    public void showAlertWithCancel(String content, String confirmBtn,
                                    WDAlert.OnConfirmListener onConfirmListener, String closeBtn,
                                    WDAlert.OnNegativeListener onNegativeListener) {
        // No title; showAlert is used with the given buttons.
        showAlert(null, content, confirmBtn, onConfirmListener, closeBtn, onNegativeListener);
    }

    /** 单个点击选项 */
    public void showConfirmAlert(String content, String confirmBtn,
                                 WDAlert.OnConfirmListener onConfirmListener) {
        // No title, close button or negative listener.
        showAlert(null, content, confirmBtn, onConfirmListener, null, null);
    }

    public void showAlertSimple(String title, String content, String confirmBtn,
                                WDAlert.OnConfirmListener onConfirmListener) {
        showAlert(title, content, confirmBtn, onConfirmListener, null, null);
    }

    /** 关闭对话框 */
    public void dismissDialog() {
        // Skipped once the activity is finishing, so after finish() the call from onDestroy does
        // nothing.
        if (null != dialogManager && !isFinishing()) {
            dialogManager.dismissDialog();
        }
    }

    /** 销毁activity时，销毁对话框，取消订阅 */
    @Override
    protected void onDestroy() {
        dismissDialog();
        // Cleared so that any later show or dismiss call is ignored.
        dialogManager = null;
        // Cancel the subscribe
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A subclass can return true here to swallow both the system back key and the toolbar back
     * button.
     */
    protected boolean isBackBlocked() {
        return false;
    }

    public void onBackPressed() {
        if (!isBackBlocked()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                if (!isBackBlocked()) {
                    finish();
                }
                break;
            case R.id.toolbar_menu:
                // A menu click opens chat only after setServiceMenu has run.
                if (menuEnabled) {
                    ChatLauncher.startChat(this);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // STOP and PAUSE are emitted before super and START and RESUME after it, so streams bound
        // until PAUSE or STOP end before the framework's own pause or stop runs.
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    // RxLifecycle: 绑定到指定生命周期事件
    public final <V> LifecycleTransformer<V> bindUntilEvent(ActivityEvent event) {
        // Completes the stream when lifecycleSubject emits the given event; for example, the
        // maintenance query in onMessageEvent uses DESTROY.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
}
