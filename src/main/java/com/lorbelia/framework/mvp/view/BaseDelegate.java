package com.lorbelia.framework.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 视图层代理的基类：加载子类给出的布局，查找并缓存控件
 */
public abstract class BaseDelegate implements IDelegate {
    private final SparseArray<View> mViews = new SparseArray<>();
    private View rootView;

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews.clear();
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initViews() {
    }

    /** 按 id 查找控件，找到后缓存 */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (T) view;
    }

    public <T extends View> T findView(int id) {
        return getView(id);
    }

    public <T extends View> T get(int id) {
        return getView(id);
    }

    /** 缓存一个控件（如 ViewStub 加载出的视图），之后 getView(id) 直接返回它 */
    public void cacheView(int id, View view) {
        mViews.put(id, view);
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    /** 输入框的文字 */
    public String getEditText(int id) {
        EditText editText = getView(id);
        return editText.getText().toString();
    }

    /**
     * 软键盘弹出时上移 rootId 的内容，使 bottomId 的控件露在键盘之上；键盘收起时复位
     */
    public void bindKeyboardScroll(int rootId, int bottomId) {
        final View root = getView(rootId);
        final View bottom = getView(bottomId);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int hidden = root.getRootView().getHeight() - visible.bottom;
                if (hidden > root.getRootView().getHeight() / 4) {
                    int[] location = new int[2];
                    bottom.getLocationInWindow(location);
                    int overlap = location[1] + bottom.getHeight() + root.getScrollY() - visible.bottom;
                    root.scrollTo(0, Math.max(overlap, 0));
                } else if (root.getScrollY() != 0) {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    public void setOnClickListeners(View.OnClickListener listener, int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }
    }

    /** 根视图所在的 Activity */
    public Activity getActivity() {
        Context context = rootView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
