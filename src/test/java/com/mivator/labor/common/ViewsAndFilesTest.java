package com.mivator.labor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivator.labor.common.adapter.ViewPagerAdapter;
import com.mivator.labor.common.model.CityBean;
import com.mivator.labor.common.model.CodeCityInfo;
import com.mivator.labor.common.model.CountyBean;
import com.mivator.labor.common.model.ProvinceBean;
import com.mivator.labor.common.utils.FileUtil;
import com.mivator.labor.common.utils.PhotoBitmapUtil;
import com.mivator.labor.labor.view.personMangement.CustomPopWindow;
import com.mivator.labor.standard.view.HistoryRecordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared views, the photo cache and the bundled city list that the screens build on.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsAndFilesTest {

    @Test
    public void historyChipClickGoesToTheListenerSetAfterTheChipsWereAdded() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HistoryRecordView recordView = new HistoryRecordView(activity, null);
        TextView chip = new TextView(activity);
        chip.setText("Tower A");
        recordView.addView(chip, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final List<String> keys = new ArrayList<>();
        recordView.setItemClickListener(new HistoryRecordView.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                keys.add(key);
            }
        });
        chip.performClick();
        assertEquals(List.of("Tower A"), keys);
    }

    @Test
    public void darkPopupDimsTheScreenUntilDismissed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomPopWindow pop = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(new TextView(activity))
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(pop.getPopupWindow().isShowing());
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.001f);
        pop.dissmiss();
        assertFalse(pop.getPopupWindow().isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void faceCropsAreSavedAfterTheCacheFolderWasClearedAndClearedAgain() {
        FileUtil.deleteFolderFile(CommonCode.PHOTO_CACHE_PATH, true);
        assertFalse(new File(CommonCode.PHOTO_CACHE_PATH).exists());

        String path = CommonCode.PHOTO_CACHE_PATH + "face.jpg";
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        assertTrue(PhotoBitmapUtil.saveBitmap2file(bitmap, path));
        assertTrue(PhotoBitmapUtil.saveBitmap2file(bitmap, path, 85));
        assertTrue(new File(path).length() > 0);

        FileUtil.deleteFolderFile(CommonCode.PHOTO_CACHE_PATH, true);
        assertFalse(new File(path).exists());
        assertFalse(new File(CommonCode.PHOTO_CACHE_PATH).exists());
    }

    @Test
    public void bundledCityListParsesIntoProvincesCitiesAndCountiesWithIds() throws Exception {
        InputStream is = RuntimeEnvironment.getApplication().getAssets().open("code_city.json");
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        CodeCityInfo info = new Gson().fromJson(new String(buffer, "utf-8"), CodeCityInfo.class);
        assertFalse(info.getAreaList().isEmpty());
        for (ProvinceBean province : info.getAreaList()) {
            assertTrue(province.getId() > 0 && province.getAreaName().length() > 0);
            assertFalse(province.getAreaList().isEmpty());
            for (CityBean city : province.getAreaList()) {
                assertTrue(city.getId() > 0 && city.getAreaName().length() > 0);
                assertFalse(city.getAreaList().isEmpty());
                for (CountyBean county : city.getAreaList()) {
                    assertTrue(county.getId() > 0 && county.getAreaName().length() > 0);
                }
            }
        }
    }

    @Test
    public void aRebuiltPagerAdapterShowsItsOwnPagesNotThePreviousOnes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);

        Fragment first = new Fragment();
        ViewPagerAdapter before = new ViewPagerAdapter(activity.getSupportFragmentManager());
        before.addFragment(first);
        pager.setAdapter(before);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());

        Fragment second = new Fragment();
        ViewPagerAdapter after = new ViewPagerAdapter(activity.getSupportFragmentManager());
        after.addFragment(second);
        pager.setAdapter(after);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isAdded());
        assertFalse(first.isAdded());
    }
}
