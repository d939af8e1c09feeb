// Stand-in for youth Banner 1.4 (not on Maven Central): shows its images one at a time through the
// image loader and moves to the next one every delay while autoplay is on.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    /**
     * One ImageView shows every image, so images change only on the timer and cannot be swiped,
     * unlike the library, which pages them in a ViewPager.
     */
    private ImageView imageView;
    private List<Object> imageUrls = new ArrayList<>();
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    /**
     * The indicator gravity and banner style are only stored. No indicator or title is drawn here,
     * unlike the library, which shows them as set.
     */
    private int indicatorGravity;
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int currentItem;
    private boolean started;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            currentItem = (currentItem + 1) % imageUrls.size();
            showCurrent();
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls = new ArrayList<Object>(imageUrls);
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        this.indicatorGravity = type;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner start() {
        handler.removeCallbacks(task);
        if (imageView == null) {
            imageView = imageLoader.createImageView(getContext());
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        currentItem = 0;
        started = true;
        if (!imageUrls.isEmpty()) {
            showCurrent();
        }
        startAutoPlay();
        return this;
    }

    private void showCurrent() {
        imageLoader.displayImage(getContext(), imageUrls.get(currentItem), imageView);
    }

    private void startAutoPlay() {
        handler.removeCallbacks(task);
        if (started && isAutoPlay && imageUrls.size() > 1) {
            handler.postDelayed(task, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
