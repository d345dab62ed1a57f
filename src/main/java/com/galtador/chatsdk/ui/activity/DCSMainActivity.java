/*
 * Shows a help-center home screen with an optional banner carousel, up to two label images, a
 * four-column grid of category entries followed by a hot-question section, and chat, phone,
 * feedback and search entries. initView sizes views from the screen width and creates
 * classifyAdapter, and initEvents then attaches item listeners to that adapter, so initView has to
 * run first. Data loads as one chain: bindClickListeners shows the loading state and fetches
 * advertising, then calls loadClassify, which calls loadAskList. Each step runs whether the
 * previous request succeeded or failed. loadAskList rebuilds the shared items list from
 * classifyList and hotList, refreshes the grid, decides whether to show the empty view and ends
 * the loading state.
 */
package com.galtador.chatsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.adapter.DCSClassifyAdapter;
import com.galtador.chatsdk.adapter.DCSMainHeadViewRollViewAdapter;
import com.galtador.chatsdk.callback.ItemClickListener;
import com.galtador.chatsdk.callback.ResultListener;
import com.galtador.chatsdk.image.BaseImageLoader;
import com.galtador.chatsdk.image.ImageHelper;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.manager.AppConfig;
import com.galtador.chatsdk.manager.ChatApi;
import com.galtador.chatsdk.model.ActiveAdvertisingModel;
import com.galtador.chatsdk.model.DCSBaseRequestModel;
import com.galtador.chatsdk.model.IRobotAskClassfiOneModel;
import com.galtador.chatsdk.model.IRobotAskClassfiTwoModel;
import com.galtador.chatsdk.model.IRobotAskListModel;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.widget.DCSImageView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class DCSMainActivity extends DCSBaseActivity {

    /**
     * Empty-state view. loadAskList makes it visible only when there are no grid rows and no
     * banner or label to show. Tapping it hides it and restarts the loading chain.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.mRollViewPager)
    RollPagerView mRollViewPager;
    @BindView(R.id.iv_label_1)
    DCSImageView ivLabel1;
    @BindView(R.id.iv_label_2)
    DCSImageView ivLabel2;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.classify_recycler_view)
    RecyclerView classifyRecyclerView;
    @BindView(R.id.text_chat)
    TextView textChat;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_feedback)
    TextView textFeedback;
    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.fl_contact)
    FrameLayout flContact;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private Context context2;
    private static final String TAG = DCSMainActivity.class.getSimpleName();

    DCSClassifyAdapter classifyAdapter;
    /**
     * Rows handed to classifyAdapter's constructor. loadAskList clears and refills this list in
     * the order category entries, hot header, hot questions, and then notifies the adapter.
     */
    List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Holds the last non-empty category result. An empty response leaves it unchanged, so a reload
     * can still show the earlier categories.
     */
    List<IRobotAskClassfiTwoModel> classifyList = new ArrayList<>();
    List<IRobotAskListModel> hotList = new ArrayList<>();
    DCSMainHeadViewRollViewAdapter bannerAdapter;
    /**
     * Last advertising payload, null until a response arrives with non-null data. The label and
     * banner click listeners read it at tap time, so a later reload changes what they open.
     */
    ActiveAdvertisingModel advertising;

    /**
     * Pixel sizes computed once in initView from the screen width. adjustLayout and the label
     * image loads reuse them.
     */
    int margin;
    int screenWidth;
    int itemWidth;
    int itemHeight;

    /**
     * Set to the first category's ask id only while it is still null or empty, so a value already
     * present survives reloads.
     */
    String selectedAskId;

    /**
     * The layout is set before super.onCreate, so the view hierarchy already exists when the base
     * class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dcs_activity_dcs_main);
        context2 = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textTitle.setText(getString(R.string.dcs_title_main));
    }

    @Override
    protected void initEvents() {
        // Three listeners, in this order. IRobotAskClassfiOneModel rows, such as the hot-section
        // header built in loadAskList, do nothing. Second-level categories open
        // DCSClassifyActivity and hot questions open DCSChatActivity, each passing the tapped
        // model as an extra. A failing start is only logged.
        classifyAdapter.setListeners(new ItemClickListener<IRobotAskClassfiOneModel>() {
            @Override
            public void onItemClick(int position, int data_posttion, IRobotAskClassfiOneModel model) {
            }
        }, new ItemClickListener<IRobotAskClassfiTwoModel>() {
            @Override
            public void onItemClick(int position, int data_posttion, IRobotAskClassfiTwoModel model) {
                try {
                    startActivity(new Intent(DCSMainActivity.this, DCSClassifyActivity.class).
                            putExtra("iRobotAskClassfiTwoModel", model));

                } catch (Exception e) {
                    LoggerHolder.getLogger().debug("二级分类：-->", e.toString());
                }
            }
        }, new ItemClickListener<IRobotAskListModel>() {
            @Override
            public void onItemClick(int position, int data_posttion, IRobotAskListModel model) {
                try {
                    startActivity(new Intent(DCSMainActivity.this, DCSChatActivity.class).
                            putExtra("iRobotAskListModel", model));
                } catch (Exception e) {
                    LoggerHolder.getLogger().debug("热门问题：-->", e.toString());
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
                ChatUtils.showPhoneDialog(context, R.string.dcs_phone_tips);
            }
        });
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DCSFeedBackActivity.class));
            }
        });
        // Retrying from the empty state hides it first and then reruns the whole advertising,
        // category and hot-question chain.
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llEmpty.setVisibility(View.GONE);
                bindClickListeners();
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DCSMainActivity.this, DCSChatActivity.class));
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Example at 1080 px wide, where 7.5 dp is 15 px: itemWidth = 540 - 15 = 525. itemHeight =
        // 525 * 150 / 400 = 196 after integer division, so the label images keep a 400:150 shape.
        screenWidth = ChatUtils.getScreenWidth(this);
        itemWidth = screenWidth / 2 - ChatUtils.dipToPx(this, 7.5f);
        itemHeight = itemWidth * 150 / 400;
        margin = ChatUtils.dipToPx(context, 5.0f);
        classifyAdapter = new DCSClassifyAdapter(this, items);
        // Four columns. The span lookup below asks the adapter for view types, so type-1 items sit
        // four to a row and every other row type spans the full width.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        classifyRecyclerView.setAdapter(classifyAdapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 1 take a single column, all others fill the whole row
                return classifyAdapter.getItemViewType(position) != 1 ?
                        layoutManager.getSpanCount() : 1;
            }
        });
        classifyRecyclerView.setLayoutManager(layoutManager);
        classifyRecyclerView.setNestedScrollingEnabled(false);
        // adjustLayout needs screenWidth and itemHeight from the lines above, and
        // bindClickListeners then starts the first load.
        adjustLayout();
        bindClickListeners();
    }

    /**
     * Second step of the load chain. A non-empty result replaces classifyList, while an empty one
     * keeps the old list and ends the loading state early. In every case, including errors, it
     * continues with loadAskList for the hot-question tag key.
     */
    void loadClassify(String tagKey) {
        ChatApi.classifyAsk(this, tagKey,new ResultListener<List<IRobotAskClassfiTwoModel>>() {
            @Override
            public void onResult(List<IRobotAskClassfiTwoModel> list) {
                LoggerHolder.getLogger().log(TAG + "irobotAsk4JsonClassify:onReqSuccess", list.toString());
                if (list.size() > 0) {
                    classifyList.clear();
                    classifyList.addAll(list);
                    if (selectedAskId == null || selectedAskId.equals("")) {
                        selectedAskId = classifyList.get(0).getAsk_id();
                    }
                } else {
                    hideLoading();
                }
                loadAskList(ChatApi.hotQuestionTagKey);
            }

            @Override
            public void onError(String error) {
                LoggerHolder.getLogger().log(TAG + "irobotAsk4JsonClassify:onReqFailed", error);
                loadAskList(ChatApi.hotQuestionTagKey);
            }
        });
    }

    /**
     * Last step of the load chain. Both callbacks end with hideLoading.
     */
    void loadAskList(String tagKey) {
        ChatApi.hotQuestions(this, tagKey,
                new ResultListener<List<IRobotAskListModel>>() {
                    @Override
                    public void onResult(List<IRobotAskListModel> list) {
                        LoggerHolder.getLogger().log(TAG + "irobotAsk4JsonAskList:onReqSuccess", list.toString());
                        // items is rebuilt on every result. An empty hot list keeps the previous
                        // hotList contents, as classify does.
                        if (list.size() > 0) {
                            hotList.clear();
                            hotList.addAll(list);
                        }
                        items.clear();
                        items.addAll(classifyList);
                        if (hotList.size() > 0) {
                            // The hot section gets a header row whose id and name are both the
                            // dcs_main_hot string. The header is added only when hotList has
                            // entries.
                            IRobotAskClassfiOneModel addHotHeader = new IRobotAskClassfiOneModel();
                            addHotHeader.setAsk_id(getString(R.string.dcs_main_hot));
                            addHotHeader.setAsk_name(getString(R.string.dcs_main_hot));
                            items.add(addHotHeader);
                            items.addAll(hotList);
                        }
                        classifyAdapter.notifyDataSetChanged();
                        classifyAdapter.expandAll();
                        // The empty state is shown only when nothing at all can be displayed: no
                        // grid rows, and either no advertising or advertising whose banner and
                        // label lists are both null or empty. Example: zero categories, zero hot
                        // questions and one banner leave llEmpty hidden. This branch only ever
                        // shows llEmpty; its click handler is what hides it.
                        if (items.size() == 0 &&
                                (advertising == null ||
                                        ((advertising.getBanner() == null || advertising.getBanner().size() == 0) &&
                                                (advertising.getLabel() == null || advertising.getLabel().size() == 0)))) {
                            classifyAdapter.notifyDataSetChanged();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(String error) {
                        LoggerHolder.getLogger().log(TAG + "irobotAsk4JsonAskList:onReqFailed", error);
                        // On failure, items is not rebuilt, so rows from an earlier load stay on
                        // screen and the same empty-state test applies.
                        if (items.size() == 0 &&
                                (advertising == null ||
                                        ((advertising.getBanner() == null || advertising.getBanner().size() == 0) &&
                                                (advertising.getLabel() == null || advertising.getLabel().size() == 0)))) {
                            classifyAdapter.notifyDataSetChanged();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * First step of the load chain and the only place that shows the loading state. Advertising is
     * stored and displayed only when the response and its data are non-null. Whether the request
     * succeeds or fails, it then calls loadClassify with the icon tag key.
     */
    void bindClickListeners() {
        showLoading();
        ChatApi.getActiveAdvertising(this, new ResultListener<DCSBaseRequestModel<ActiveAdvertisingModel>>() {
            @Override
            public void onResult(DCSBaseRequestModel<ActiveAdvertisingModel> model) {
                LoggerHolder.getLogger().log(TAG + "getActiveAdvertising:onReqSuccess", String.valueOf(model));
                if (model != null && model.getData() != null) {
                    advertising = model.getData();
                    showAdvertising();
                }
                loadClassify(ChatApi.iconTagKey);
            }

            @Override
            public void onError(String error) {
                LoggerHolder.getLogger().log(TAG + "irobotAsk4JsonAskList:onReqFailed", error);
                loadClassify(ChatApi.iconTagKey);
            }
        });
    }

    /**
     * The banner height is 35% of the screen width, so 1080 px gives 378 px. The label row spans
     * the screen minus 10 dp, is itemHeight tall, and gets top and bottom margins of margin.
     */
    private void adjustLayout() {
        LinearLayout.LayoutParams rollParams = new LinearLayout.LayoutParams(screenWidth, screenWidth * 350 / 1000);
        mRollViewPager.setLayoutParams(rollParams);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                (screenWidth - ChatUtils.dipToPx(context, 10.0f)),
                itemHeight);
        llLabel.setLayoutParams(labelParams);
        ChatUtils.setMargins(llLabel, 0, margin, 0, margin);
    }

    private void showAdvertising() {
        // The banner adapter is rebuilt on every call, even when the banner list is null or empty;
        // in that case the pager is hidden.
        bannerAdapter = new DCSMainHeadViewRollViewAdapter(this, advertising.getBanner());
        mRollViewPager.setAdapter(bannerAdapter);
        if (advertising.getBanner() != null && advertising.getBanner().size() > 0) {
            mRollViewPager.setVisibility(View.VISIBLE);
        } else {
            mRollViewPager.setVisibility(View.GONE);
        }
        // A null first label hides the whole label row even when a second label exists, because
        // the block further down only fills ivLabel2 and never changes visibility.
        if (advertising.getLabel() != null && advertising.getLabel().size() > 0) {
            if (advertising.getLabel().get(0) != null) {
                llLabel.setVisibility(View.VISIBLE);
                ivLabel1.setVisibility(View.VISIBLE);
                ivLabel2.setVisibility(View.VISIBLE);
                // The image URL is AppConfig.fileDownloadUrl followed by the label's image path.
                // It is requested at itemWidth by itemHeight, with dcs_ic_holder_light passed for
                // both placeholder arguments, and the listener sets the bitmap once it has loaded.
                ImageHelper.displayImage(this,
                        ivLabel1,
                        AppConfig.fileDownloadUrl + advertising.getLabel().get(0).getImage(),
                        R.drawable.dcs_ic_holder_light, R.drawable.dcs_ic_holder_light,
                        itemWidth, itemHeight,
                        new BaseImageLoader.DisplayListener() {
                            @Override
                            public void onComplete(View view, String imageUri, Bitmap loadedBitmap) {
                                ivLabel1.setImageBitmap(loadedBitmap);
                            }
                        });
                // The label model is passed to DCSWebViewActivity as a Parcelable under the key
                // activeAdvertising. The same key is used for the second label and for banner
                // taps.
                ivLabel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DCSMainActivity.this, DCSWebViewActivity.class)
                                .putExtra("activeAdvertising", (Parcelable) advertising.getLabel().get(0)));
                    }
                });
            } else {
                llLabel.setVisibility(View.GONE);
                ivLabel1.setVisibility(View.GONE);
                ivLabel2.setVisibility(View.GONE);
            }
        } else {
            llLabel.setVisibility(View.GONE);
            ivLabel1.setVisibility(View.GONE);
            ivLabel2.setVisibility(View.GONE);
        }
        // ivLabel2 gets an image and a click listener only when a second non-null label exists.
        // With a single label it is made visible above but receives neither here.
        if (advertising.getLabel() != null && advertising.getLabel().size() > 1) {
            if (advertising.getLabel().get(1) != null) {
                ImageHelper.displayImage(this,
                        ivLabel2,
                        AppConfig.fileDownloadUrl + advertising.getLabel().get(1).getImage(),
                        R.drawable.dcs_ic_holder_light, R.drawable.dcs_ic_holder_light,
                        itemWidth, itemHeight,
                        new BaseImageLoader.DisplayListener() {
                            @Override
                            public void onComplete(View view, String imageUri, Bitmap loadedBitmap) {
                                ivLabel2.setImageBitmap(loadedBitmap);
                            }
                        });
                ivLabel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DCSMainActivity.this, DCSWebViewActivity.class)
                                .putExtra("activeAdvertising", (Parcelable) advertising.getLabel().get(1)));
                    }
                });
            }
        }
        // The pager position indexes advertising.getBanner() as it stands at tap time.
        mRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LoggerHolder.getLogger().log(TAG, "getHeaderView:position--->" + position);
                startActivity(new Intent(DCSMainActivity.this, DCSWebViewActivity.class)
                        .putExtra("activeAdvertising", (Parcelable) advertising.getBanner().get(position)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears RichText state associated with this activity after the base teardown has run.
        RichText.clear(this);
    }
}
