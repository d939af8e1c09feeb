/*
 * Sends server requests for projects, workers, payrolls and settlements, and delivers each reply
 * to a caller-supplied listener. Each public request method follows the same steps. It copies its
 * non-empty arguments into a string parameter map and wraps that map in a BaseRequest with a
 * command path, the base URL, timeouts and a method code. It then hands the request to the shared
 * IHttpRequest and passes the value returned by send straight to the listener's onPrepare. The
 * reply arrives in an anonymous HttpRequestCallBack, which reads the return code with a parser
 * built for that command, parses a bean only for "200", and otherwise routes to onFail or
 * onException. Every request reads BASE_ADDRESS when it is built, so a URL set through initPortal
 * applies only to requests built after that call.
 */
package com.velravex.labor.net.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velravex.labor.net.INetWorkerManager;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.SubmitPayRollInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PayRollListListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.WorkerListListener;
import com.velravex.labor.net.parse.CommonIntegerParser;
import com.velravex.labor.net.parse.PayrollListParser;
import com.velravex.labor.net.parse.ProjectListParser;
import com.velravex.labor.net.parse.WorkerListParser;
import com.velravex.labor.okhttp.IHttpRequest;
import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;
import com.velravex.labor.okhttp.impl.OkHttpRequest;
import com.velravex.labor.okhttp.util.LogUtils;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Holds a single instance, created by getInstance. Every request method here is fire-and-forget:
 * it returns nothing, and the outcome is reported only through the listener passed in.
 */
public class NetWorkerManager extends INetWorkerManager {

    /**
     * Tag for the error log written in every onFailure branch below.
     */
    private static final String TAG = "NetWorkerManager";
    /**
     * Context captured from the first getInstance call; later calls to getInstance do not replace
     * it.
     */
    private Context mContext;
    /**
     * Written only inside the synchronized getInstance; volatile makes the assigned reference
     * visible to threads that read the field directly.
     */
    private static volatile NetWorkerManager mInstance = null;
    /*************************************** initialize network request method *******************************************/
    private IHttpRequest httpRequest; // request method

    // 构造函数
    private NetWorkerManager(Context context) {
        // The constructor is private, so getInstance is the only way to create the object and
        // there is only one per process.
        this.mContext = context;
        // The manager keeps no sender of its own; it reuses the instance returned by
        // OkHttpRequest.getInstance for every request.
        if (httpRequest == null) {
            httpRequest = OkHttpRequest.getInstance();
        }
    }

