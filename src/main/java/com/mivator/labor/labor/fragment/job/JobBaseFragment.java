package com.mivator.labor.labor.fragment.job;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivator.labor.common.fragment.BaseFragment;

/**
 * 岗位详情各页的 Fragment 基类
 */
public class JobBaseFragment extends BaseFragment {

    /**
     * Hands the post id to the page in its arguments, so the page keeps it when it is re-created.
     */
    protected static Fragment withPostId(Fragment fragment, String id) {
        Bundle bundle = new Bundle();
        // Each page reads this back with getArguments().getString("id").
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
