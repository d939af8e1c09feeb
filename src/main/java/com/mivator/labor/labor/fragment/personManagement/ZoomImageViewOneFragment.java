/*
 * Page showing one image loaded with Glide from a uri kept in its arguments; the subclass reuses
 * this layout and loading through withUri.
 */
package com.mivator.labor.labor.fragment.personManagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;

/**
 * 查看图片：一页显示一张打卡照片或地图截图
 */
public class ZoomImageViewOneFragment extends Fragment {

    public static Fragment newInstance(String uri) {
        return withUri(new ZoomImageViewOneFragment(), uri);
    }

    /**
     * Package-private and static so the subclass's newInstance can fill its own instance the same
     * way.
     */
    static Fragment withUri(Fragment fragment, String uri) {
        Bundle bundle = new Bundle();
        bundle.putString("uri", uri);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoom_image_view, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.zoom_image);
        // The address is the photoHead string prefix joined with the uri; a failed load shows
        // default_head.
        Glide.with(this).load(getString(R.string.photoHead) + getArguments().getString("uri"))
                .error(R.mipmap.default_head).into(image);
        return view;
    }
}
