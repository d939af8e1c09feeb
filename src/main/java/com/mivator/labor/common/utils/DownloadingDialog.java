/*
 * Shows a dialog that cannot be cancelled, holding a title, a horizontal progress bar out of 100
 * and a megabyte counter, all built in code without a layout file. Callers feed it downloaded and
 * total bytes through setProgress, which has no effect until the dialog has been created.
 */
package com.mivator.labor.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 新版本下载进度框
 */
public class DownloadingDialog extends Dialog {
    private ProgressBar mProgressBar;
    private TextView mProgressText;

    public DownloadingDialog(Context context) {
        super(context);
        // Neither Back nor a tap outside closes it, so only dismiss ends it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp converted to pixels for the padding on all sides.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText("正在下载新版本");
        title.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressText = new TextView(getContext());
        mProgressText.setGravity(Gravity.END);
        layout.addView(title);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(mProgressText);
        setContentView(layout);
        // Starts at 0% and 0.00M/0.00M.
        setProgress(0, 0);
    }

    /**
     * @param progress 已下载字节数
     * @param total    总字节数
     */
    public void setProgress(long progress, long total) {
        // Views are built in onCreate, which runs on first show; calls before that are dropped.
        if (mProgressBar == null) {
            return;
        }
        // Multiplying before dividing keeps precision: 5 MB of 20 MB gives 25. A total of zero or
        // less shows 0%.
        int percent = total > 0 ? (int) (progress * 100 / total) : 0;
        mProgressBar.setProgress(percent);
        // Bytes divided by 1048576 give megabytes with two decimals, so 5242880 shows as 5.00M.
        mProgressText.setText(String.format(Locale.CHINA, "%.2fM/%.2fM", progress / 1048576f, total / 1048576f));
    }
}
