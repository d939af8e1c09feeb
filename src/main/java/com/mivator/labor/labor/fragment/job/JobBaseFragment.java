package com.mivator.labor.labor.fragment.job;

import com.mivator.labor.common.fragment.BaseFragment;

/**
 * 岗位详情各页的 Fragment 基类
 */
public class JobBaseFragment extends BaseFragment {
}
