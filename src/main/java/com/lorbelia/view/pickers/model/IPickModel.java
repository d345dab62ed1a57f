package com.lorbelia.view.pickers.model;

import java.util.ArrayList;

/**
 * 选择器的一项: 显示的文字, 以及该类选项的全部数据
 */
public abstract class IPickModel {

    /**
     * 选择器中显示的文字
     */
    public abstract String getPickerViewText();

    /**
     * 该类选项的全部数据
     */
    public abstract ArrayList<? extends IPickModel> getData();
}
