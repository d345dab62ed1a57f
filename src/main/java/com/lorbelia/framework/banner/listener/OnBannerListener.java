package com.lorbelia.framework.banner.listener;

/**
 * banner图片点击
 */
public interface OnBannerListener {

    /**
     * @param position 被点击图片的位置，从0开始
     */
    void OnBannerClick(int position);
}
