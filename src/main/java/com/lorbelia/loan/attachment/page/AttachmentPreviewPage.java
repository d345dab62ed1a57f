/*
 * Shows a set of images, local or remote, as swipeable, zoomable full-screen pages, starting at a
 * chosen one. initViews looks up the pager and header views, so it must run before showPreview or
 * setTitle. showPreview builds one BigImageView per path, wraps the views in a PreviewPagerAdapter
 * and selects the start page.
 */
package com.lorbelia.loan.attachment.page;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.BiggerImage.BigImageView;
import com.lorbelia.framework.BiggerImage.FrescoImageLoader;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.adapter.PreviewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页面对应的Delegate。
 */

public class AttachmentPreviewPage extends BaseDelegate {

    /** 图片翻页容器 */
    public ViewPager viewPager;
    /** 每张图片对应的预览视图 */
    private List<View> pageViews;
    /**
     * Replaced on each showPreview call, together with the page list.
     */
    public PreviewPagerAdapter pagerAdapter;
    /** 顶部的返回按钮 */
    private ImageView backButton;

    /** 顶部的标题 */
    private TextView titleView;
    private ImageView deleteButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attach_preview;
    }

    @Override
    public void initViews() {
        super.initViews();
        viewPager = (ViewPager) getView(R.id.view_pager);
        backButton = (ImageView) getView(R.id.iv_back);
        titleView = (TextView) getView(R.id.tv_title);
        deleteButton = (ImageView) getView(R.id.iv_delete);
    }

    /**
     * pos is the index into filePaths of the page shown first; each call discards the previous
     * pages.
     */
    public void showPreview(int pos, List<String> filePaths) {
        pageViews = new ArrayList<>();
        for (String path : filePaths) {
            // 非网络地址且无file://前缀时视为本地路径
            if ((!path.startsWith("http://") &&
                    !path.startsWith("https://")) &&
                    !path.startsWith("file://")) {
                path = "file://" + path;
            }
            BigImageView view = new BigImageView(getActivity());
            // Each view gets its own Fresco loader, created from the application context.
            view.setImageLoader(FrescoImageLoader.create(getActivity().getApplicationContext()));
            view.showImage(Uri.parse(path));
            // -1 is MATCH_PARENT, so each page fills the pager in both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.setInitScaleType(2);
            view.setBackgroundColor(ResourceUtils.getColor(R.color.color_B3118CE8));
            pageViews.add(view);
        }
        pagerAdapter = new PreviewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so the pager already has the pages to select from.
        viewPager.setCurrentItem(pos);
    }

    /**
     * titleView is null until initViews has run.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
