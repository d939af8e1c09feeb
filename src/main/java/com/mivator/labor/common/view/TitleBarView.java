/*
 * Builds a title bar in code: a left text button, a centered single-line title and a right text
 * button, all in dark gray, placed by RelativeLayout rules. Texts come from layout attributes read
 * by local name, with string references resolved. The setters change the title and attach
 * listeners later, and attaching a right listener also makes the right button visible.
 */
package com.mivator.labor.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回、居中标题、右侧按钮。
 * 布局中用 titleText（或 android:title、android:text）、leftText、rightText 设置文字；右侧按钮有文字或点击事件时才显示
 */
public class TitleBarView extends RelativeLayout {
    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 15dp padding on every side of each side button; at density 2 that is 30px, and it widens
        // the touch area too.
        int padding = (int) (15 * density);
        setMinimumHeight((int) (48 * density));

        leftTextView = newTextView(context, 16);
        leftTextView.setPadding(padding, padding, padding, padding);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftParams);

        titleTextView = newTextView(context, 18);
        // One line with an ellipsis at the end, so a long title does not wrap.
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);

        rightTextView = newTextView(context, 16);
        rightTextView.setPadding(padding, padding, padding, padding);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightParams);

        String left = attribute(attrs, "leftText");
        // Without leftText the button reads "返回".
        leftTextView.setText(left != null ? left : "返回");
        String title = attribute(attrs, "titleText");
        if (title == null) {
            title = attribute(attrs, "title");
        }
        // Lookup order is titleText, then title, then text; with none of them the title stays
        // empty.
        titleTextView.setText(title != null ? title : attribute(attrs, "text"));
        String right = attribute(attrs, "rightText");
        rightTextView.setText(right);
        // Shown only when the rightText attribute is present, even with an empty value;
        // setRightOnClickListener can show it later.
        rightTextView.setVisibility(right != null ? View.VISIBLE : View.GONE);
    }

    private static TextView newTextView(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return textView;
    }

    /**
     * 按名字读取布局属性（任意命名空间），字符串资源引用会被解析
     */
    private String attribute(AttributeSet attrs, String name) {
        // A null set makes every lookup return null, so each text falls back to its default.
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                // A nonzero resource id means a reference such as @string/name, so the string is
                // loaded; otherwise the literal value is returned. Only the first attribute with
                // the name counts.
                return resId != 0 ? getResources().getString(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
    }

    /**
     * 设置了点击事件的右侧按钮总是显示，布局没给文字时显示"确定"
     */
    public void setRightOnClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
        // Only an empty text is replaced, so a rightText from the layout is kept.
        if (TextUtils.isEmpty(rightTextView.getText())) {
            rightTextView.setText("确定");
        }
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }
}
