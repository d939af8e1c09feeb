package com.mivator.labor.common.fragment;

/**
 * ViewPager 页面的 Fragment 基类
 */
public class ViewPageBaseFragment extends BaseFragment {
}
