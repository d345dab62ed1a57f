package com.galtador.chatsdk.model;

/**
 * 反馈分类：classify为分类编码，name为显示名，isCheck为是否选中
 */
public class DCSFeedBackClassiyTypeModel {
    public String classify;
    public String name;
    public boolean isCheck;

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DCSFeedBackClassiyTypeModel{classify='" + classify + "', name='" + name + "', isCheck=" + isCheck + '}';
    }
}
