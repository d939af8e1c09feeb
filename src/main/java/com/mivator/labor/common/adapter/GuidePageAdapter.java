/*
 * Supplies a ViewPager with a fixed list of prepared ImageViews, one page per image.
 * instantiateItem attaches the view at the asked position and returns that view as the page key,
 * which isViewFromObject compares by identity and destroyItem detaches again.
 */
package com.mivator.labor.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuidePageAdapter  extends PagerAdapter {
    public ArrayList<ImageView> gudies;
    public GuidePageAdapter(ArrayList<ImageView> gs) {
        gudies = gs;
    }
    @Override
    public int getCount() {
        return gudies.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = gudies.get(position);
        container.addView(v);
        return v;
    }
}
