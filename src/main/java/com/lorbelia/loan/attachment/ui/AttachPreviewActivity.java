/*
 * Shows the attachment images of one group full screen in a pager, opened from the attachment list
 * through start(). The starting item, group index, path list and bean list arrive as Intent
 * extras, and onExtrasReady reads them before initData builds the pager. Page selections keep
 * previewIndex on the page in view, so the delete button always removes the visible image. A
 * delete removes the path from this screen's list and posts a DataResult with code 100070 on
 * EventBus so the list screen can update its own data. The activity finishes once no paths remain.
 */
package com.lorbelia.loan.attachment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.model.vo.AttachDeleteEvent;
import com.lorbelia.loan.attachment.model.vo.AttachmentBean;
import com.lorbelia.loan.attachment.page.AttachmentPreviewPage;
import com.lorbelia.loan.common.event.DataResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 附件预览Activity
 */

public class AttachPreviewActivity extends BaseActivity<AttachmentPreviewPage> {

    /**
     * Zero-based page in view; deleteImage uses it as the index of the path to remove.
     */
    private int previewIndex;
    private List<String> paths;
    /**
     * Group index in the list screen; it is sent back unchanged in each delete event.
     */
    private int adapterIndex;
    private ArrayList<AttachmentBean> beans;

    /**
     * index is the caller's one-based item position, and onExtrasReady turns it into a zero-based
     * page.
     */
    public static void start(Context context, int adapterIndex, int index, ArrayList<String> pathList, ArrayList<AttachmentBean> beans) {
        Intent intent = new Intent(context, AttachPreviewActivity.class);
        intent.putExtra("attachment_preview_index", index);
        intent.putExtra("attachment_adapter_index", adapterIndex);
        intent.putExtra("attachment_bean_list", pathList);
        intent.putExtra("data", beans);
        context.startActivity(intent);
    }

    @Override
    protected Class<AttachmentPreviewPage> getDelegateClass() {
        return AttachmentPreviewPage.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        //视为第几个item
        previewIndex = extras.getInt("attachment_preview_index");
        //adapter的index
        adapterIndex = extras.getInt("attachment_adapter_index",0);
        beans = extras.getParcelableArrayList("data");
        // The list passes one-based positions, so 3 becomes page 2; 0 is left at 0 rather than
        // going to -1.
        if(previewIndex > 0){
            previewIndex = previewIndex - 1;
        }
        paths = extras.getStringArrayList("attachment_bean_list");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, and the check here requires API 21 or
        // newer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected boolean isWrapperEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();

        delegate.setOnClickListeners(this, R.id.iv_back, R.id.iv_delete);

        // Each page change updates previewIndex and the title "current of total", so 0 selected
        // with 4 paths shows 1 of 4.
        RxViewPager.pageSelections(((AttachmentPreviewPage) delegate).viewPager)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) integer -> {
                    previewIndex = integer;
                    ((AttachmentPreviewPage) delegate).setTitle(ResourceUtils.getFormattedString(R.string.attachment_preview_title, (integer + 1), paths.size()));
                });

        ((AttachmentPreviewPage) delegate).showPreview(previewIndex, paths);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                deleteImage(previewIndex);
                break;
            default:
                break;
        }
    }

    /**
     * 删除图片
     */
    private void deleteImage(int index) {

        paths.remove(index);

        AttachDeleteEvent eventInfo = new AttachDeleteEvent(adapterIndex, index);

        DataResult dataResult = new DataResult(100070, eventInfo);

        EventBus.getDefault().post(dataResult);

        // With no paths left there is nothing to show, so the screen closes.
        if (paths.size() == 0) {
            finish();
        } else {
            // Clamps the page after a removal at the end: viewing page 2 of 3 and deleting leaves
            // 2 paths, so previewIndex becomes 1. Page 0 needs no clamp because the list is not
            // empty here.
            if (previewIndex > 0) {
                if (previewIndex >= paths.size()) {
                    previewIndex = paths.size() - 1;
                }
            }
            delegate.setTitle(ResourceUtils.getFormattedString(R.string.attachment_preview_title, (previewIndex + 1), paths.size()));
            ((AttachmentPreviewPage) delegate).showPreview(previewIndex, paths);
        }
    }

}
