/*
 * Drives the review centre and the home page's review cards against the test backend. Most tests
 * log in as the company, open ReviewRecordActivity on the tab chosen by the type extra, and wait
 * for that tab's list to fill. They then act on rows through their confirm popups and check what
 * the list shows afterwards. openReview, shown and confirm are the steps the tests share. Several
 * tests also call NetCompanyManager directly to change data on the backend without the screen
 * knowing, then check how the screen copes. The row counts asserted come from the data the server
 * is seeded with.
 */
package com.mivator.labor.badrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mivator.labor.R;
import com.mivator.labor.common.fragment.BadRecordFragment;
import com.mivator.labor.common.fragment.BadRecordReviewFragment;
import com.mivator.labor.common.fragment.PayRollReviewFirstFragment;
import com.mivator.labor.common.fragment.PayRollReviewSecondFragment;
import com.mivator.labor.common.fragment.PayRollReviewThirdFragment;
import com.mivator.labor.labor.fragment.home.ReviewBadRecordFragment;
import com.mivator.labor.labor.fragment.home.ReviewPayRollFragment;
import com.mivator.labor.labor.fragment.home.ReviewSettlementFragment;
import com.mivator.labor.standard.home.activity.ReviewRecordActivity;
import com.velravex.labor.TestServer;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PayRollListListener;
import com.velravex.labor.net.callback.WorkerListListener;
import com.velravex.labor.net.impl.NetCompanyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * The review centre: bad records agreed or refused, settlements and payrolls approved through
 * their states, and the home page's cards of what waits (J11, J59–J62).
 */
public class ReviewCentreTest extends RecordScreenTest {

    /**
     * Logs in first because every extra is copied from the stored login info. As the tests below
     * use it, type 0 starts on bad records, 1 on settlements and 2 on payrolls.
     */
    private ReviewRecordActivity openReview(int type) {
        loginAsCompany();
        return open(ReviewRecordActivity.class, new Intent()
                .putExtra("userId", loginInfo().getString("userId", ""))
                .putExtra("accountName", loginInfo().getString("accountName", ""))
                .putExtra("organizationCode", loginInfo().getString("organizationCode", ""))
                .putExtra("type", type));
    }

    /** The list of the tab showing. */
    private static RecyclerView shown(ReviewRecordActivity review) {
        // Returns the list of the first fragment that is added, not hidden and has a view, and
        // fails the test when no fragment qualifies.
        for (android.support.v4.app.Fragment f : review.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f.getView().findViewById(R.id.recycle_check_page);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Taps the row's button, then the popup's confirm after checking its question. */
    private static void confirm(View row, int button, String question) {
        // The popup's question is asserted before confirming, so a popup for the wrong action
        // fails the test rather than being accepted.
        row.findViewById(button).performClick();
        View popup = popup();
        assertEquals(question, text(popup, R.id.update_app_popWindow_title));
        click(popup, R.id.update_app_popWindow_ok);
    }

    @Test
    public void refusedRecordLeavesTheListAndAgreedOneStays() throws Exception {
        // Two records are waiting at the start. Refusing one and then agreeing to the other each
        // remove a row, so the count goes 2, 1, 0.
        ReviewRecordActivity review = openReview(0);
        RecyclerView list = shown(review);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        confirm(row(list, rowWith(list, "刘芳")), R.id.bad_record_refuse, "确定拒绝?");
        await(() -> list.getAdapter().getItemCount() == 1);
        confirm(row(list, rowWith(list, "赵磊")), R.id.bad_record_agree, "确定同意?");
        await(() -> list.getAdapter().getItemCount() == 0);

        // A refresh of the now-empty list must show the empty view.
        pull(review.findViewById(R.id.check_page_refreshLayout));
        settle();
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_empty_view).getVisibility());

        // The bad-record tab is then hosted on its own: the agreed worker must appear there and
        // the refused one must not.
        BadRecordFragment tab = new BadRecordFragment();
        ListView records = host(tab).get().findViewById(R.id.fragment_bad_record_list_listView);
        await(() -> rows(records).toString().contains("赵磊"));
        assertFalse(rows(records).toString().contains("刘芳"));
    }

