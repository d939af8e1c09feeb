/*
 * Each test queues a reply, usually built by ok(), and calls one manager method with a
 * TestServer.Call as its listener. It then awaits the call and asserts which listener method ran,
 * the fields of the parsed bean, and what the server received: path, query or body. The requests
 * of both managers are expected to reach this server only through the portal URL that setUp sets
 * on NetCommonManager, so that call has to come before any request. The server is created anew and
 * stopped around every test, and the manager instances are reused between tests.
 */
package com.velravex.labor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.velravex.labor.TestServer;
import com.velravex.labor.net.bean.ProjectBean;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.SubmitPayRollInfo;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.CommonStringListener;
import com.velravex.labor.net.callback.ProjectInfoListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.UnitListListener;
import com.velravex.labor.net.callback.WorkerListListener;
import com.velravex.labor.net.impl.NetCommonManager;
import com.velravex.labor.net.impl.NetCompanyManager;
import com.velravex.labor.net.impl.NetWorkerManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * NetCompanyManager and NetWorkerManager: one test per shape of answer that their parsers read.
 */
@RunWith(RobolectricTestRunner.class)
public class NetManagersTest {

    private TestServer server;
    /**
     * company is obtained without a Context when the test object is built. worker takes the
     * Application and is fetched in setUp, after the portal is set.
     */
    private final NetCompanyManager company = NetCompanyManager.getInstance();
    private NetWorkerManager worker;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        NetCommonManager.getInstance(RuntimeEnvironment.getApplication()).initPortal(server.url());
        worker = NetWorkerManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * data is inserted as raw JSON text, not quoted, so callers pass JSON literals; for example
     * ok("37") ends in "data":37} and ok("\"x\"") ends in "data":"x"}.
     */
    private static String ok(String data) {
        return "{\"code\":\"200\",\"message\":\"ok\",\"success\":true,\"data\":" + data + "}";
    }

    @Test
    public void objectAnswer() {
        server.reply(200, ok("{\"projectCode\":\"p1\",\"projectName\":\"Bridge\","
                + "\"positionList\":[{\"lat\":30.5,\"lng\":114.25,\"radius\":200}]}"));
        TestServer.Call call = new TestServer.Call();
        company.getProjectInfo("org1", "p1", 5000, 5000, call.as(ProjectInfoListener.class));

        assertEquals("onSuccess", call.await().method);
        ProjectInfo info = ((ProjectBean) call.arg(0)).getData();
        assertEquals("Bridge", info.getProjectName());
        assertEquals(200, info.getPositionList().get(0).getRadius());
        // The delta of 0 demands an exact match, which works because 114.25 (114 plus one quarter)
        // is exactly representable as a double.
        assertEquals(114.25, info.getPositionList().get(0).getLng(), 0);
        assertEquals("/appProject/getProjectInfo", server.last().path);
    }

    @Test
    public void listAnswer() {
        // Here data is a JSON array, and the bean's getData() gives a list in the same order.
        server.reply(200, ok("[{\"name\":\"meal\",\"num\":3},{\"name\":\"room\",\"num\":4}]"));
        TestServer.Call call = new TestServer.Call();
        company.getUnit("welfare", 5000, 5000, call.as(UnitListListener.class));

        assertEquals("onSuccess", call.await().method);
        UnitListBean bean = (UnitListBean) call.arg(0);
        assertEquals(2, bean.getData().size());
        assertEquals("room", bean.getData().get(1).getName());
        assertEquals(4, bean.getData().get(1).getNum());
        // getUnit sends its only argument as the query parameter name, so the whole query is
        // exactly this string.
        assertEquals("name=welfare", server.last().query);
    }

    @Test
    public void pagedListAnswer() {
        // startDate has 13 digits, beyond the int range, so the test checks below that it is kept
        // as a long.
        server.reply(200, ok("[{\"projectCode\":\"p2\",\"startDate\":1700000000000}]"));
        TestServer.Call call = new TestServer.Call();
        // The only empty argument is the third. The query is expected to carry pageNo=2 and
        // pageSize=10 and to leave out the projectStatus key entirely.
        worker.getProjectListByPerson("1", "4201", "", "2", "10", call.as(ProjectListInfoListener.class));

        assertEquals("onSuccess", call.await().method);
        ProjectInfo info = ((ProjectListBean) call.arg(0)).getData().get(0);
        assertEquals("p2", info.getProjectCode());
        assertEquals(1700000000000L, info.getStartDate());
        String query = server.last().query;
        assertTrue(query.contains("pageNo=2") && query.contains("pageSize=10"));
        assertTrue(!query.contains("projectStatus"));
    }

    @Test
    public void workerListAnswerKeepsThirdPartyMarkerThroughParcel() {
        server.reply(200, ok("[{\"workerName\":\"Li\",\"shImei\":\"XY0001\"}]"));
        TestServer.Call call = new TestServer.Call();
        // Unlike getProjectInfo, getPersonsByTeam takes no timeout arguments.
        company.getPersonsByTeam("T101", "1", "10", call.as(WorkerListListener.class));
        WorkerInfo info = ((WorkerListBean) call.await().arg(0)).getData().get(0);

        // The parcel is written, rewound to position 0 and only then read, because
        // createFromParcel reads from the current position, which is at the end after writing.
        // Passing shImei through is what this round trip proves.
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WorkerInfo copy = WorkerInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Li", copy.getWorkerName());
        assertEquals("XY0001", copy.getShImei());
    }

    @Test
    public void stringAnswer() {
        // data is a JSON string literal, and the listener must receive it without the surrounding
        // quotes.
        server.reply(200, ok("\"420101199001011234\""));
        TestServer.Call call = new TestServer.Call();
        company.getIdFromImagePath("img/1.jpg", call.as(CommonStringListener.class));

        assertEquals("onSuccess", call.await().method);
        assertEquals("420101199001011234", call.arg(0));
    }

    @Test
    public void integerAnswers() {
        server.reply(200, ok("37"));
        TestServer.Call total = new TestServer.Call();
        company.getWorkerTotalCount("org1", "p1", 5000, 5000, total.as(CommonIntegerListener.class));
        assertEquals("onSuccess", total.await().method);
        // arg(0) is compared as an object with the boxed Integer 37, so this passes only if the
        // listener receives an Integer, not a Long or a String.
        assertEquals(37, total.arg(0));

        // Here the count sits in a teamCount field inside the data object instead of being the
        // data itself.
        server.reply(200, ok("{\"teamCount\":4}"));
        TestServer.Call teams = new TestServer.Call();
        company.getTeamCount("org1", "p1", 5000, 5000, teams.as(CommonIntegerListener.class));
        assertEquals("onSuccess", teams.await().method);
        assertEquals(4, teams.arg(0));
    }

    @Test
    public void booleanAnswerAndDetailListSentAsObject() throws Exception {
        // The reply has neither data nor success, and code "200" alone must give onSuccess.
        server.reply(200, "{\"code\":\"200\",\"message\":\"ok\"}");
        SubmitPayRollInfo info = new SubmitPayRollInfo();
        info.setPageNo("1");
        info.setPageSize("20");
        TestServer.Call call = new TestServer.Call();
        worker.savePayRollAndDetail(info, 5000, 5000, call.as(CommonBooleanListener.class));

        assertEquals("onSuccess", call.await().method);
        // The boolean listener's onSuccess is called with no arguments.
        assertTrue(call.args.isEmpty());
        // detailList must arrive as a nested JSON object built from the SubmitPayRollInfo fields,
        // with pageNo and pageSize as strings.
        JSONObject detailList = new JSONObject(server.last().body).getJSONObject("detailList");
        assertEquals("1", detailList.getString("pageNo"));
        assertEquals("20", detailList.getString("pageSize"));
    }
}