    /**
     * Synchronized so that two threads racing on first use cannot both construct an instance. Only
     * the first caller's context is stored; every later call returns that same object and ignores
     * its argument.
     */
    public static synchronized NetWorkerManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetWorkerManager(context);
        }
        return mInstance;
    }


    /**
     * Validates and stores the base URL that every later request reads. It returns false and
     * leaves BASE_ADDRESS unchanged for null, empty or whitespace-only input.
     */
    @Override
    public boolean initPortal(String url) {
        if (url == null || url.trim().length() <= 0) {
            return false;
        }
        // BASE_ADDRESS is the inherited field that each BaseRequest below copies via setUrl at
        // build time. Requests already handed to send keep the old value.
        BASE_ADDRESS = url;
        return true;
    }

    /**
     * Requests the project list for one person, with fixed 5000 timeouts and method code 0. The
     * listener gets onSuccess with a ProjectListBean, onFail with a message or "-10", or
     * onException.
     */
    @Override
    public void getProjectListByPerson(String idCardType,String idCardNumber, String projectStatus, String pageNo, String pageSize, final ProjectListInfoListener mProjectListInfoListener) {

        // A key is added only when its argument is non-null and non-empty, so an omitted filter is
        // absent rather than sent blank. Example: ("1", null, "", "2", "20") yields {idCardType=1,
        // pageNo=2, pageSize=20}.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != idCardType && !idCardType.isEmpty()) {
            reqParams.put("idCardType", idCardType);  //证件类型
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            reqParams.put("idCardNumber", idCardNumber); //身份证
        }
        if (null != projectStatus && !projectStatus.isEmpty()) {
            reqParams.put("projectStatus", projectStatus);  //工程状态
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            reqParams.put("pageNo", pageNo); //第几页
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            reqParams.put("pageSize", pageSize); //每页条数
        }
        // The command path and the base URL are set separately on the request. The timeouts here
        // are fixed at 5000, unlike the methods that take connTimeout and soTimeOut from the
        // caller.
        BaseRequest request = new BaseRequest();
        request.setCommand("v116/appProject/v116GetProjectListByPerson");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(5000);
        request.setSoTimeOut(5000);
        request.setMethod(0);
        request.setParamsMap(reqParams);

        // send receives the request and the reply handler, and whatever it returns is given to
        // onPrepare. The listener must therefore be non-null before any reply arrives.
        mProjectListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                // A new parser is built for each reply and given the same command string that was
                // sent.
                ProjectListParser parser = new ProjectListParser("v116/appProject/v116GetProjectListByPerson");
                try {
                    // parseRetCode can throw JSONException, which the catch below turns into
                    // onException. Switching on the String requires a non-null retCode; a
                    // NullPointerException would not be caught by that catch.
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            // The body is parsed into a bean only for code "200". If the parse
                            // yields null, the caller gets onFail("-10") instead of onSuccess.
                            ProjectListBean projectListBean = parser.parseJson(json);
                            if (null != projectListBean) {
                                mProjectListInfoListener.onSuccess(projectListBean);
                            } else {
                                mProjectListInfoListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            // For any code other than "200", the server's message as extracted by
                            // the parser is passed to onFail.
                            mProjectListInfoListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mProjectListInfoListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                // Transport-level failures go to onException first and are then logged with the
                // callback's message and the exception text.
                mProjectListInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * Uses the same parameters, parser and listener flow as getProjectListByPerson. Only the
     * command path differs, and the method code is 1 instead of 0.
     */
    @Override
    public void getProjectListByTeamer(String idCardType,String idCardNumber, String projectStatus, String pageNo, String pageSize,
                                       final ProjectListInfoListener mProjectListInfoListener) {

        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != idCardType && !idCardType.isEmpty()) {
            reqParams.put("idCardType", idCardType);  //证件类型
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            reqParams.put("idCardNumber", idCardNumber); //身份证
        }
        if (null != projectStatus && !projectStatus.isEmpty()) {
            reqParams.put("projectStatus", projectStatus);  //工程状态
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            reqParams.put("pageNo", pageNo); //第几页
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            reqParams.put("pageSize", pageSize); //每页条数
        }
        BaseRequest request = new BaseRequest();
        request.setCommand("v116/appTeam/v116GetProjectListByTeamer");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(5000);
        request.setSoTimeOut(5000);
        // Method code 1 here, while the otherwise identical person query above uses 0.
        request.setMethod(1);
        request.setParamsMap(reqParams);

        mProjectListInfoListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                ProjectListParser parser = new ProjectListParser("v116/appTeam/v116GetProjectListByTeamer");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            ProjectListBean projectListBean = parser.parseJson(json);
                            if (null != projectListBean) {
                                mProjectListInfoListener.onSuccess(projectListBean);
                            } else {
                                mProjectListInfoListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mProjectListInfoListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mProjectListInfoListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mProjectListInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * Fetches account details for a project, using the timeouts the caller passes in and method
     * code 0. The reply is parsed as a PayRollListBean.
     */
    @Override
    public void getAccountDetail(String projectCode, int connTimeout, int soTimeOut, final PayRollListListener mPayRollListListener) {

        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != projectCode && !projectCode.isEmpty()) {
            // The project code is sent under the key "ids", not "projectCode" as in the other
            // methods.
            reqParams.put("ids", projectCode);  //项目
        }

        BaseRequest request = new BaseRequest();
        request.setCommand("appAccountDetail/getAccountDetail");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeOut);
        request.setMethod(0);
        request.setParamsMap(reqParams);

        // Same reply routing as the other list requests, with a PayrollListParser bound to this
        // command.
        mPayRollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                PayrollListParser parser = new PayrollListParser("appAccountDetail/getAccountDetail");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            // As elsewhere, a null bean from a "200" reply is reported as
                            // onFail("-10").
                            PayRollListBean payRollListBean = parser.parseJson(json);
                            if (null != payRollListBean) {
                                mPayRollListListener.onSuccess(payRollListBean);
                            } else {
                                mPayRollListListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mPayRollListListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mPayRollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayRollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 获取项目下班组人员列表
     * @param teamSysNo
     * @param closingTime
     * @param payMonth
     * @param pageNo
     * @param pageSize
     * @param mWorkerListListener
     */
    @Override
    public void getWorkerMateList(String teamSysNo,String closingTime, String payMonth, String pageNo, String pageSize, final WorkerListListener mWorkerListListener) {

        // Requests the worker list for a team, with optional closingTime and payMonth filters and
        // paging. Any empty argument is left out of the map, so an all-empty call sends no
        // parameters at all.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            reqParams.put("teamSysNo", teamSysNo);  //班组
        }
        if (null != closingTime && !closingTime.isEmpty()) {
            reqParams.put("closingTime", closingTime);
        }
        if (null != payMonth && !payMonth.isEmpty()) {
            reqParams.put("payMonth", payMonth);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            reqParams.put("pageNo", pageNo); //第几页
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            reqParams.put("pageSize", pageSize); //每页条数
        }
        BaseRequest request = new BaseRequest();
        request.setCommand("v116/appAccountDetail/v116GetWorkerMateList");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(5000);
        request.setSoTimeOut(5000);
        request.setMethod(0);
        request.setParamsMap(reqParams);

        // The reply is parsed by WorkerListParser into a WorkerListBean; the branches match the
        // project list requests.
        mWorkerListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                WorkerListParser parser = new WorkerListParser("v116/appAccountDetail/v116GetWorkerMateList");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            WorkerListBean workerListBean = parser.parseJson(json);
                            if (null != workerListBean) {
                                mWorkerListListener.onSuccess(workerListBean);
                            } else {
                                mWorkerListListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mWorkerListListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mWorkerListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mWorkerListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * Reads the saved login token from the private "loginInfo" preferences of the given context,
     * not the stored mContext. It writes the token into the static OkHttpRequest.TOKEN, so the
     * value is shared by every user of that class until setToken runs again.
     */
    public void setToken(Context context) {
        SharedPreferences loginInfoSP = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // If no "token" entry exists, the default "" is stored in place of the previous value.
        OkHttpRequest.TOKEN = loginInfoSP.getString("token", "");
    }


    /**
     * Requests a paged payroll list filtered by id, type, team and project. It has fixed 5000
     * timeouts, method code 0, and PayrollListParser handling of the reply.
     */
    @Override
    public void getPayRollListByProjectCodeAndType(String id,String type, String teamSysNo, String projectCode, String pageNo, String pageSize,
                                                   final PayRollListListener mPayRollListListener) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            reqParams.put("id", id);
        }
        if (null != type && !type.isEmpty()) {
            reqParams.put("type", type);
        }
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            reqParams.put("teamSysNo", teamSysNo);  //班组
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            reqParams.put("projectCode", projectCode);  //项目
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            reqParams.put("pageNo", pageNo); //第几页
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            reqParams.put("pageSize", pageSize); //每页条数
        }
        // The command path is also passed to the parser below, so both must change together if the
        // endpoint is renamed.
        BaseRequest request = new BaseRequest();
        request.setCommand("v116/appPayRoll/v116GetPayRollListByProjectCodeAndType");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(5000);
        request.setSoTimeOut(5000);
        request.setMethod(0);
        request.setParamsMap(reqParams);

        mPayRollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                PayrollListParser parser = new PayrollListParser("v116/appPayRoll/v116GetPayRollListByProjectCodeAndType");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            PayRollListBean payRollListBean = parser.parseJson(json);
                            if (null != payRollListBean) {
                                mPayRollListListener.onSuccess(payRollListBean);
                            } else {
                                mPayRollListListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mPayRollListListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mPayRollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayRollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    /**
     * Fetches one payroll entry by id, using the caller's timeouts. The reply still goes through
     * PayrollListParser into a PayRollListBean, which means the listener type is the same as for
     * the list calls.
     */
    @Override
    public void getPayRollDetailById(String id, int connTimeout, int soTimeOut, final PayRollListListener mPayRollListListener) {

        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            // A null or empty id sends the request with an empty parameter map rather than failing
            // locally.
            reqParams.put("id", id);
        }

        BaseRequest request = new BaseRequest();
        request.setCommand("appPayDetailRoll/getPayRollDetailById");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeOut);
        request.setMethod(0);
        request.setParamsMap(reqParams);

        mPayRollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                PayrollListParser parser = new PayrollListParser("appPayDetailRoll/getPayRollDetailById");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            PayRollListBean payRollListBean = parser.parseJson(json);
                            if (null != payRollListBean) {
                                mPayRollListListener.onSuccess(payRollListBean);
                            } else {
                                mPayRollListListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mPayRollListListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mPayRollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayRollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     *  发放工资单据
     * @param id
     * @param sign
     * @param photo
     * @param remark
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonBooleanListener
     */
    @Override
    public void payRollDetailSign(String id, String sign,String photo,String remark,
                                  int connTimeout, int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {
        // Posts the signature, photo and remark for one payroll entry with method code 1 and the
        // caller's timeouts. Any of the four fields that are null or empty are omitted from the
        // map.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            reqParams.put("id", id);
        }
        if (null != sign && !sign.isEmpty()) {
            reqParams.put("sign", sign);
        }

        if (null != photo && !photo.isEmpty()) {
            reqParams.put("photo", photo);
        }

        if (null != remark && !remark.isEmpty()) {
            reqParams.put("remark", remark);
        }

        BaseRequest request = new BaseRequest();
        request.setCommand("appPayDetailRoll/payRollDetailSign");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeOut);
        request.setMethod(1);
        request.setParamsMap(reqParams);

        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String json) {
                // CommonIntegerParser is used only for the return code and message; no body is
                // parsed, so success carries no data.
                CommonIntegerParser parser = new CommonIntegerParser("appPayDetailRoll/payRollDetailSign");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            // onSuccess takes no arguments. The only signal the caller gets is
                            // that the code was "200".
                            mCommonBooleanListener.onSuccess();
                        }
                        break;
                        default:
                            // Any other code is reported through onFail with the parsed message.
                            mCommonBooleanListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mCommonBooleanListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonBooleanListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    @Override
    public void getAccountSelectList(String teamSysNo,String pageNo, String pageSize, final PayRollListListener mPayRollListListener) {

        // Fetches a paged list for one team with fixed 5000 timeouts and method code 0. The reply
        // is parsed like the other payroll lists.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            reqParams.put("teamSysNo", teamSysNo);  //班组
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            reqParams.put("pageNo", pageNo); //第几页
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            reqParams.put("pageSize", pageSize); //每页条数
        }
        BaseRequest request = new BaseRequest();
        request.setCommand("v116/appAccountDetail/v116GetAccountSelectList");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(5000);
        request.setSoTimeOut(5000);
        request.setMethod(0);
        request.setParamsMap(reqParams);

        mPayRollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                // Parser and request use the same command string, as in every method here.
                PayrollListParser parser = new PayrollListParser("v116/appAccountDetail/v116GetAccountSelectList");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            PayRollListBean payRollListBean = parser.parseJson(json);
                            if (null != payRollListBean) {
                                mPayRollListListener.onSuccess(payRollListBean);
                            } else {
                                mPayRollListListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mPayRollListListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mPayRollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayRollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * 新建工资表
     * @param detailList
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonBooleanListener
     */
    @Override
    public void savePayRollAndDetail(SubmitPayRollInfo detailList, int connTimeout, int soTimeOut,
                                     final CommonBooleanListener mCommonBooleanListener) {

        // Builds a payroll with its details from a SubmitPayRollInfo object, posted with method
        // code 1 and the caller's timeouts. The whole object is sent as one JSON string under the
        // single key "detailList".
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // serialize the payroll info to json
        Gson gson = new Gson();
        // Gson serializes every field of detailList. For a null argument, Gson produces the text
        // "null", which passes the check below and is sent.
        String list = gson.toJson(detailList);
        // Writes the full serialized payload to the info log before sending.
        LogUtils.i("detailList", "detailList   :   " + list);
        if (null != list && !list.isEmpty()) {
            reqParams.put("detailList", list);
        }

        BaseRequest request = new BaseRequest();
        request.setCommand("appPayRoll/savePayRollAndDetail");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeOut);
        request.setMethod(1);
        request.setParamsMap(reqParams);
        // Names "detailList" as the one parameter-map key whose value is JSON text. The map holds
        // only that key here.
        request.setObjKey(Collections.singletonList("detailList"));

        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String json) {
                // Replies are checked only for code "200"; there is no bean to parse.
                CommonIntegerParser parser = new CommonIntegerParser("appPayRoll/savePayRollAndDetail");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            mCommonBooleanListener.onSuccess();
                        }
                        break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mCommonBooleanListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonBooleanListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * @param projectCode
     * @param id
     * @param pageNo
     * @param pageSize
     * @param mPayRollListListener
     */
    @Override
    public void getSettlementListByProjectCodeAndSysTeamNo(String projectCode,String id,  String pageNo, String pageSize,
                                                           final PayRollListListener mPayRollListListener) {

        // Fetches a paged settlement list for a project and id, with fixed 5000 timeouts and
        // method code 0. The reply is parsed by PayrollListParser into the same PayRollListBean
        // used for payrolls.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != projectCode && !projectCode.isEmpty()) {
            reqParams.put("projectCode", projectCode);
        }
        if (null != id && !id.isEmpty()) {
            reqParams.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            reqParams.put("pageNo", pageNo); //第几页
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            reqParams.put("pageSize", pageSize); //每页条数
        }
        BaseRequest request = new BaseRequest();
        request.setCommand("v116/appSettlement/v116GetSettlementListByProjectCodeAndSysTeamNo");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(5000);
        request.setSoTimeOut(5000);
        request.setMethod(0);
        request.setParamsMap(reqParams);

        // Reply routing is the same as in the other list methods: "200" with a bean calls
        // onSuccess, "200" without one calls onFail("-10"), and any other code calls onFail with
        // the server message.
        mPayRollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                PayrollListParser parser = new PayrollListParser("v116/appSettlement/v116GetSettlementListByProjectCodeAndSysTeamNo");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            PayRollListBean payRollListBean = parser.parseJson(json);
                            if (null != payRollListBean) {
                                mPayRollListListener.onSuccess(payRollListBean);
                            } else {
                                mPayRollListListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mPayRollListListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mPayRollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayRollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    @Override
    public void getSettlementDetailById(String id, int connTimeout, int soTimeOut,
                                        final PayRollListListener mPayRollListListener) {

        // Fetches one settlement by id with the caller's timeouts. An empty id leaves the map
        // empty.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            reqParams.put("id", id);
        }
        BaseRequest request = new BaseRequest();
        request.setCommand("appSettlement/getSettlementDetailById");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeOut);
        request.setMethod(0);
        request.setParamsMap(reqParams);

        mPayRollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                PayrollListParser parser = new PayrollListParser("appSettlement/getSettlementDetailById");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            // The detail reply is parsed by the list parser into a
                            // PayRollListBean, so callers read the single entry from that bean.
                            PayRollListBean payRollBean = parser.parseJson(json);
                            if (null != payRollBean) {
                                mPayRollListListener.onSuccess(payRollBean);
                            } else {
                                mPayRollListListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mPayRollListListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mPayRollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayRollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    @Override
    public void settlementDetailDtoSign(String id, String sign,String photo,String remark,
                                        int connTimeout, int soTimeOut,
                                        final CommonBooleanListener mCommonBooleanListener) {

        // Posts the signature, photo and remark for a settlement entry with method code 1. The
        // keys go into a HashMap, so the order of these puts has no effect on the map's iteration
        // order.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            reqParams.put("id", id);
        }
        if (null != remark && !remark.isEmpty()) {
            reqParams.put("remark", remark);
        }
        if (null != sign && !sign.isEmpty()) {
            reqParams.put("sign", sign);
        }
        if (null != photo && !photo.isEmpty()) {
            reqParams.put("photo", photo);
        }

        BaseRequest request = new BaseRequest();
        request.setCommand("appSettlement/settlementDetailDtoSign");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(connTimeout);
        request.setSoTimeOut(soTimeOut);
        request.setMethod(1);
        request.setParamsMap(reqParams);

        mCommonBooleanListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                // Only the return code and message are read from the reply, as in
                // payRollDetailSign.
                CommonIntegerParser parser = new CommonIntegerParser("appSettlement/settlementDetailDtoSign");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            mCommonBooleanListener.onSuccess();
                        }
                        break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mCommonBooleanListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonBooleanListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }

    @Override
    public void getPayRollDetailListByWorkerListAndTeamSysNo(SubmitPayRollInfo info, String pageNo, String pageSize,
                                                             final PayRollListListener mPayRollListListener) {


        // Posts the query object plus paging as one JSON string under "detailList", with method
        // code 1 and fixed 5000 timeouts. info must be non-null because its setters are called
        // before serialization.
        HashMap<String, String> reqParams = new HashMap<String, String>();

        // The caller's SubmitPayRollInfo is modified in place, so pageNo and pageSize stay set on
        // it after the call and are included in the JSON below.
        info.setPageNo(pageNo);
        info.setPageSize(pageSize);
        Gson gson = new Gson();
        // Serializes after the paging setters, so the JSON carries the page just requested. For
        // example, pageNo "2" and pageSize "20" appear inside the "detailList" value.
        String list = gson.toJson(info);
        if (null != list && !list.isEmpty()) {
            reqParams.put("detailList", list);
        }

        BaseRequest request = new BaseRequest();
        request.setCommand("v116/appPayDetailRoll/v116GetPayRollDetailListByWorkerListAndTeamSysNo");
        request.setUrl(BASE_ADDRESS);
        request.setConnTimeout(5000);
        request.setSoTimeOut(5000);
        request.setMethod(1);
        request.setParamsMap(reqParams);
        // As in savePayRollAndDetail, "detailList" is marked as the key whose value is a JSON
        // string.
        request.setObjKey(Collections.singletonList("detailList"));

        mPayRollListListener.onPrepare(httpRequest.send(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                // The reply is parsed into a PayRollListBean under this command string, and
                // handled the same way as the other payroll lists.
                PayrollListParser parser = new PayrollListParser("v116/appPayDetailRoll/v116GetPayRollDetailListByWorkerListAndTeamSysNo");
                try {
                    String retCode = parser.parseRetCode(json);
                    switch (retCode) {
                        case "200": {
                            PayRollListBean payRollListBean = parser.parseJson(json);
                            if (null != payRollListBean) {
                                mPayRollListListener.onSuccess(payRollListBean);
                            } else {
                                mPayRollListListener.onFail(String.valueOf(-10));
                            }
                        }
                        break;
                        default:
                            mPayRollListListener.onFail(parser.parseMessage(json));
                            break;
                    }
                } catch (JSONException e) {
                    mPayRollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayRollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }
}
