/*
 * Drives MessageCenterAdapter against a stub server. Setup moves the server onto the port of the
 * app's requestURL so the adapter's delete posts reach it. Each test then builds rows from
 * Gson-parsed messages and clicks their delete buttons. Deletes are answered asynchronously, so
 * results are awaited or settled before the count and the latest toast are checked.
 */
package com.mivator.labor.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivator.labor.R;
import com.mivator.labor.ScreenTest;
import com.mivator.labor.common.adapter.MessageCenterAdapter;
import com.velravex.labor.net.bean.MessageInfo;
import com.velravex.labor.net.impl.NetCommonManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * J84: a penalty notice is deleted from its row; the adapter posts to requestURL + delMessage.
 */
public class MessageCenterTest extends ScreenTest {

    @Before
    public void serveAtRequestUrl() throws Exception {
        // The server the base class started is stopped first, because the new one must listen on
        // the port taken from requestURL.
        server.stop();
        String requestUrl = context.getString(R.string.requestURL);
        server = StubServer.start(Uri.parse(requestUrl).getPort());
        // Points the network manager at that same URL so its requests land on this server.
        NetCommonManager.getInstance(context).initPortal(requestUrl);
    }

    @Test
    public void deletingARowRemovesTheMessage() {
        loginAsCompany();
        List<MessageInfo> messages = new Gson().fromJson(
                "[{\"id\":\"M1\",\"content\":\"旷工\"},{\"id\":\"M2\",\"content\":\"拖欠工资\"}]",
                new TypeToken<List<MessageInfo>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        MessageCenterAdapter adapter = new MessageCenterAdapter(activity, messages);
        list.setAdapter(adapter);

        View row = adapter.getView(0, null, list);
        // The row title does not come from the content field: both messages carry other text
        // there.
        assertEquals("惩罚通知", ((android.widget.TextView) row.findViewById(R.id.message_center_item_name)).getText().toString());
        row.findViewById(R.id.message_center_item_delete).performClick();
        await(() -> adapter.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("M2", ((MessageInfo) adapter.getItem(0)).getId());

        // the server no longer has M1: deleting it again is refused and the row stays
        adapter.getDataList().add(0, new Gson().fromJson("{\"id\":\"M1\"}", MessageInfo.class));
        adapter.getView(0, null, list).findViewById(R.id.message_center_item_delete).performClick();
        // The test waits on the toast prefix rather than the count, because a refused delete
        // leaves the count unchanged at 2.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("删除失败"));
        assertEquals("删除失败，消息不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void deletingTwoRowsBeforeTheAnswersRemovesBoth() {
        loginAsCompany();
        List<MessageInfo> messages = new Gson().fromJson("[{\"id\":\"M1\"},{\"id\":\"M2\"}]",
                new TypeToken<List<MessageInfo>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        MessageCenterAdapter adapter = new MessageCenterAdapter(activity, messages);
        list.setAdapter(adapter);
        // Both deletes are clicked before either answer arrives. After settle the count must be 0,
        // so each answer has to remove its own row even though the list shifted after the first
        // removal.
        adapter.getView(0, null, list).findViewById(R.id.message_center_item_delete).performClick();
        adapter.getView(1, null, list).findViewById(R.id.message_center_item_delete).performClick();
        settle();
        assertEquals(0, adapter.getCount());
    }
}
