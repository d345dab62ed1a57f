/*
 * Shows one dialog at a time (alert, list or loading) and toasts for an activity, doing all work
 * through runOnUiThread. Each dialog method first hands over the shared dismiss runnable and then
 * its show task, so the old dialog is taken down before the new one appears. runOnUiThread runs at
 * once on the UI thread and queues in call order otherwise. The field currentDialog is the state
 * shared by both: each show task sets it to the dialog it shows, and the dismiss runnable clears
 * it. Toasts leave the current dialog as it is.
 */
package com.lorbelia.framework.app.ui;

import android.app.Activity;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.log.AppLog;
import com.lorbelia.view.widget.CustomToast;
import com.lorbelia.view.widget.WDAlert;
import com.lorbelia.view.widget.WDAlertList;
import com.lorbelia.view.widget.WDBaseAlert;
import com.lorbelia.view.widget.WDLoading;

import java.util.List;

public class AlertHelper {

    /**
     * Read and written only inside runnables passed to runOnUiThread, so it is touched on the UI
     * thread alone.
     */
    private WDBaseAlert currentDialog;
    private Activity activity;
    /**
     * A single instance is reused by every dismissDialog call; when nothing is shown it does
     * nothing.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentDialog != null) {
                currentDialog.dismiss();
                try {
                    activity.getFragmentManager().beginTransaction()
                            .remove(currentDialog)
                            .commit();
                } catch (IllegalStateException e) {
                    // state already saved; the dialog is dismissed anyway
                }
                // Cleared so a second dismiss before the next show does not dismiss or remove the
                // same fragment again.
                currentDialog = null;
            }
        }
    };

    public AlertHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Same as the seven-argument form with cancelable set to false, so the alert cannot be
     * cancelled by the user unless a caller asks for it.
     */
    public void showAlert(String title, String message, String button1Text, WDAlert.OnConfirmListener confirmListener,
                          String button2Text, WDAlert.OnNegativeListener negativeListener) {
        this.showAlert(title, message, button1Text, confirmListener, button2Text, negativeListener, false);
    }

    public void showAlert(String title, String message, String button1Text, WDAlert.OnConfirmListener confirmListener,
                          String button2Text, WDAlert.OnNegativeListener negativeListener, boolean cancelable) {
        // Queued ahead of the show task, so when the task runs the earlier dialog has already been
        // dismissed and removed.
        dismissDialog();
        activity.runOnUiThread(new ShowAlertTask(title, message, button1Text, confirmListener, button2Text,
                negativeListener, cancelable));
    }

    public void showList(String title, List<String> items) {
        dismissDialog();
        activity.runOnUiThread(new ShowListTask(title, items));
    }

    /**
     * Unlike the dialog methods, this does not dismiss the current dialog, so a toast can appear
     * over an open alert or loading view.
     */
    public void showToast(String tips) {
        activity.runOnUiThread(new ShowToastTask(tips));
    }

    public void dismissDialog() {
        activity.runOnUiThread(dismissRunnable);
    }

    public void showLoading(String title) {
        dismissDialog();
        activity.runOnUiThread(new ShowLoadingTask(title));
    }

    /**
     * Captures the arguments at call time, since it may run later on the UI thread.
     */
    private class ShowAlertTask implements Runnable {

        String title;
        String message;
        String positiveText;
        String negativeText;
        WDAlert.OnConfirmListener positiveListener;
        WDAlert.OnNegativeListener negativeListener;
        boolean cancelable;

        public ShowAlertTask(String title, String message, String positiveText, WDAlert.OnConfirmListener positiveListener, String negativeText, WDAlert.OnNegativeListener negativeListener, boolean cancelable) {
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
            this.cancelable = cancelable;
        }

        @Override
        public void run() {
            WDAlert.Builder builder = new WDAlert.Builder();
            builder.setButton1Text(positiveText);
            builder.setButton2Text(negativeText);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setConfirmListener(positiveListener);
            builder.setNegativeListener(negativeListener);
            WDAlert wdAlert = builder.build();
            wdAlert.setCancelable(cancelable);
            // The value of getAlertType is used as the fragment tag.
            wdAlert.show(activity.getFragmentManager(), wdAlert.getAlertType());
            // Stored only after show so that the next dismiss finds this dialog.
            currentDialog = wdAlert;
        }

    }

    private class ShowListTask implements Runnable {

        String title;
        List<String> items;

        public ShowListTask(String title, List<String> items) {
            this.title = title;
            this.items = items;
        }

        @Override
        public void run() {
            WDAlertList.Builder builder = new WDAlertList.Builder();
            builder.setTitle(title);
            builder.setItems(items);
            WDAlertList wdLoading = builder.build();
            wdLoading.show(activity.getFragmentManager(), wdLoading.getAlertType());
            currentDialog = wdLoading;
        }

    }

    private class ShowLoadingTask implements Runnable {

        private String title;

        public ShowLoadingTask(String title) {
            this.title = title;
        }

        @Override
        public void run() {
            WDLoading wdLoading = new WDLoading();
            wdLoading.setMessage(title);
            wdLoading.show(activity.getFragmentManager(), wdLoading.getAlertType());
            currentDialog = wdLoading;
        }

    }

    private class ShowToastTask implements Runnable {

        private String tips;

        public ShowToastTask(String tips) {
            this.tips = tips;
        }

        @Override
        public void run() {
            AppLog.log(tips);
            // The text is logged even when empty; a toast is made only when StringUtil.isEmpty
            // says it is not empty.
            if (!StringUtil.isEmpty(tips)) {
                CustomToast.makeText(activity.getApplicationContext(), tips).show();
            }
        }

    }

}