    @Test
    public void aRecreatedCentreKeepsOneFragmentATab() {
        ReviewRecordActivity review = openReview(1);
        // Builds the activity again from the same intent and recreates it. Exactly one fragment
        // may then sit in the review frame, so restoring state must not add a second copy of the
        // tab.
        ActivityController<ReviewRecordActivity> again = Robolectric.buildActivity(ReviewRecordActivity.class,
                review.getIntent()).setup().recreate();
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.review_record_frame_layout).count());
    }

    @Test
    public void payrollGoesThroughItsStepsUntilPaid() throws Exception {
        ReviewRecordActivity review = openReview(2);
        RecyclerView list = shown(review);
        View refresh = review.findViewById(R.id.check_page_refreshLayout);
        // The payroll tab starts with three rows, and the same payroll is followed through every
        // step by its text.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Each entry holds the state label the row should show, the label on its agree button and
        // the question the popup should ask, in the order the payroll passes through them.
        String[][] steps = {{"等待分包审核", "通过", "确定通过?"}, {"分包已审核", "通过", "确定通过?"},
                {"总包已复核", "工资发放", "确定发放工资?"}};
        for (String[] step : steps) {
            View row = row(list, rowWith(list, "2024.05.05"));
            assertTrue(texts(row), texts(row).contains(step[0]));
            assertEquals(step[1], text(row, R.id.pay_roll_agree));
            confirm(row, R.id.pay_roll_agree, step[2]);
            // After each confirm the row leaves the list (3 rows down to 2). The refresh brings it
            // back in its next state, until after the last step, paying, it does not return.
            await(() -> list.getAdapter().getItemCount() == 2);
            pull(refresh);
            settle();
        }
        // After the final step the refreshed list holds 2 rows, and the paid payroll is not among
        // them.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(rows(list).toString().contains("2024.05.05"));
    }

    @Test
    public void settlementIsApprovedOnItsTabAndPayrollTabFollows() throws Exception {
        ReviewRecordActivity review = openReview(1);
        RecyclerView settlements = shown(review);
        await(() -> settlements.getAdapter() != null && settlements.getAdapter().getItemCount() == 2);
        // Approving the settlement that waits for the first review removes it. The refresh brings
        // it back, 1 row up to 2, carrying the next state's label.
        confirm(row(settlements, rowWith(settlements, "等待分包审核")), R.id.pay_roll_agree, "确定通过?");
        await(() -> settlements.getAdapter().getItemCount() == 1);
        pull(review.findViewById(R.id.check_page_refreshLayout));
        await(() -> settlements.getAdapter().getItemCount() == 2);
        assertTrue(rows(settlements).toString(), rows(settlements).toString().contains("分包已审核"));

        // Switching to payroll must show a different list, with three rows, and move the underline
        // from settlements to payroll.
        review.findViewById(R.id.rl_payroll).performClick();
        await(() -> shown(review) != settlements && shown(review).getAdapter() != null
                && shown(review).getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, review.findViewById(R.id.line_payroll).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.line_settle_accounts).getVisibility());
    }

    @Test
    public void recordReviewedElsewhereIsNotReviewedTwice() throws Exception {
        ReviewRecordActivity review = openReview(0);
        RecyclerView list = shown(review);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A second client audits record B5 straight through NetCompanyManager while the screen
        // still shows it. Agreeing to that row from the screen must then produce the error toast
        // and leave both rows in place.
        TestServer.Call other = new TestServer.Call();
        NetCompanyManager.getInstance().auditBadRecords(loginInfo().getString("userId", ""), "B5", "3", 5000, 5000,
                other.as(CommonBooleanListener.class));
        assertEquals("onSuccess", other.await().method);
        confirm(row(list, rowWith(list, "刘芳")), R.id.bad_record_agree, "确定同意?");
        await(() -> "网络出错，请稍后重试".equals(toast()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Waits until the answers under way are queued for the screen, without handing them on. */
    private static void answered() throws InterruptedException {
        // Polls every 10 ms until inFlight() reports nothing under way or 10 seconds pass. It
        // returns quietly at the deadline, so a timeout shows up only in later assertions.
        long end = System.currentTimeMillis() + 10000;
        while (inFlight() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /**
     * The restart's pattern captures the seed object whose line starts with id B4, PR2 or ST2,
     * plus the lines after it that are indented six spaces. The replacement writes that object out
     * eight times, adding seven copies.
     */
    @Test
    public void eachTabLoadsTheNextPageOnceAndScrollsWhileRefreshing() throws Exception {
        // Seven more copies of a bad record, a payroll and a settlement: more than a page on each tab.
        restartServer(seed -> seed.replaceAll("(\\{\"id\": \"(B4|PR2|ST2)\"[^\\n]*\\n(?: {6}[^\\n]*\\n)*)",
                "$1$1$1$1$1$1$1$1"));
        ReviewRecordActivity review = openReview(0);
        int[] tabs = {R.id.rl_bad_record, R.id.rl_settle_accounts, R.id.rl_payroll};
        // The full row count of each tab once the copies are in: 9 bad records, 9 settlements and
        // 10 payrolls, against 8 rows on the first page.
        int[] all = {9, 9, 10};
        for (int i = 0; i < 3; i++) {
            review.findViewById(tabs[i]).performClick();
            settle();
            RecyclerView list = shown(review);
            assertEquals(8, count(list));
            // Coming to rest at the end twice must fetch the next page only once, which brings the
            // list to its full count.
            restAtEnd(list);
            restAtEnd(list);
            settle();
            assertEquals(all[i], count(list));
            // A refresh goes back to the first page, and scrolling up while it runs must still
            // leave the 8 first-page rows.
            pull((View) list.getParent());
            list.scrollBy(0, -5000);
            settle();
            assertEquals(8, count(list));
            // Here the second page is still being answered when the refresh starts. answered()
            // lets that answer arrive without handing it on, so the stale page lands after the
            // refresh began and must not be appended: the count stays 8.
            restAtEnd(list);
            restAtEnd(list);
            answered();
            pull((View) list.getParent());
            settle();
            assertEquals(8, count(list));
        }
    }

    @Test
    public void tabsBuiltAgainShowTheirOwnOrganizationAsItIsNow() throws Exception {
        // All three tabs are opened first. Then one item of each is changed on the server: bad
        // record B5 is audited, settlement ST2 is examined and payroll PR3 is granted.
        ReviewRecordActivity review = openReview(0);
        review.findViewById(R.id.rl_settle_accounts).performClick();
        settle();
        review.findViewById(R.id.rl_payroll).performClick();
        settle();
        String user = loginInfo().getString("userId", ""), name = loginInfo().getString("accountName", "");
        TestServer.Call[] calls = {new TestServer.Call(), new TestServer.Call(), new TestServer.Call()};
        NetCompanyManager.getInstance().auditBadRecords(user, "B5", "3", 5000, 5000, calls[0].as(CommonBooleanListener.class));
        NetCompanyManager.getInstance().examineSettlementDto(user, "ST2", loginInfo().getString("organizationCode", ""),
                "50", name, 5000, 5000, calls[1].as(CommonBooleanListener.class));
        NetCompanyManager.getInstance().grantPayRoll(user, "PR3", name, 5000, 5000, calls[2].as(CommonBooleanListener.class));
        for (TestServer.Call call : calls) {
            assertEquals("onSuccess", call.await().method);
        }
        // Instances for another user are built and thrown away. The rebuilt tabs below must still
        // load the logged-in organization's items.
        ReviewBadRecordFragment.newInstance("nobody");
        ReviewSettlementFragment.newInstance("nobody", "nobody", "nobody");
        ReviewPayRollFragment.newInstance("nobody", "nobody", "nobody");
        FragmentManager manager = review.getSupportFragmentManager();
        // Rows expected in each tab after it is rebuilt, in the fragment manager's order: one, one
        // and two.
        int[] left = {1, 1, 2};
        int i = 0;
        // Iterates over a copy, since detach and attach work on the manager's fragments. Fragments
        // without a view are skipped, and exactly three tabs must be found.
        for (Fragment tab : new ArrayList<>(manager.getFragments())) {
            if (tab.getView() != null) {
                // Detaching and attaching destroys and rebuilds the tab's view, so its list loads
                // again from the server.
                manager.beginTransaction().detach(tab).commitNow();
                manager.beginTransaction().attach(tab).commitNow();
                settle();
                assertEquals(left[i++], count(tab.getView().findViewById(R.id.recycle_check_page)));
            }
        }
        assertEquals(3, i);
    }

    @Test
    public void settlementApprovedWhileTheListReloadsLeavesTheOtherRows() throws Exception {
        ReviewRecordActivity review = openReview(1);
        RecyclerView list = shown(review);
        await(() -> count(list) == 2);
        confirm(row(list, rowWith(list, "等待分包审核")), R.id.pay_roll_agree, "确定通过?");
        // The approval's answer is under way but not handed to the screen when the pull starts, so
        // the reload and the approval overlap. Both rows must remain, one of them in its next
        // state.
        answered();
        pull((View) list.getParent());
        settle();
        assertEquals(2, count(list));
        assertTrue(rows(list).toString(), rows(list).toString().contains("分包已审核"));
    }

    @Test
    public void homeCardsShowWhatWaitsAndOpenItsTab() {
        loginAsCompany();
        TestServer.Call bad = new TestServer.Call();
        NetCompanyManager.getInstance().getToAuditBadRecordsList(loginInfo().getString("userId", ""), "1", "1",
                bad.as(WorkerListListener.class));
        // The first pending bad record from the backend becomes the home card's item. The card's
        // texts, joined with "|", include the masked ID number as the backend sends it.
        WorkerInfo record = ((WorkerListBean) bad.await().arg(0)).getData().get(0);
        FragmentActivity home = host(BadRecordReviewFragment.newInstance(record)).get();
        View card = home.findViewById(R.id.payroll_review_layout);
        assertEquals("刘芳|110101********0022|安全违规|2024.05.03|高空作业未系安全带", texts(card));
        // Tapping the card starts the review centre, which must open on a tab holding the two
        // pending bad records.
        card.performClick();
        ReviewRecordActivity review = open(ReviewRecordActivity.class, started(home));
        RecyclerView records = shown(review);
        await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 2);

        TestServer.Call settlements = new TestServer.Call();
        NetCompanyManager.getInstance().getSettlementDtoByOrganizationCode(loginInfo().getString("organizationCode", ""),
                "1", "1", settlements.as(PayRollListListener.class));
        PayRollInfo settlement = ((PayRollListBean) settlements.await().arg(0)).getData().get(0);
        // Type 1 makes the card a settlement card. Its text is checked, and the review it opens
        // must underline settlements and list two items.
        settlement.setType(1);
        home = host(PayRollReviewFirstFragment.newInstance(settlement)).get();
        card = home.findViewById(R.id.payroll_review_layout);
        assertTrue(texts(card), texts(card).startsWith("城南学校改造|总包已复核|应发金额    ￥19200.0"));
        card.performClick();
        review = open(ReviewRecordActivity.class, started(home));
        assertEquals(View.VISIBLE, review.findViewById(R.id.line_settle_accounts).getVisibility());
        RecyclerView tab = shown(review);
        await(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() == 2);
    }

    @Test
    public void eachHomeCardKeepsItsOwnItemAlsoWhenRecreated() {
        loginAsCompany();
        // For every card kind, two instances are created and only the first is hosted. After
        // recreation the hosted card must still show its own item and start the review with type
        // 1, so a later newInstance call must not replace an earlier card's item.
        Gson gson = new Gson();
        Fragment record = BadRecordReviewFragment.newInstance(gson.fromJson("{\"workerName\":\"刘芳\"}", WorkerInfo.class));
        BadRecordReviewFragment.newInstance(gson.fromJson("{\"workerName\":\"赵磊\"}", WorkerInfo.class));
        assertTrue(texts(host(record).get().findViewById(R.id.payroll_review_layout)).startsWith("刘芳"));
        PayRollInfo settlement = gson.fromJson("{\"projectName\":\"城南学校改造\"}", PayRollInfo.class);
        PayRollInfo payroll = gson.fromJson("{\"projectName\":\"滨江花园一期\"}", PayRollInfo.class);
        settlement.setType(1);
        payroll.setType(2);
        // the card's payroll as its arguments bring it back after the process has ended
        Parcel parcel = Parcel.obtain();
        settlement.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        settlement = PayRollInfo.CREATOR.createFromParcel(parcel);
        List<Function<PayRollInfo, Fragment>> cards = Arrays.asList(PayRollReviewFirstFragment::newInstance,
                PayRollReviewSecondFragment::newInstance, PayRollReviewThirdFragment::newInstance);
        for (Function<PayRollInfo, Fragment> card : cards) {
            ActivityController<FragmentActivity> home = host(card.apply(settlement));
            // A card built for the payroll, type 2, is created and never shown; the hosted card
            // must not take over its item.
            card.apply(payroll);
            home.recreate();
            View shown = home.get().findViewById(R.id.payroll_review_layout);
            assertTrue(texts(shown), texts(shown).startsWith("城南学校改造"));
            shown.performClick();
            // The review the card starts carries the settlement's type 1, not the payroll's 2.
            assertEquals(1, started(home.get()).getIntExtra("type", -1));
        }
    }
}
