package com.lorbelia.loan.common.event;

/**
 * <p>描述：[基于 eventbus 的 通知装载器]。<br/></p>
 */
public class TextHolder {
    public String text;
    /**
     * Carries a notification's text exactly as given, with no trimming or null check.
     */
    public TextHolder(String text){
        this.text = text;
    }
}
