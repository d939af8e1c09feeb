/*
 * Wraps a PopupWindow set up through a builder: PopupWindowBuilder setters write straight into one
 * CustomPopWindow, create() builds the PopupWindow from those fields, and showAtLocation displays
 * it. With dimming on, showing changes the host activity's window and the dismiss callback
 * restores it, the two paired through mDarkWindow.
 */
package com.mivator.labor.labor.view.personMangement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装，由 PopupWindowBuilder 创建
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    /**
     * Window alpha while the popup is shown; 1 is restored on dismiss.
     */
    private static final float DARK_ALPHA = 0.5f;
    private Context mContext;
    private View mContentView;
    /**
     * Width and height stay wrap content unless size() is called.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private boolean mEnableBackgroundDark;
    private PopupWindow mPopupWindow;
    private Window mDarkWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // A background is set because older platform versions only dismiss on outside touch or
        // back when the popup has one.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This object listens, so any dismissal, by code or by touch, undoes the dimming.
        mPopupWindow.setOnDismissListener(this);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Only an Activity context has a window to dim; with any other context the popup shows
        // without it.
        if (mEnableBackgroundDark && mContext instanceof Activity) {
            mDarkWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mDarkWindow.getAttributes();
            params.alpha = DARK_ALPHA;
            mDarkWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDarkWindow.setAttributes(params);
        }
        // Needs create() first, since mPopupWindow is only made in build().
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        // Does nothing before create().
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    @Override
    public void onDismiss() {
        if (mDarkWindow != null) {
            WindowManager.LayoutParams params = mDarkWindow.getAttributes();
            params.alpha = 1f;
            mDarkWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDarkWindow.setAttributes(params);
            // Cleared so a later dismiss without dimming leaves the window alone.
            mDarkWindow = null;
        }
    }

    public static class PopupWindowBuilder {
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mOutsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * 弹出时把所在 Activity 的窗口调暗
         */
        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mCustomPopWindow.mEnableBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        /**
         * Settings changed after create() do not reach the PopupWindow already built; calling
         * create() again builds a new one from the same fields.
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
