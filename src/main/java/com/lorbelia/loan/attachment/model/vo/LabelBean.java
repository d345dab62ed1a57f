package com.lorbelia.loan.attachment.model.vo;

import android.text.TextUtils;

/**
 * 附件分组的标题与副标题
 */
public class LabelBean {

    private String title;
    private String subTitle;

    public LabelBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /** 没有标题时只显示一行说明 */
    public boolean isSingle() {
        return TextUtils.isEmpty(title);
    }
}
