/*
 * Tests the recruitment tab that lists the company's own job posts, hosting RecruitmentFragment in
 * a bare FragmentActivity against the test server. Extra posts are saved through NetCompanyManager
 * before the tab opens, to push the list past one page of eight. Pausing and resuming the host
 * reloads the list, which the refresh, delete and reload tests use to see the server's new state.
 * Stopping or replacing the server covers the failure toast and how rows clear on reload.
 */
package com.mivator.labor.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivator.labor.R;
import com.mivator.labor.common.fragment.RecruitmentFragment;
import com.mivator.labor.labor.activity.job.EntryPostInformationActivity;
import com.mivator.labor.labor.activity.job.PostDetailsActivity;
import com.velravex.labor.TestServer;
import com.velravex.labor.net.bean.RecruitmentInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.impl.NetCommonManager;
import com.velravex.labor.net.impl.NetCompanyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;

/**
 * J17–J21: my job posts on the recruitment tab, paged, refreshed, deleted, opened, and the way to
 * publish a new one.
 */
public class MyPostsTest extends JobScreenTest {

    /**
     * Controller of the host activity; openTab sets it and tests pause and resume it to make the
     * fragment reload.
     */
    private ActivityController<FragmentActivity> host;

    /**
     * commitNow adds the fragment synchronously, so its view, and the list looked up below, exist
     * when this returns.
     */
    private RecyclerView openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecruitmentFragment()).commitNow();
        return host.get().findViewById(R.id.recruitment_recycler_view);
    }

    /**
     * Saves one post with fixed fields and the given station name, then blocks on the callback
     * proxy and requires it to have received onSuccess.
     */
    private static void publish(String station) {
        RecruitmentInfo info = new RecruitmentInfo();
        info.setAccount("admin");
        info.setRecruitType("1");
        info.setRecruitStation(station);
        info.setWorkIdSets("4");
        info.setProjectType("1");
        info.setRecruitNumber("3");
        info.setSalaryType("1");
        info.setName("王工");
        info.setPhone("13700000001");
        info.setAddress("中山路1号");
        info.setDescription("零工");
        TestServer.Call call = new TestServer.Call();
        NetCompanyManager.getInstance().saveRecruitInfoApp(info, 5000, 5000, call.as(CommonBooleanListener.class));
        call.await();
        assertEquals("onSuccess", call.method);
    }

    /**
     * Scrolls far past any list height to reach the last row, then advances the main looper three
     * seconds of virtual time so the smooth scroll ends and paging can run.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Seven new posts plus the three seeded ones make ten: the first page shows eight, one scroll
     * to the end adds the last two, and a further scroll adds nothing.
     */
    @Test
    public void pagesThroughMyPostsEightAtATime() {
        loginAsCompany();
        for (int n = 1; n <= 7; n++) {
            publish("杂工" + n);
        }
        RecyclerView list = openTab();
        await(() -> count(list) == 8);
        scrollToEnd(list);
        await(() -> count(list) == 10);
        assertEquals("电工", text(row(list, 9), R.id.job_information_item_job_name));
        scrollToEnd(list);
        settle();
        assertEquals(10, count(list));
    }

    @Test
    public void refreshesOnePostToTheTopAndDeletesAnother() {
        loginAsCompany();
        RecyclerView list = openTab();
        await(() -> count(list) == 3);
        assertEquals("钢筋工", text(row(list, 0), R.id.job_information_item_job_name));
        assertEquals("已删除", text(row(list, 2), R.id.job_information_item_btn_delete));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.job_information_item_btn_refresh).getVisibility());

        click(row(list, 1), R.id.job_information_item_btn_refresh);
        await(() -> "刷新成功".equals(toast()));
        settle();
        // A pause and resume reloads the list; the refreshed post must then be first.
        host.pause().resume();
        await(() -> count(list) == 3 && "木工班组".equals(text(row(list, 0), R.id.job_information_item_job_name)));

        View other = row(list, 1);
        click(other, R.id.job_information_item_btn_delete);
        // The clicked row reads 已删除 before the server has answered.
        assertEquals("已删除", text(other, R.id.job_information_item_btn_delete));
        await(() -> "删除成功".equals(toast()));
        settle();
        // Rebinding every row shows the label comes from the adapter's data, not only from the
        // clicked view.
        list.getAdapter().notifyDataSetChanged();
        assertEquals("已删除", text(row(list, 1), R.id.job_information_item_btn_delete));
        host.pause().resume();
        // After a reload the deleted post is still listed, now second, and keeps its 已删除 label.
        await(() -> count(list) == 3 && "钢筋工".equals(text(row(list, 1), R.id.job_information_item_job_name)));
        assertEquals("已删除", text(row(list, 1), R.id.job_information_item_btn_delete));
    }

    @Test
    public void refreshWithoutTheServerSaysTheNetworkFailed() {
        loginAsCompany();
        RecyclerView list = openTab();
        await(() -> count(list) == 3);
        // With the server stopped, the refresh request fails and the network-failure toast
        // appears.
        server.stop();
        click(row(list, 0), R.id.job_information_item_btn_refresh);
        await(() -> "网络异常，请稍后重试".equals(toast()));
    }

    @Test
    public void rowsGoAtOnceWhenTheListReloads() throws Exception {
        loginAsCompany();
        RecyclerView list = openTab();
        await(() -> count(list) == 3);
        // A bound socket that never answers keeps the reload pending, so whatever the list shows
        // 100 ms after resume comes from clearing the rows, not from a reply.
        try (ServerSocket silent = new ServerSocket(0)) {
            NetCommonManager.getInstance(context).initPortal("http://127.0.0.1:" + silent.getLocalPort() + "/");
            host.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void asksForAPageOnceWhileItIsOnItsWay() throws Exception {
        loginAsCompany();
        for (int n = 1; n <= 7; n++) {
            publish("杂工" + n);
        }
        RecyclerView list = openTab();
        await(() -> count(list) == 8);
        // Two rests at the end while the second page is on its way must fetch it once, leaving ten
        // rows.
        restAtEnd(list);
        restAtEnd(list);
        settle();
        assertEquals(10, count(list));
    }

    @Test
    public void opensAPostAndTheFormForANewOne() {
        loginAsCompany();
        RecyclerView list = openTab();
        await(() -> count(list) == 3);
        // The row click passes the post's id and name to the details screen; release_job starts
        // the new-post form.
        click(row(list, 1), R.id.rl_job_information_item);
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("R2", open.getStringExtra("id"));
        assertEquals("木工班组", open.getStringExtra("name"));

        click(host.get().getWindow().getDecorView(), R.id.release_job);
        assertEquals(EntryPostInformationActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheEmptyViewWithoutPosts() {
        // This account has no posts, so the empty view shows and the list is hidden.
        login("xmgl", "654321");
        RecyclerView list = openTab();
        View empty = host.get().findViewById(R.id.ll_empty_view);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
