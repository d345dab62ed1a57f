package com.misarel.safekb.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.Window;
import android.view.WindowManager;

/**
 * 键盘工具：窗口属性与输入框光标
 */
public class KeyboardUtils {
    private static Context context = null;

    /**
     * 保存键盘所在的Context
     */
    public static void initContext(Context context) {
        KeyboardUtils.context = context;
    }

    /**
     * 键盘窗口不遮暗下方界面，也不弹出系统键盘
     */
    public static void applyWindowFlags(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 判断选中区间是否在文本范围内
     */
    public static boolean isSelectionValid(Editable text, int selectStart, int selectEnd) {
        return selectStart >= 0 && selectStart <= selectEnd && selectEnd <= text.length();
    }

    /**
     * 恢复光标，超出文本范围的部分截到文本末尾
     */
    public static void restoreSelection(Editable text, int selectStart, int selectEnd) {
        int length = text.length();
        int start = selectStart < 0 ? length : Math.min(selectStart, length);
        int end = selectEnd < 0 ? length : Math.min(selectEnd, length);
        Selection.setSelection(text, Math.min(start, end), Math.max(start, end));
    }

    /**
     * 把光标放到指定位置
     */
    public static void clampSelection(Editable text, int index) {
        Selection.setSelection(text, Math.max(0, Math.min(index, text.length())));
    }
}
