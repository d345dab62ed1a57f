/*
 * Shows a download progress dialog whose title, bar, percentage and size text follow setTitle,
 * setMax and setProgress. The title and maximum are kept in fields so initViews can apply them
 * once the layout's views are found. Each setter also updates the live view when it already
 * exists. setProgress feeds the ProgressBar and then builds both texts from the bar's own progress
 * and max.
 */
package com.lorbelia.loan.user.setting.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDBaseAlert;

import java.text.DecimalFormat;

public class DialogDownloadProgress extends WDBaseAlert {

    private int max;
    private String title;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView percentView;
    private TextView sizeView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_download_progress;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        titleView = (TextView) v.findViewById(R.id.tvTitle);
        titleView.setText(title);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        progressBar.setMax(max);
        percentView = (TextView) v.findViewById(R.id.progressPercent);
        sizeView = (TextView) v.findViewById(R.id.progressSize);
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMax(int max) {
        this.max = max;
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    /**
     * Both texts use progressBar.getProgress() rather than the argument, so they show the value
     * the bar accepted; the bar's max must be above zero or the percentage division throws.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);

            if (percentView != null) {
                // The 100L makes the product a long so large byte counts don't overflow int; e.g.
                // progress 512 of max 2048 gives 51200 / 2048 = 25.
                percentView.setText(ResourceUtils.getFormattedString(R.string.progress_percent, progressBar.getProgress() * 100L / progressBar.getMax()));
            }

            if (sizeView != null) {
                sizeView.setText(ResourceUtils.getFormattedString(R.string.progress_size, formatSize(progressBar.getProgress()), formatSize(progressBar.getMax())));
            }
        }
    }


    /**
     * 格式化文件大小
     */
    public static String formatSize(long kb) {
        String formatedSize;
        if (kb <= 0) {
            formatedSize = "0";
        } else {
            final DecimalFormat format = new DecimalFormat("0.00");
            // Units switch at 100, not 1024: 50 gives "50.00b", 150 gives 150/1024 = 0.146 shown
            // as "0.15k", and 204800 gives 200 and then 0.195 shown as "0.20M"; zero or less gives
            // "0".
            if (kb > 100) {
                final double s = kb / 1024d;
                if (s > 100) {
                    formatedSize = formatNumber(s / 1024, format) + "M";
                } else {
                    formatedSize = formatNumber(s, format) + "k";
                }
            } else {
                formatedSize = formatNumber(kb, format) + "b";
            }
        }
        return formatedSize;
    }

    private static String formatNumber(double d, DecimalFormat format) {
        return format.format(d);
    }

}
