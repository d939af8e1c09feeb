/*
 * Shows the three guide images as stretched, full-page views in a ViewPager and reveals the enter
 * button only on the last page. Tapping the button records in loginInfo that the guide has been
 * seen and replaces this screen with the login screen. Views are looked up in onCreate so that
 * initData and initEvents, run afterward by the base class, can use them.
 */
package com.mivator.labor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.mivator.labor.R;
import com.mivator.labor.common.adapter.GuidePageAdapter;

import java.util.ArrayList;

/**
 * 首次启动的引导页，最后一页进入登录
 */
public class GuideActivity extends BaseActivity {
    /**
     * Page order follows this array, and its length decides which page is last.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    private ViewPager viewPager;
    private View enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.guide_view_pager);
        enter = findViewById(R.id.guide_enter);
    }

    @Override
    protected void initData() {
        ArrayList<ImageView> pages = new ArrayList<>();
        for (int page : PAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(page);
            pages.add(imageView);
        }
        viewPager.setAdapter(new GuidePageAdapter(pages));
    }

    @Override
    protected void initEvents() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs only when the page changes, so at first the button keeps the visibility the
                // layout gives it; with three pages it appears at position 2 and hides again on
                // going back.
                enter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(v -> {
            // Writes the same isFirst false flag that LoginActivity sets after a successful login.
            getSharedPreferences("loginInfo", MODE_PRIVATE).edit().putBoolean("isFirst", false).apply();
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes the guide from the back stack, so Back from login does not return
            // here.
            finish();
        });
    }
}
