/*
 * Shows short toasts: either the plain system toast, or a centered dark rounded bubble whose view
 * is built in code, with sizes scaled by screen density.
 */
package com.mivator.labor.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间的深色提示
     */
    public static void showMyToast(Context context, String message) {
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp at the sides and half that at top and bottom; at density 2 this is 32px and 16px.
        int padding = (int) (16 * density);
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        // A plain number here is taken as sp.
        textView.setTextSize(16);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centered on screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
