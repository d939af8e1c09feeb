/*
 * Ring chart view. The constructor sets up two stroke paints of equal width, and setAngle stores a
 * sweep angle, either directly or through an animation. onDraw draws a full grey ring, then a blue
 * arc from the top over that sweep. setProgressColor turns the arc grey until the next setAngle
 * restores the blue.
 */
package com.mivator.labor.standard.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环占比图：灰色底环上画一段扫过 angle 度的进度弧（负值为逆时针）
 */
public class RoundView extends View {
    private static final int RING_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#4680FF");
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweepAngle;

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels; both paints use it, so the arc lies exactly on the ring.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(RING_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    public void setAngle(float angle, boolean animate) {
        // Restores the colour that setProgressColor may have turned grey.
        progressPaint.setColor(PROGRESS_COLOR);
        if (animate) {
            // Animates the sweep from 0 to angle over 800 ms; each frame writes sweepAngle and
            // redraws.
            ValueAnimator animator = ValueAnimator.ofFloat(0, angle);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweepAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            sweepAngle = angle;
            invalidate();
        }
    }

    /**
     * 取不到数据时，进度弧画成底环的颜色
     */
    public void setProgressColor() {
        progressPaint.setColor(RING_COLOR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke, which is centred on the oval's edge,
        // stays inside the largest centred square. Example: a 200 by 120 view with a 24 px stroke
        // gives size 120 and an oval from 52,12 to 148,108.
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Start angle -90 puts the start at 12 o'clock; a positive sweep runs clockwise and a
        // negative one anticlockwise.
        canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);
    }
}
