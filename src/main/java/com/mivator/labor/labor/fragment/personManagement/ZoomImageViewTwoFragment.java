/*
 * Same page as ZoomImageViewOneFragment under its own class; newInstance builds this subclass.
 */
package com.mivator.labor.labor.fragment.personManagement;

import android.support.v4.app.Fragment;

/**
 * 查看图片的第二页
 */
public class ZoomImageViewTwoFragment extends ZoomImageViewOneFragment {

    public static Fragment newInstance(String uri) {
        return withUri(new ZoomImageViewTwoFragment(), uri);
    }
}
