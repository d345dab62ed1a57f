// Stand-in for Qiyu's UICustomization (com.qiyukf.unicorn.api), which no registry serves.
package com.qiyukf.unicorn.api;

public class UICustomization {

    /** 标题栏背景色 */
    public int titleBackgroundColor;

    /** 标题栏风格 */
    public int titleBarStyle;

    /** 屏幕方向 */
    public int screenOrientation;
}
