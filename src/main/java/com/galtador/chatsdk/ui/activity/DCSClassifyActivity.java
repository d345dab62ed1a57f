/*
 * Shows the help categories in a four-column grid and, once a category is picked, a header for it
 * followed by its question list; tapping a question opens the chat screen with that question.
 * Setup follows the base order: initView reads an optional preselected category from the intent,
 * builds the adapter and starts loading categories, then initEvents wires the adapter and the
 * bottom chat, phone and feedback buttons. Category and question results arrive through ChatApi
 * callbacks, are copied into classifyList and askList, and are merged into items on the handler
 * before the adapter is notified. selectedClassify is shared state that both the question request
 * and the header depend on.
 */
package com.galtador.chatsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.R2;
import com.galtador.chatsdk.adapter.DCSClassifyAdapter;
import com.galtador.chatsdk.callback.ItemClickListener;
import com.galtador.chatsdk.callback.ResultListener;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.manager.ChatApi;
import com.galtador.chatsdk.model.IRobotAskClassfiOneModel;
import com.galtador.chatsdk.model.IRobotAskClassfiTwoModel;
import com.galtador.chatsdk.model.IRobotAskListModel;
import com.galtador.chatsdk.utils.ChatUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DCSClassifyActivity extends DCSBaseActivity {
    private static final String TAG = DCSClassifyActivity.class.getSimpleName();
    /**
     * Rows backing the adapter: the categories, then optionally the header item and the questions.
     * This class changes it only inside runnables posted to handler.
     */
    List<MultiItemEntity> items = new ArrayList<>();
    List<IRobotAskClassfiTwoModel> classifyList = new ArrayList<>();
    List<IRobotAskListModel> askList = new ArrayList<>();
    boolean isLoading = true;
    @BindView(R2.id.fl_contact)
    FrameLayout flContact;
    @BindView(R2.id.text_chat)
    TextView textChat;
    @BindView(R2.id.text_phone)
    TextView textPhone;
    @BindView(R2.id.text_feedback)
    TextView textFeedback;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Bound to the same id as the base title field; initData sets the title through this one.
     */
    @BindView(R2.id.text_title)
    TextView textTitle;
    @BindView(R2.id.classify_recycler_view)
    RecyclerView classifyRecyclerView;
    @BindView(R2.id.ll_chat)
    LinearLayout llChat;
    @BindView(R2.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R2.id.ll_feedback)
    LinearLayout llFeedback;
    DCSClassifyAdapter adapter;
    /**
     * Header row built from the selected category, placed between the categories and that
     * category's questions.
     */
    IRobotAskClassfiOneModel aboutItem;
    IRobotAskClassfiTwoModel selectedClassify;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables touch the
     * lists and the adapter on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Layout and binding come before super.onCreate because the base onCreate binds the
            // title bar and calls initView, and both need the views.
            setContentView(R.layout.dcs_activity_classify);
            ButterKnife.bind(this);
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            ChatUtils.showToast(context, "onCreate：-->" + e.toString());
            LoggerHolder.getLogger().debug("onCreate:", e.toString());
        }
    }

    /**
     * 数据初始化
     *
     * @param savedInstanceState activity重建时传递的数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(getString(R.string.dcs_title_classify));

    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initEvents() {
        // Taps on IRobotAskClassfiOneModel rows, which include the header built here, do nothing.
        adapter.setListeners(new ItemClickListener<IRobotAskClassfiOneModel>() {
            @Override
            public void onItemClick(int parentPos, int childPos, IRobotAskClassfiOneModel info) {
            }
        }, new ItemClickListener<IRobotAskClassfiTwoModel>() {
            @Override
            public void onItemClick(int parentPos, int childPos, IRobotAskClassfiTwoModel info) {
                // The choice is stored before loading so that refreshWithAskList and
                // refreshWithoutAskList can build the header from it.
                selectedClassify = info;
                loadAskList(info.getAsk_name());
            }
        }, new ItemClickListener<IRobotAskListModel>() {
            @Override
            public void onItemClick(int parentPos, int childPos, IRobotAskListModel info) {
                try {
                    // The tapped question travels as a Parcelable extra under the key
                    // iRobotAskListModel.
                    startActivity(new Intent(DCSClassifyActivity.this,
                            DCSChatActivity.class)
                            .putExtra("iRobotAskListModel", info));
                } catch (Exception e) {
                    LoggerHolder.getLogger().debug("问题列表：-->", e.toString());
                }
            }
        });
        llChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DCSChatActivity.class));
            }
        });
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtils.showToast(context, getString(R.string.dcs_phone_tips));
            }
        });
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DCSFeedBackActivity.class));
            }
        });
    }

    /**
     * 组件初始化
     *
     * @param savedInstanceState activity重建时传递的数据
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            // A category passed in by the caller is preselected, so the first load also fetches
            // its questions.
            if (getIntent().getParcelableExtra("iRobotAskClassfiTwoModel") != null)
                selectedClassify = getIntent().getParcelableExtra("iRobotAskClassfiTwoModel");
            adapter = new DCSClassifyAdapter(this, items);
            final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            classifyRecyclerView.setAdapter(adapter);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 1 rows take one column each, so four sit side by side; every other
                    // row type fills all 4 columns. For example, 6 type-1 categories take two
                    // rows, 4 then 2, and a header below them gets a row of its own.
                    return adapter.getItemViewType(position) == 1 ? 1 :
                            layoutManager.getSpanCount();
                }
            });
            classifyRecyclerView.setLayoutManager(layoutManager);
            adapter.setSelectedModel(selectedClassify);
            loadClassifyList(ChatApi.iconTagKey);
        } catch (Exception e) {
            ChatUtils.showToast(context, "processLogic：-->" + e.toString());
            LoggerHolder.getLogger().debug("processLogic:", e.toString());
        }
    }

    void loadClassifyList(String type) {
        // The popup stays up until the category request ends or, when a category is selected,
        // until the question request ends.
        showLoading();
        ChatApi.classifyAsk(this, type, new ResultListener<List<IRobotAskClassfiTwoModel>>() {
            @Override
            public void onResult(List<IRobotAskClassfiTwoModel> result) {
                LoggerHolder.getLogger().info(TAG + "irobotAsk4JsonClassify:onReqSuccess", result.toString());
                // An empty result keeps the current lists and screen unchanged and only hides the
                // popup.
                if (result.size() > 0) {
                    classifyList.clear();
                    classifyList.addAll(result);
                    // The question list is only requested when a category is selected. That
                    // request is what hides the popup. Otherwise only the categories are shown.
                    if (selectedClassify != null) {
                        loadAskList(selectedClassify.getAsk_name());
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                items.clear();
                                items.addAll(classifyList);
                                adapter.notifyDataSetChanged();
                                adapter.expandAll();
                                isLoading = false;
                            }
                        });
                        // Called right after posting, so the popup may close a moment before the
                        // grid is refreshed.
                        hideLoading();
                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onError(String error) {
                LoggerHolder.getLogger().info(TAG + "irobotAsk4JsonClassify:onReqFailed", error);
                ChatUtils.showToast(DCSClassifyActivity.this, error);
                hideLoading();
            }
        });
    }

    /**
     * Shows no popup of its own; hideLoading at the end closes the one opened by loadClassifyList
     * and does nothing when none is open.
     */
    void loadAskList(String askName) {
        ChatApi.askList(this, askName, new ResultListener<List<IRobotAskListModel>>() {
            @Override
            public void onResult(List<IRobotAskListModel> result) {
                LoggerHolder.getLogger().info(TAG + "irobotAsk4JsonAskList:onReqSuccess", result.toString());
                // The list is replaced rather than appended to, so picking another category shows
                // only that category's questions.
                askList.clear();
                askList.addAll(result);
                refreshWithAskList();
                hideLoading();
            }

            @Override
            public void onError(String error) {
                LoggerHolder.getLogger().info(TAG + "irobotAsk4JsonAskList:onReqFailed", error);
                ChatUtils.showToast(DCSClassifyActivity.this, error);
                // On failure the categories and the header are still shown, without questions, so
                // questions of a previously chosen category disappear.
                refreshWithoutAskList();
                hideLoading();
            }
        });
    }

    /**
     * Needs a non-null selectedClassify; it is only called from loadAskList, whose callers pass
     * the name of a selected category.
     */
    public void refreshWithAskList() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 填充适配器
                items.clear();
                items.addAll(classifyList);
                aboutItem = new IRobotAskClassfiOneModel();
                aboutItem.setAsk_id(selectedClassify.getAsk_id());
                // The header text is the category name followed by the dcs_classify_about string;
                // for a category named Payments it reads Payments plus that suffix.
                aboutItem.setAsk_name(selectedClassify.getAsk_name() +
                        getString(R.string.dcs_classify_about));
                items.add(aboutItem);
                items.addAll(askList);
                // Passes the latest selectedClassify, which after a click differs from the one
                // given to the adapter in initView.
                adapter.setSelectedModel(selectedClassify);
                adapter.notifyDataSetChanged();
                adapter.expandAll();
                isLoading = false;
            }
        });
    }

    /**
     * Builds the same rows as refreshWithAskList but without the questions, and likewise requires
     * a non-null selectedClassify.
     */
    public void refreshWithoutAskList() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 填充适配器
                items.clear();
                items.addAll(classifyList);
                aboutItem = new IRobotAskClassfiOneModel();
                aboutItem.setAsk_id(selectedClassify.getAsk_id());
                aboutItem.setAsk_name(selectedClassify.getAsk_name() + getString(R.string.dcs_classify_about));
                items.add(aboutItem);
                adapter.setSelectedModel(selectedClassify);
                adapter.notifyDataSetChanged();
                adapter.expandAll();
                isLoading = false;
            }
        });
    }
}
