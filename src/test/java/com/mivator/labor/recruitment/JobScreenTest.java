package com.mivator.labor.recruitment;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.mivator.labor.R;
import com.mivator.labor.ScreenTest;

import org.robolectric.RuntimeEnvironment;

/**
 * What the recruitment screens' tests share: whether a popup shows, and the lists of a pager.
 */
abstract class JobScreenTest extends ScreenTest {

    static boolean popupShowing() {
        // A dismissed popup stays the latest one, so only isShowing tells whether it is up. The
        // result is null when no popup has been shown.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }

    /** The list shown by the page of class type in a screen's pager, null before the page is there. */
    static RecyclerView page(FragmentActivity screen, Class<?> type) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // A pager's fragment can exist before its view, and both are needed to reach the list.
            // The first matching fragment wins.
            if (type.isInstance(page) && page.getView() != null) {
                return page.getView().findViewById(R.id.common_list_recycler_view);
            }
        }
        return null;
    }
}
