/*
 * A dialog with an optional icon and title, a message and one or two buttons, built through a
 * Builder. The Builder setters fill an AlertParams holder, and build() copies those values into a
 * new dialog's fields before any view exists. When the base class creates the view, initViews
 * moves the stored fields into the views and chooses between one and two buttons. bindListeners
 * then routes button1, button2 and close clicks to dismissal, followed by the matching listener.
 */
package com.lorbelia.view.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.view.R;

/**
 * 普通弹窗
 */
public class WDAlert extends WDBaseAlert {

    /**
     * Holds the builder values until build() copies them into a new dialog, whose views do not
     * exist yet at that point.
     */
    private static class AlertParams {

        private Drawable icon;
        private CharSequence title;
        private CharSequence message;
        private CharSequence button2Text;
        private CharSequence button1Text;
        private OnConfirmListener confirmListener;
        private OnNegativeListener negativeListener;
        private OnCloseListener closeListener;

        /**
         * Text and icon are copied only when non-null, so unset builder values leave the dialog's
         * fields untouched. The listeners are always copied, so a null listener is set as null.
         */
        private void apply(WDAlert dialog) {
            if (icon != null) {
                dialog.setIcon(icon);
            }
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (button2Text != null) {
                dialog.setButton2Text(button2Text);
            }
            if (button1Text != null) {
                dialog.setButton1Text(button1Text);
            }
            dialog.setConfirmListener(confirmListener);
            dialog.setNegativeListener(negativeListener);
            dialog.setCloseListener(closeListener);
        }
    }

    public static class Builder {

        private AlertParams params;

        public Builder() {
            params = new AlertParams();
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setButton1Text(CharSequence button1Text) {
            params.button1Text = button1Text;
            return this;
        }

        public Builder setButton2Text(CharSequence button2Text) {
            params.button2Text = button2Text;
            return this;
        }

        public Builder setConfirmListener(OnConfirmListener confirmListener) {
            params.confirmListener = confirmListener;
            return this;
        }

        public Builder setNegativeListener(OnNegativeListener negativeListener) {
            params.negativeListener = negativeListener;
            return this;
        }

        /**
         * Each call creates a new dialog from the same params, so one Builder can produce several
         * dialogs with the same settings.
         */
        public WDAlert build() {
            WDAlert dialog = new WDAlert();
            params.apply(dialog);
            return dialog;
        }

    }

    private Drawable icon;

    private CharSequence title;
    private CharSequence message;

    private CharSequence button2Text;
    private CharSequence button1Text;
    /**
     * Filled from the btn_confirm string in initViews. It becomes the single button's text when
     * neither button text is set.
     */
    private CharSequence defaultButtonText;

    private TextView titleView;
    private TextView messageView;

    private WDButton button1;
    private WDButton button2;
    private View buttonDivider;

    public interface OnConfirmListener {

        void onConfirm();

    }

    public interface OnNegativeListener {

        void onNegative();

    }

    public interface OnCloseListener {

        void onClose();

    }

    private OnConfirmListener confirmListener;
    private OnNegativeListener negativeListener;
    private OnCloseListener closeListener;

    @Override
    public int getLayoutId() {
        return R.layout.view_alert;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        titleView = (TextView) view.findViewById(R.id.title);
        // The title stays hidden unless a non-empty title was stored before the views were
        // created.
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.message);
        button1 = (WDButton) view.findViewById(R.id.button1);
        button2 = (WDButton) view.findViewById(R.id.button2);
        buttonDivider = view.findViewById(R.id.dialog_buttonPanel_v_divide);
        defaultButtonText = ResourceUtils.getString(R.string.btn_confirm);
        if (!StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        messageView.setText(message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // The buttons are configured only here. Later calls to setButton1Text or setButton2Text
        // store text that the buttons do not read.
        updateButtons();
    }

    @Override
    protected void bindListeners(View view) {
        super.bindListeners(view);
        // All three clickable views share one listener, which tells them apart by view id.
        view.findViewById(R.id.close).setOnClickListener(clickListener);
        button1.setOnClickListener(clickListener);
        button2.setOnClickListener(clickListener);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Before the views exist this only stores the title. Afterwards it also makes the title
     * visible, even for empty text, unlike the check in initViews.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setButton1Text(CharSequence button1Text) {
        this.button1Text = button1Text;
    }

    public void setButton2Text(CharSequence button2Text) {
        this.button2Text = button2Text;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setNegativeListener(OnNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Two buttons are shown only when both texts are non-null. Otherwise button2 and the divider
     * are hidden, and button1 shows button1Text, else button2Text, else the default text. Example:
     * if only button2Text is set to a cancel label, one button shows that label, but its id is
     * button1, so a click calls confirmListener.
     */
    private void updateButtons() {
        if (button1Text != null && button2Text != null) {
            button1.setText(button1Text);
            button2.setText(button2Text);
        } else {
            // The chosen text is written back into button1Text, so the field is non-null after
            // this line.
            button1Text = button1Text != null ? button1Text : (button2Text != null ? button2Text : defaultButtonText);
            // 只有一个按钮
            button2.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            button1.setText(button1Text);
            button1.setBackgroundResource(R.drawable.alert_btn_single);
            // The cast requires button1's parent in view_alert to be a LinearLayout. The weight of
            // 0.5 sizes the lone button within that row.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) button1.getLayoutParams();
            layoutParam.weight = 0.5F;
            button1.setLayoutParams(layoutParam);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored unless the dialog is showing and the fragment is resumed, so taps
            // after dismissal do nothing.
            if (getDialog() != null && getDialog().isShowing() && isResumed()) {
                int id = v.getId();
                if (R.id.button1 == id) {
                    // Each branch dismisses first and then calls its listener, so the listener
                    // runs after the dialog has been asked to close.
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                } else if (R.id.button2 == id) {
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onNegative();
                    }
                } else if (R.id.close == id) {
                    dismiss();
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            }
        }
    };


}
