/*
 * Builds and shows a spinner dialog on a transparent window, with an optional white message under
 * the spinner and an optional title.
 */
package com.mivator.labor.labor.view.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 透明背景的网络加载框
 */
public class ClearProgressDialog extends Dialog {

    public ClearProgressDialog(Context context) {
        super(context);
    }

    public static ClearProgressDialog show(Context context, CharSequence title, CharSequence message) {
        ClearProgressDialog dialog = new ClearProgressDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.WHITE);
            layout.addView(messageView);
        }
        if (TextUtils.isEmpty(title)) {
            // Must come before setContentView, which the order below keeps; without a title the
            // title bar is removed.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the spinner and text visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not close it; the back key still can, as cancelable is left
        // unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Returned already showing; the caller dismisses it.
        return dialog;
    }
}
