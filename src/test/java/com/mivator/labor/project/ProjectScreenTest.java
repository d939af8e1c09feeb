package com.mivator.labor.project;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;

import com.mivator.labor.ScreenTest;

/**
 * What the project screens' tests share: the screen started next, and rows of adapter lists.
 */
abstract class ProjectScreenTest extends ScreenTest {

    /** The screen that activity started last, opened. */
    static <T extends Activity> T openNext(Activity activity, Class<T> screen) {
        return open(screen, started(activity));
    }

    /** A row of a ListView or GridView, as its adapter makes it. */
    static View row(android.widget.AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        // An adapter that is not set yet fails here as an assertion rather than as a
        // NullPointerException.
        assertNotNull(adapter);
        // With no view to reuse, the adapter inflates and binds a fresh row for that position.
        return adapter.getView(position, null, list);
    }
}
