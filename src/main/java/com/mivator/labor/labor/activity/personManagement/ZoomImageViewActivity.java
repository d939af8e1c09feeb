/*
 * Shows up to two images in a swipeable pager, taking their uris from the intent extras uri_one
 * and uri_two. onCreate binds the pager field, then setupViewPager adds a page for each uri that
 * is neither null nor empty, uri_one first and uri_two second.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.mivator.labor.R;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.adapter.ViewPagerAdapter;
import com.mivator.labor.labor.fragment.personManagement.ZoomImageViewOneFragment;
import com.mivator.labor.labor.fragment.personManagement.ZoomImageViewTwoFragment;

/**
 * @Description 查看图片
 */

public class ZoomImageViewActivity extends BaseActivity {

  ViewPager mViewPage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.illegal_zoom_image_layout);
    // Binding must come before setupViewPager, which sets the adapter on mViewPage.
    ButterKnife.bind(this);
    Intent intent = getIntent();
    String uri_one = intent.getStringExtra("uri_one");
    String uri_two = intent.getStringExtra("uri_two");
    setupViewPager(uri_one, uri_two);

  }

  @Override
  protected void initEvents() {

  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  /**
   * With both uris missing the adapter gets no fragments and the pager shows nothing. With only
   * uri_two set, its fragment becomes the first and only page.
   */
  private void setupViewPager(String uri1, String uri2) {
    ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    if (uri1 != null && !"".equals(uri1))
      mViewPagerAdapter.addFragment(ZoomImageViewOneFragment.newInstance(uri1));
    if (uri2 != null && !"".equals(uri2))
      mViewPagerAdapter.addFragment(ZoomImageViewTwoFragment.newInstance(uri2));
    mViewPage.setAdapter(mViewPagerAdapter);
  }

}
