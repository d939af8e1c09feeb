/*
 * Gives the bad-record, review and personal-record tests shared static helpers. They host a
 * fragment, read what a list shows as plain text, drive the type picker and the date dialog, and
 * pull a list to refresh it. rows turns each list item into one string through texts, so tests can
 * match rows by substring, and rowWith finds a row's index that way. pick relies on rowWith to
 * choose a picker row and then hands the picker's result back to the form that started it. None of
 * these helpers keeps state of its own.
 */
package com.mivator.labor.badrecord;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.ScreenTest;
import com.mivator.labor.standard.badrecord.activities.SelectBadRecordTypeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the bad-record, review and personal-record tests share: hosting, lists, pickers and popups.
 */
abstract class RecordScreenTest extends ScreenTest {

    /** A main-tab or home-page fragment in a plain activity, as its host screen would hold it. */
    static ActivityController<FragmentActivity> host(Fragment fragment) {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // joins a host that is already running.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow runs the transaction at once rather than posting it, so the fragment's view
        // exists when the controller is returned; android.R.id.content is the activity's root
        // content frame.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    /**
     * The window's top view, so a search through it covers everything the window shows, not only
     * the content frame.
     */
    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The rows a list shows, each as the texts of its TextViews joined with "|". */
    static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        // The list is laid out before it is read, so its rows are read as they would be drawn.
        laidOut(list);
        if (list instanceof ListView) {
            ListView listView = (ListView) list;
            // The adapter is checked on every pass, so a list with no adapter gives an empty
            // result instead of a NullPointerException; getView with a null convertView inflates a
            // new row for each position.
            for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
                rows.add(texts(listView.getAdapter().getView(i, null, listView)));
            }
        } else {
            // Any view that is not a ListView is taken to be a RecyclerView; a view of another
            // type fails this cast with a ClassCastException.
            RecyclerView recycler = (RecyclerView) list;
            for (int i = 0; recycler.getAdapter() != null && i < recycler.getAdapter().getItemCount(); i++) {
                rows.add(texts(row(recycler, i)));
            }
        }
        return rows;
    }

    /**
     * Returns the index of the first row whose joined text contains text; with rows ["A|x", "B|y"]
     * and text "B" the result is 1. If no row matches, the test fails and the message lists every
     * row.
     */
    static int rowWith(RecyclerView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /**
     * Collects text depth first: a TextView gives its own text (a Button is a TextView, so it
     * counts too), a ViewGroup gives its children's texts, and any other view gives "". A row
     * holding the texts "A", "" and "B" yields "A|B".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    // The separator goes only between texts and never before the first one, and
                    // empty texts are skipped, so no doubled "|" appears.
                    all.append(all.length() == 0 ? "" : "|").append(t);
                }
            }
        }
        return all.toString();
    }

    /**
     * Chooses the row showing name in the picker that the form started, and hands the choice back
     * to the form.
     */
    static void pick(Activity form, String name) {
        // The picker is opened from the very intent the form started, so the result can later be
        // delivered against that same request.
        Intent request = started(form);
        SelectBadRecordTypeActivity picker = open(SelectBadRecordTypeActivity.class, request);
        RecyclerView list = picker.findViewById(R.id.my_recycler_view);
        // The picker's list fills asynchronously, so the search waits for at least one row.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, rowWith(list, name)).findViewById(R.id.item_view).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Choosing a row must finish the picker. Its result code and intent are then read from its
        // shadow and delivered to the form, as onActivityResult would deliver them.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Sets the date picker that is showing to the day given and confirms it. */
    static void chooseDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // DatePickerDialog counts months from zero, while callers pass them from one:
        // chooseDate(y, 5, 3) sets month index 4.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirmation posted to the main thread before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down to refresh it. */
    static void pull(View refreshLayout) throws Exception {
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called directly. No spinner is shown, and a
        // layout with no listener fails with a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }
}
