/*
 * Tests NetCommonManager's login against a local TestServer under Robolectric. setUp starts a new
 * server for each test and points the manager at that server's URL through initPortal, which must
 * happen before any userLogin. login() queues one canned reply, sends a fixed user and waits on a
 * TestServer.Call. That call is handed to userLogin as the UserLoginListener and records which
 * listener method ran and with what arguments. The tests then check the parsed LoginBean and the
 * request sent, or how refused, data-less and non-JSON answers are routed.
 */
package com.velravex.labor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravex.labor.TestServer;
import com.velravex.labor.net.bean.LoginBean;
import com.velravex.labor.net.bean.User;
import com.velravex.labor.net.callback.UserLoginListener;
import com.velravex.labor.net.impl.NetCommonManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetCommonManagerTest {

    private TestServer server;
    private NetCommonManager manager;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // getInstance is called in every test, and initPortal is applied again each time because
        // each TestServer has its own URL.
        manager = NetCommonManager.getInstance(RuntimeEnvironment.getApplication());
        manager.initPortal(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TestServer.Call login(String reply) {
        // The reply is queued before userLogin sends, so the server answers this login with it.
        server.reply(200, reply);
        User user = new User();
        user.setAccount("lee");
        user.setPassWord("secret");
        user.setUserType("1");
        TestServer.Call call = new TestServer.Call();
        manager.userLogin(user, 5000, 5000, call.as(UserLoginListener.class));
        // The assertions in the callers depend on await() having returned with the listener method
        // already recorded.
        return call.await();
    }

    @Test
    public void loginSuccessGivesTheParsedBean() throws Exception {
        // code is a string "200", token sits at the top level and the user fields are nested under
        // data; isCollect arrives as the number 1.
        TestServer.Call call = login("{\"code\":\"200\",\"message\":\"ok\",\"token\":\"t1\","
                + "\"data\":{\"id\":\"u7\",\"accountName\":\"Lee\",\"isCollect\":1}}");

        assertEquals("onSuccess", call.method);
        LoginBean bean = (LoginBean) call.arg(0);
        assertEquals("t1", bean.getToken());
        assertEquals("u7", bean.getData().getId());
        assertEquals("Lee", bean.getData().getAccountName());
        assertEquals(1, bean.getData().getIsCollect());
        JSONObject body = new JSONObject(server.last().body);
        assertEquals("/loginPost", server.last().path);
        // The password in the request body is not the plain "secret" set on the user but this
        // exact string, so the test pins whatever transformation userLogin applies before sending.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", body.getString("password"));
    }

    @Test
    public void otherAnswersReachOnFailOrOnException() {
        // Each login queues its own reply. A code other than "200" reaches onFail with the
        // server's message as the first argument.
        TestServer.Call refused = login("{\"code\":\"401\",\"message\":\"wrong password\"}");
        assertEquals("onFail", refused.method);
        assertEquals("wrong password", refused.arg(0));

        // Code "200" without a data object still goes to onFail, with "-10" as its argument rather
        // than the message.
        TestServer.Call noData = login("{\"code\":\"200\",\"message\":\"ok\"}");
        assertEquals("onFail", noData.method);
        assertEquals("-10", noData.arg(0));

        // A body that is not JSON raises a JSONException, which goes to onException instead of
        // onFail.
        TestServer.Call malformed = login("<html>busy</html>");
        assertEquals("onException", malformed.method);
        assertTrue(malformed.arg(0) instanceof JSONException);
    }
}
