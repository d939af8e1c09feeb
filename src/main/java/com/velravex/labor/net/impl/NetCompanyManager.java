/*
 * Wraps labor-management server endpoints as asynchronous calls on one shared IHttpRequest and
 * reports each outcome to a listener the caller supplies. Each public method copies its non-null,
 * non-empty arguments into a string map. It packs the map into a BaseRequest with a command path,
 * the shared BASE_ADDRESS, two timeouts and a method code, passes that to httpRequest.send, and
 * then gives the returned call id to the listener's onPrepare. When the reply arrives, an
 * anonymous HttpRequestCallBack reads the return code, usually through a parser built for that
 * command: "200" leads to onSuccess (or to onFail("-10") when the parsed result is null), any
 * other code leads to onFail with the server message, and a JSONException leads to onException.
 * Transport failures go to onException and are logged under TAG; the singleton from getInstance
 * and its httpRequest are the only state shared between calls.
 */
package com.velravex.labor.net.impl;

import android.util.Log;

import com.velravex.labor.net.INetCompanyManager;
import com.velravex.labor.net.bean.AgeCountBean;
import com.velravex.labor.net.bean.AttendanceDaysBean;
import com.velravex.labor.net.bean.BirthPlaceBean;
import com.velravex.labor.net.bean.BlackRecordInfo;
import com.velravex.labor.net.bean.ClazzListBean;
import com.velravex.labor.net.bean.CommonIntegerBean;
import com.velravex.labor.net.bean.CommonStringBean;
import com.velravex.labor.net.bean.CompanyBean;
import com.velravex.labor.net.bean.CompanyInfo;
import com.velravex.labor.net.bean.CompanyLevelBean;
import com.velravex.labor.net.bean.CompanyListBean;
import com.velravex.labor.net.bean.EvaluationRecordListBean;
import com.velravex.labor.net.bean.MessageListBean;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.bean.PeopleCountBean;
import com.velravex.labor.net.bean.PhoneRecordListBean;
import com.velravex.labor.net.bean.PostDetailBean;
import com.velravex.labor.net.bean.PostInfoListBean;
import com.velravex.labor.net.bean.PostRecordListBean;
import com.velravex.labor.net.bean.ProjectBean;
import com.velravex.labor.net.bean.ProjectCountBean;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.RecruitNumberBean;
import com.velravex.labor.net.bean.RecruitmentInfo;
import com.velravex.labor.net.bean.StatisticsInfoBean;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.bean.WorkerBean;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.bean.WorkerListInProjectBean;
import com.velravex.labor.net.bean.WorkerTypeBean;
import com.velravex.labor.net.callback.AgeCountListener;
import com.velravex.labor.net.callback.AttendanceDaysListener;
import com.velravex.labor.net.callback.BirthPlaceListener;
import com.velravex.labor.net.callback.ClazzListListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.CommonStringListener;
import com.velravex.labor.net.callback.CompanyLevelListener;
import com.velravex.labor.net.callback.CompanyListListener;
import com.velravex.labor.net.callback.CompanyListener;
import com.velravex.labor.net.callback.EvaluationRecordListListener;
import com.velravex.labor.net.callback.MessageListListener;
import com.velravex.labor.net.callback.MyReleasePostListListener;
import com.velravex.labor.net.callback.PayRollListListener;
import com.velravex.labor.net.callback.PeopleCountListener;
import com.velravex.labor.net.callback.PhoneRecordListListener;
import com.velravex.labor.net.callback.PostDetailListener;
import com.velravex.labor.net.callback.PostRecordListListener;
import com.velravex.labor.net.callback.ProjectCountListener;
import com.velravex.labor.net.callback.ProjectInfoListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.RecruitNumberListener;
import com.velravex.labor.net.callback.StatisticsListListener;
import com.velravex.labor.net.callback.UnitListListener;
import com.velravex.labor.net.callback.WorkerListInProjectListener;
import com.velravex.labor.net.callback.WorkerListListener;
import com.velravex.labor.net.callback.WorkerListener;
import com.velravex.labor.net.callback.WorkerTypeListener;
import com.velravex.labor.net.parse.AgeCountParser;
import com.velravex.labor.net.parse.AttendanceDaysParser;
import com.velravex.labor.net.parse.BirthPlaceParser;
import com.velravex.labor.net.parse.ClazzListParser;
import com.velravex.labor.net.parse.CommonIntegerParser;
import com.velravex.labor.net.parse.CommonStringParser;
import com.velravex.labor.net.parse.CompanyLevelParser;
import com.velravex.labor.net.parse.CompanyListParser;
import com.velravex.labor.net.parse.CompanyParser;
import com.velravex.labor.net.parse.EvaluationRecordListParser;
import com.velravex.labor.net.parse.MessageListParser;
import com.velravex.labor.net.parse.PayrollListParser;
import com.velravex.labor.net.parse.PeopleCountParser;
import com.velravex.labor.net.parse.PhoneRecordListParser;
import com.velravex.labor.net.parse.PostDetailParser;
import com.velravex.labor.net.parse.PostInfoListParser;
import com.velravex.labor.net.parse.PostRecordListParser;
import com.velravex.labor.net.parse.ProjectCountParser;
import com.velravex.labor.net.parse.ProjectListParser;
import com.velravex.labor.net.parse.ProjectParser;
import com.velravex.labor.net.parse.RecruitNumberParser;
import com.velravex.labor.net.parse.StatisticsListParser;
import com.velravex.labor.net.parse.UnitListParser;
import com.velravex.labor.net.parse.WorkerListInProjectParser;
import com.velravex.labor.net.parse.WorkerListParser;
import com.velravex.labor.net.parse.WorkerParser;
import com.velravex.labor.net.parse.WorkerTypeParser;
import com.velravex.labor.okhttp.IHttpRequest;
import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;
import com.velravex.labor.okhttp.impl.OkHttpRequest;
import com.velravex.labor.okhttp.util.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-call state in fields: each method builds its own map, request and callback, so
 * concurrent calls on the one instance share nothing but httpRequest. The private constructor
 * leaves getInstance as the only way to obtain it.
 */
public class NetCompanyManager extends INetCompanyManager {
    /**
     * Written only inside the synchronized getInstance, where the null check limits the count to
     * one instance; volatile makes the stored reference visible to other threads once it is
     * assigned.
     */
    private static volatile NetCompanyManager mInstance;
    /**
     * Log tag used by every onFailure handler below, so all transport failures from this class
     * appear under one tag.
     */
    private static final String TAG = "NetCompanyManager";
    /**
     * Transport behind every request method. It is assigned once in the constructor and never
     * replaced, so all calls go through the same OkHttpRequest instance.
     */
    private IHttpRequest httpRequest;

    private NetCompanyManager() {
        // The field is still null when the constructor runs, so this branch is taken on the single
        // construction and httpRequest is set before getInstance hands the object out.
        if (httpRequest == null) {
            httpRequest = OkHttpRequest.getInstance();
        }
    }

    /**
     * The whole method is synchronized, so two threads calling it at once cannot both see null and
     * build two instances; later calls still take the class lock but only return the stored
     * reference.
     */
    public static synchronized NetCompanyManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetCompanyManager();
        }
        return mInstance;
    }

    /**
     * 获取项目统计数量
     *
     * @param account
     * @param type
     * @param userId
     * @param organizationCode
     * @param mProjectCountListener
     */
    @Override
    public void getProjectCount(String account, String type, String userId, String organizationCode, final int connTimeout,
                                final int soTimeOut, final ProjectCountListener mProjectCountListener) {

        // Each argument becomes a key only when it is non-null and non-empty. Passing null or ""
        // for type therefore leaves the "type" key out entirely instead of sending an empty value.
        HashMap<String, String> params = new HashMap<>();
        if (null != account && !account.isEmpty()) {
            params.put("account", account);
        }
        if (null != type && !type.isEmpty()) {
            params.put("type", type);
        }
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }

        // The request carries the endpoint command, the shared BASE_ADDRESS, the caller's own
        // connect and socket timeouts, method code 0 and the map; all of them are set before send
        // is called.
        BaseRequest req = new BaseRequest();
        req.setCommand("appProject/getProjectCount");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        // Method code 0 here; several other methods in this class pass 1 (getWorkerTotalCount,
        // addBlackRecords, getMyRecruitApp among them), so copy the code from the specific method
        // being mirrored rather than assuming one value for all.
        req.setMethod(0);
        req.setParamsMap(params);
        // send hands the request off and returns a call id at once; the outcome arrives later
        // through this anonymous callback, which reaches the listener through the captured final
        // parameter.
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // A new parser is made for each response and given the same command string as the
                // request, so each endpoint's body is read by the parser built for its shape.
                ProjectCountParser parser = new ProjectCountParser("appProject/getProjectCount");
                try {
                    // The return code is read first. If the body is not JSON in the expected
                    // layout, parseRetCode throws JSONException and control jumps to onException,
                    // so neither onSuccess nor onFail fires.
                    String retCode = parser.parseRetCode(result);
                    // A switch on a String compares with equals; a null retCode would make the
                    // switch itself throw NullPointerException, which the JSONException handler
                    // below does not catch.
                    switch (retCode) {
                        case "200":
                            // parseJson runs only for code "200". A null result is reported as
                            // onFail with "-10", the text String.valueOf(-10) produces, rather
                            // than with a server message.
                            ProjectCountBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mProjectCountListener.onSuccess(bean);
                            } else {
                                mProjectCountListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // Any code other than "200", for example "500", sends the server's own
                            // message text to onFail; as the last label, default needs no break.
                            mProjectCountListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mProjectCountListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                // Transport-level failures go to onException with the exception; the separate
                // message argument reaches only the log line, not the listener.
                mProjectCountListener.onException(e);
                // The log line joins message and the exception's localized message with "\n\r". It
                // runs after the listener callback, so a listener that throws would skip the log.
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        // onPrepare gets the id that send returned, so it runs only after the request has been
        // handed to the transport; callId does not exist before send, so this call must stay after
        // it.
        mProjectCountListener.onPrepare(callId);
    }

    /**
     * 关注项目列表
     *
     * @param id
     * @param pageNo
     * @param pageSize
     * @param mProjectsInfoListener
     */
    @Override
    public void getFollowProjectList(String id, String organizationCode, String pageNo, String pageSize,
                                     final ProjectListInfoListener mProjectsInfoListener) {

        // Four optional keys. pageNo and pageSize are forwarded as the caller's strings without
        // numeric checks, so "0" or "-1" reaches the server unchanged.
        HashMap<String, String> params = new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // Command under the v116 path; the parser below is built with the identical string, so a
        // rename must change both places.
        req.setCommand("v116/appProject/v116GetFollowProjectList");
        req.setUrl(BASE_ADDRESS);
        // This signature takes no timeout arguments, so both timeouts are fixed at 5000, unlike
        // getProjectCount, which forwards the caller's values.
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // ProjectListParser also serves getProjectsByCompany, getProjectsByUserId and
                // getOndoingProjectsByUserId, so all four deliver the same ProjectListBean type to
                // a ProjectListInfoListener.
                ProjectListParser parser = new ProjectListParser("v116/appProject/v116GetFollowProjectList");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            ProjectListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mProjectsInfoListener.onSuccess(bean);
                            } else {
                                // A 200 reply that parses to null is reported as onFail("-10"),
                                // not as an empty list.
                                mProjectsInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mProjectsInfoListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mProjectsInfoListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                // Transport errors reach the same onException used for unreadable JSON, so the
                // listener cannot tell the two apart by which callback fires; only the exception
                // type differs.
                mProjectsInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        // The listener sees onPrepare only after send has returned, whatever the later outcome.
        mProjectsInfoListener.onPrepare(callId);
    }

    /**
     * 获取公司下的项目列表
     *
     * @param companyInfo
     * @param type
     * @param pageNo
     * @param pageSize
     * @param mProjectsInfoListener
     */
    @Override
    public void getProjectsByCompany(CompanyInfo companyInfo, String type, String pageNo,
                                     String pageSize, final ProjectListInfoListener mProjectsInfoListener) {

        // companyInfo is dereferenced by the getters below without a null check, so a null
        // companyInfo throws NullPointerException before any request is built and onPrepare is
        // never called.
        HashMap<String, String> params = new HashMap<>();
        String organizationCode = companyInfo.getOrganizationCode();
        String projectType = companyInfo.getProjectType();
        String projectStatus = companyInfo.getProjectStatus();
        String key = companyInfo.getKey();
        String id = companyInfo.getId();
        String account = companyInfo.getAccount();
        // Filter fields come from companyInfo, while type and paging come from separate arguments.
        // Each one is added under its own key only when non-null and non-empty, and the HashMap's
        // order has no effect on which keys are sent.
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != account && !account.isEmpty()) {
            params.put("account", account);
        }
        if (null != type && !type.isEmpty()) {
            params.put("type", type);
        }
        if (projectType != null && !projectType.isEmpty()) {
            params.put("projectType", projectType);
        }
        if (projectStatus != null && !projectStatus.isEmpty()) {
            params.put("projectStatus", projectStatus);
        }
        if (key != null && !key.isEmpty()) {
            params.put("key", key);
        }
        if (id != null && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // Command and parser string match below; the reply is read into the same ProjectListBean
        // as the followed-project list.
        req.setCommand("v116/appProject/v116GetProjectsByCompany");
        req.setUrl(BASE_ADDRESS);
        // Both timeouts are fixed at 5000 because the signature has no timeout parameters.
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsing is identical to getFollowProjectList: the same parser class, bean type
                // and listener type, differing only in the command string.
                ProjectListParser parser = new ProjectListParser("v116/appProject/v116GetProjectsByCompany");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            ProjectListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mProjectsInfoListener.onSuccess(bean);
                            } else {
                                // An empty parse after code 200 becomes onFail("-10"), as in the
                                // other list calls.
                                mProjectsInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mProjectsInfoListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mProjectsInfoListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mProjectsInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mProjectsInfoListener.onPrepare(callId);
    }

    /**
     * 获取项目下班组总数
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonIntegerListener
     */
    @Override
    public void getTeamCount(String organizationCode, String projectCode, final int connTimeout,
                             final int soTimeOut, final CommonIntegerListener mCommonIntegerListener) {

        // Two optional keys, organizationCode and projectCode; with both null or empty, the
        // request goes out with an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        req.setCommand("appProject/getTeamCount");
        req.setUrl(BASE_ADDRESS);
        // Caller-supplied timeouts are copied into the request unchanged; this class applies no
        // minimum or maximum.
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // CommonIntegerParser is shared with getJoinedCount and getToAuditCount; each of
                // them reads a different field from the same CommonIntegerBean data object.
                CommonIntegerParser parser = new CommonIntegerParser("appProject/getTeamCount");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            CommonIntegerBean bean = parser.parseJson(result);
                            if (null != bean) {
                                // Unwraps the bean to a plain int through
                                // getData().getTeamCount(), so the listener receives a number
                                // rather than the bean. Only the bean is null-checked, not
                                // getData().
                                mCommonIntegerListener.onSuccess(bean.getData().getTeamCount());
                            } else {
                                mCommonIntegerListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mCommonIntegerListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    // A body that fails to parse at either step, return code or bean, ends here in
                    // onException.
                    mCommonIntegerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonIntegerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mCommonIntegerListener.onPrepare(callId);
    }

    /**
     * 获取参与项目的人数
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonIntegerListener
     */
    @Override
    public void getJoinedCount(String organizationCode, String projectCode, final int connTimeout,
                               final int soTimeOut, final CommonIntegerListener mCommonIntegerListener) {

        // The same two optional keys as getTeamCount; the methods differ only in the command and
        // in which field of the parsed data is returned.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // The command differs from getTeamCount only in its last segment, and the parser is
        // constructed with the identical string.
        req.setCommand("appProject/getJoinedCount");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonIntegerParser parser = new CommonIntegerParser("appProject/getJoinedCount");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            CommonIntegerBean bean = parser.parseJson(result);
                            if (null != bean) {
                                // Reads getEntryCount() from the shared data object, where
                                // getTeamCount reads getTeamCount() from the same bean type;
                                // choosing the wrong getter would report the other field.
                                mCommonIntegerListener.onSuccess(bean.getData().getEntryCount());
                            } else {
                                mCommonIntegerListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // For a non-200 code, the parser supplies the server message passed to
                            // onFail.
                            mCommonIntegerListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mCommonIntegerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonIntegerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mCommonIntegerListener.onPrepare(callId);
    }

    /**
     * 获取在场总人数
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonIntegerListener
     */
    @Override
    public void getWorkerTotalCount(String organizationCode, String projectCode, int connTimeout,
                                    int soTimeOut, final CommonIntegerListener mCommonIntegerListener) {

        // The same optional organizationCode and projectCode pair as the other project statistics.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // Unlike the other project statistics, this uses a deviceRest command and method code 1,
        // and it parses the reply inline rather than through a parser class.
        req.setCommand("deviceRest/getWorkerTotalCount");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The whole body is parsed as one JSONObject here; a body that is not a JSON
                    // object throws JSONException and reaches onException.
                    JSONObject jsonObject = new JSONObject(result);
                    // data is read before code, so a reply whose data field is missing or cannot
                    // be coerced to an int throws JSONException and goes to onException even when
                    // code is not "200". A numeric string such as "12" is coerced to 12 by getInt.
                    int data = jsonObject.getInt("data");
                    // getString coerces a numeric value to text, so a code sent as the number 200
                    // still matches the "200" label.
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            // Only a non-negative total is accepted: data 0 gives onSuccess(0),
                            // data 35 gives onSuccess(35), and data -1 becomes onFail("-10").
                            if (data >= 0) {
                                mCommonIntegerListener.onSuccess(data);
                            } else {
                                mCommonIntegerListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // For any other code, the message field is read with getString; if it
                            // is absent, the JSONException goes to onException instead of onFail.
                            mCommonIntegerListener.onFail(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    mCommonIntegerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonIntegerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mCommonIntegerListener.onPrepare(callId);
    }

    /**
     * 七天内项目签到情况
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mAttendanceDaysListener
     */
    @Override
    public void getTotalNumFromSevenDays(String organizationCode, String projectCode, final int connTimeout,
                                         final int soTimeOut, final AttendanceDaysListener mAttendanceDaysListener) {

        // Optional organizationCode and projectCode; either one may be omitted independently.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // A deviceRest command read with method code 0, in contrast to getWorkerTotalCount, which
        // uses 1 on the same prefix.
        req.setCommand("deviceRest/getTotalNumFromSevenDays");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // AttendanceDaysParser turns the reply into an AttendanceDaysBean that is handed
                // whole to the listener; nothing in this method limits how many entries it holds.
                AttendanceDaysParser parser = new AttendanceDaysParser("deviceRest/getTotalNumFromSevenDays");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            AttendanceDaysBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mAttendanceDaysListener.onSuccess(bean);
                            } else {
                                mAttendanceDaysListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // A rejected request reports the parser-extracted message, not a fixed
                            // code.
                            mAttendanceDaysListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mAttendanceDaysListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mAttendanceDaysListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mAttendanceDaysListener.onPrepare(callId);
    }


    /**
     * 获取性别分布
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mPeopleCountListener
     */
    @Override
    public void getGenderCount(String organizationCode, String projectCode, final int connTimeout,
                               final int soTimeOut, final PeopleCountListener mPeopleCountListener) {


        // The same key pair that getAgeCount, getWorkTypeCount and getBirthPlaceCount send, so
        // these breakdowns can be requested for one project with identical arguments.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // Caller timeouts and method code 0, matching the other appProject breakdown queries next
        // to it.
        req.setCommand("appProject/getGenderCount");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // PeopleCountParser is used only by this method in this class and yields a
                // PeopleCountBean that is passed whole to onSuccess.
                PeopleCountParser parser = new PeopleCountParser("appProject/getGenderCount");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            PeopleCountBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mPeopleCountListener.onSuccess(bean);
                            } else {
                                mPeopleCountListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // The parser extracts a non-200 reply's message, rather than the
                            // direct getString used in getWorkerTotalCount.
                            mPeopleCountListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mPeopleCountListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPeopleCountListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mPeopleCountListener.onPrepare(callId);
    }

    /**
     * 获取年龄类别
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mAgeCountListener
     */
    @Override
    public void getAgeCount(String organizationCode, String projectCode, final int connTimeout,
                            final int soTimeOut, final AgeCountListener mAgeCountListener) {

        // Both keys are optional; passing only projectCode sends a map with that single key.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // Command and parser string are the same literal; keep them in step when changing the
        // endpoint.
        req.setCommand("appProject/getAgeCount");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // AgeCountParser yields an AgeCountBean that the callback passes on as is, with
                // none of the unwrapping done for the integer counts.
                AgeCountParser parser = new AgeCountParser("appProject/getAgeCount");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            AgeCountBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mAgeCountListener.onSuccess(bean);
                            } else {
                                // A null bean after a 200 code becomes onFail("-10").
                                mAgeCountListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mAgeCountListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mAgeCountListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mAgeCountListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mAgeCountListener.onPrepare(callId);
    }

    /**
     * 获取工种类别
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mWorkerTypeListener
     */
    @Override
    public void getWorkTypeCount(String organizationCode, String projectCode, final int connTimeout,
                                 final int soTimeOut, final WorkerTypeListener mWorkerTypeListener) {

        // Optional organizationCode and projectCode, sent only when they carry text.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // Command path under appProject with caller timeouts; the parser below receives the same
        // string.
        req.setCommand("appProject/getWorkTypeCount");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // WorkerTypeParser and WorkerTypeListener pair up here; no other method in this
                // class uses WorkerTypeParser.
                WorkerTypeParser parser = new WorkerTypeParser("appProject/getWorkTypeCount");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerTypeBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerTypeListener.onSuccess(bean);
                            } else {
                                mWorkerTypeListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // Non-200 replies forward the server's message through the parser.
                            mWorkerTypeListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mWorkerTypeListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mWorkerTypeListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mWorkerTypeListener.onPrepare(callId);
    }

    /**
     * 获取籍贯
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mBirthPlaceListener
     */
    @Override
    public void getBirthPlaceCount(String organizationCode, String projectCode, final int connTimeout,
                                   final int soTimeOut, final BirthPlaceListener mBirthPlaceListener) {

        // Filters identical to the other breakdown queries; an empty map is sent if neither key
        // has text.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // Same request shape as the other breakdowns; only the command and parser differ.
        req.setCommand("appProject/getBirthPlaceCount");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // BirthPlaceParser produces a BirthPlaceBean that is delivered unchanged; a
                // JSONException at either parsing step is reported through onException.
                BirthPlaceParser parser = new BirthPlaceParser("appProject/getBirthPlaceCount");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            BirthPlaceBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mBirthPlaceListener.onSuccess(bean);
                            } else {
                                mBirthPlaceListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mBirthPlaceListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mBirthPlaceListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mBirthPlaceListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mBirthPlaceListener.onPrepare(callId);
    }

    /**
     * 获取项目详细信息
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mProjectInfoListener
     */
    @Override
    public void getProjectInfo(String organizationCode, String projectCode, final int connTimeout,
                               final int soTimeOut, final ProjectInfoListener mProjectInfoListener) {

        // Optional organizationCode and projectCode identify the project whose details are
        // requested.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // The command and the parser string below must match for parsing to be tied to this
        // endpoint.
        req.setCommand("appProject/getProjectInfo");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // ProjectParser yields a single ProjectBean, unlike the ProjectListParser used by
                // the list methods; ProjectInfoListener receives it.
                ProjectParser parser = new ProjectParser("appProject/getProjectInfo");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            ProjectBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mProjectInfoListener.onSuccess(bean);
                            } else {
                                // Code 200 with an unparseable payload is reported as "-10"
                                // through onFail.
                                mProjectInfoListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mProjectInfoListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mProjectInfoListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mProjectInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mProjectInfoListener.onPrepare(callId);
    }

    /**
     * 获取访问项目的所有合作单位
     *
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mCompanyListListener
     */
    @Override
    public void getCooperationProjectList(String projectCode, final int connTimeout,
                                          final int soTimeOut, final CompanyListListener mCompanyListListener) {

        // Only projectCode is sent; with a null or empty projectCode, the request carries no
        // parameters at all.
        HashMap<String, String> params = new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // The command differs from getCooperationProject below only by its trailing "List", and
        // the two are parsed into different bean types.
        req.setCommand("appProject/getCooperationProjectList");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // CompanyListParser returns a CompanyListBean, while getCooperationProject uses
                // CompanyParser for a CompanyBean.
                CompanyListParser parser = new CompanyListParser("appProject/getCooperationProjectList");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            CompanyListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mCompanyListListener.onSuccess(bean);
                            } else {
                                mCompanyListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mCompanyListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mCompanyListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCompanyListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mCompanyListListener.onPrepare(callId);
    }

    /**
     * 获取项目分包公司
     *
     * @param organizationCode
     * @param projectCode
     * @param connTimeout
     * @param soTimeOut
     * @param mCompanyListener
     */
    @Override
    public void getCooperationProject(String organizationCode, String projectCode, final int connTimeout,
                                      final int soTimeOut, final CompanyListener mCompanyListener) {

        // Adds organizationCode to the projectCode that getCooperationProjectList sends alone.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // Caller timeouts and method code 0.
        req.setCommand("appProject/getCooperationProject");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // CompanyParser is used only here; the CompanyListener type matches its
                // CompanyBean result.
                CompanyParser parser = new CompanyParser("appProject/getCooperationProject");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            CompanyBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mCompanyListener.onSuccess(bean);
                            } else {
                                // A null CompanyBean after code 200 gives onFail("-10").
                                mCompanyListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mCompanyListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mCompanyListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCompanyListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mCompanyListener.onPrepare(callId);
    }

    /**
     * 项目下班组搜索
     *
     * @param organizationCode
     * @param projectCode
     * @param pageNo
     * @param pageSize
     * @param mClazzListListener
     */
    @Override
    public void getAppTeamsInfo(String organizationCode, String projectCode, String pageNo, String pageSize,
                                final ClazzListListener mClazzListListener) {

        // Paging arguments travel as strings: pageNo "2" and pageSize "20", for example, are sent
        // verbatim.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        req.setCommand("v116/appProject/v116GetAppTeamsInfo");
        req.setUrl(BASE_ADDRESS);
        // Fixed 5000 timeouts, as in every v116 command of this class.
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // ClazzListParser is shared with getTeamsByProjectCodeApp; both deliver a
                // ClazzListBean to a ClazzListListener.
                ClazzListParser parser = new ClazzListParser("v116/appProject/v116GetAppTeamsInfo");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            ClazzListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mClazzListListener.onSuccess(bean);
                            } else {
                                mClazzListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // A non-200 code reports the parser-read message.
                            mClazzListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mClazzListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mClazzListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mClazzListListener.onPrepare(callId);
    }

    /**
     * 搜索班组里所有人
     *
     * @param teamId
     * @param pageNo
     * @param pageSize
     * @param mWorkerListListener
     */
    @Override
    public void getPersonsByTeam(String teamId, String pageNo, String pageSize, final WorkerListListener mWorkerListListener) {

        // teamId is the only filter; without it, only the paging keys are sent.
        HashMap<String, String> params = new HashMap<>();
        if (null != teamId && !teamId.isEmpty()) {
            params.put("teamId", teamId);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // A v116 command with fixed timeouts and method code 0.
        req.setCommand("v116/appProject/v116GetPersonsByTeam");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // WorkerListParser backs several people lists in this class (this one,
                // getProjectJoinPerson, getAttendanceWorkerToday, getToAuditBadRecordsList,
                // getPersonsByWorkType and getBlackListApp), and all of them report a
                // WorkerListBean.
                WorkerListParser parser = new WorkerListParser("v116/appProject/v116GetPersonsByTeam");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListListener.onSuccess(bean);
                            } else {
                                // A null list bean after code 200 is reported as "-10".
                                mWorkerListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mWorkerListListener.onFail(parser.parseMessage(result));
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
        });
        mWorkerListListener.onPrepare(callId);
    }

    /**
     * 项目下人员搜索
     *
     * @param organizationCode
     * @param projectCode
     * @param pageNo
     * @param pageSize
     * @param mWorkerListListener
     */
    @Override
    public void getProjectJoinPerson(String organizationCode, String projectCode, String pageNo, String pageSize,
                                     final WorkerListListener mWorkerListListener) {

        // organizationCode and projectCode select the project, and pageNo and pageSize the page;
        // each is dropped when empty.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // v116 command; its parser string below is identical.
        req.setCommand("v116/appProject/v116GetProjectJoinPerson");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The reply is read into the shared WorkerListBean type, so the same
                // WorkerListListener implementation can serve this and the team listing.
                WorkerListParser parser = new WorkerListParser("v116/appProject/v116GetProjectJoinPerson");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListListener.onSuccess(bean);
                            } else {
                                mWorkerListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // Other codes forward the server message.
                            mWorkerListListener.onFail(parser.parseMessage(result));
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
        });
        mWorkerListListener.onPrepare(callId);
    }

    /**
     * 获取个人信息
     *
     * @param projectCode
     * @param idCardType
     * @param idCardNumber
     * @param connTimeout
     * @param soTimeOut
     * @param mWorkerListener
     */
    @Override
    public void getPersonInfo(String projectCode, String idCardType, String idCardNumber, final int connTimeout,
                              final int soTimeOut, final WorkerListener mWorkerListener) {

        // Identifies a person within a project by projectCode plus idCardType and idCardNumber;
        // any of the three left null or empty is simply not sent.
        HashMap<String, String> params = new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != idCardType && !idCardType.isEmpty()) {
            params.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            params.put("idCardNumber", idCardNumber);
        }

        BaseRequest req = new BaseRequest();
        // The caller supplies both timeouts, unlike getByIdAndProject, which sends the same three
        // keys with fixed 5000 values to a different command.
        req.setCommand("appProject/getPersonInfo");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // WorkerParser yields one WorkerBean and is shared with findFace, getById and
                // getByIdAndProject.
                WorkerParser parser = new WorkerParser("appProject/getPersonInfo");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListener.onSuccess(bean);
                            } else {
                                // A 200 reply that yields no bean becomes onFail("-10").
                                mWorkerListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mWorkerListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mWorkerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mWorkerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mWorkerListener.onPrepare(callId);
    }

    /**
     * 获取打卡人员列表
     *
     * @param organizationCode
     * @param projectCode
     * @param pageNo
     * @param pageSize
     * @param mWorkerListListener
     */
    @Override
    public void getAttendanceWorkerToday(String organizationCode, String projectCode, String pageNo,
                                         String pageSize, final WorkerListListener mWorkerListListener) {

        // The same four-key shape as getProjectJoinPerson: organization, project and paging.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // A v116 command with fixed timeouts, as this signature has no timeout parameters.
        req.setCommand("v116/appProject/v116GetAttendanceWorkerToday");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The attendance list is parsed with the shared WorkerListParser into a
                // WorkerListBean.
                WorkerListParser parser = new WorkerListParser("v116/appProject/v116GetAttendanceWorkerToday");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListListener.onSuccess(bean);
                            } else {
                                mWorkerListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // The parser-read message goes to onFail on any non-200 code.
                            mWorkerListListener.onFail(parser.parseMessage(result));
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
        });
        mWorkerListListener.onPrepare(callId);
    }

    /**
     * 获取企业组织架构
     *
     * @param userId
     * @param connTimeout
     * @param soTimeOut
     * @param mCompanyLevelListener
     */
    @Override
    public void getOrganizationalStructure(String userId, final int connTimeout,
                                           final int soTimeOut, final CompanyLevelListener mCompanyLevelListener) {

        // userId is the only key; an empty userId sends an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }

        BaseRequest req = new BaseRequest();
        // Command under the enterprise prefix with caller timeouts and method code 0.
        req.setCommand("enterprise/getOrganizationalStructure");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // CompanyLevelParser is used only here and yields a CompanyLevelBean for the
                // CompanyLevelListener.
                CompanyLevelParser parser = new CompanyLevelParser("enterprise/getOrganizationalStructure");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            CompanyLevelBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mCompanyLevelListener.onSuccess(bean);
                            } else {
                                // A null CompanyLevelBean after code 200 becomes onFail("-10").
                                mCompanyLevelListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mCompanyLevelListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mCompanyLevelListener.onException(e);
                }
            }


            @Override
            public void onFailure(Exception e, String message) {
                mCompanyLevelListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mCompanyLevelListener.onPrepare(callId);
    }

    /**
     * 黑名单列表
     *
     * @param type
     * @param pageNo
     * @param pageSize
     * @param mWorkerListListener
     */
    @Override
    public void getBlackListApp(String type, String pageNo, String pageSize, final WorkerListListener mWorkerListListener) {

        // type and paging are optional; type is forwarded as given, with no check of its value.
        HashMap<String, String> params = new HashMap<>();
        if (null != type && !type.isEmpty()) {
            params.put("type", type);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // Command under blackListApp with fixed 5000 timeouts and method code 0.
        req.setCommand("blackListApp/getBlackListApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                WorkerListParser parser = new WorkerListParser("v116/badRecords/v116GetBadRecordsList");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                // A parsed WorkerListBean goes to the same listener type used by
                                // the other people lists.
                                mWorkerListListener.onSuccess(bean);
                            } else {
                                mWorkerListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mWorkerListListener.onFail(parser.parseMessage(result));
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
        });
        mWorkerListListener.onPrepare(callId);
    }

    /**
     * 添加不良行为
     *
     * @param info
     * @param mCommonBooleanListener
     */
    @Override
    public void addBlackRecords(BlackRecordInfo info, final CommonBooleanListener mCommonBooleanListener) {

        // info is dereferenced at once by twelve getters, so a null info throws
        // NullPointerException before any request exists or onPrepare runs.
        HashMap<String, String> params = new HashMap<>();
        String projectCode = info.getProjectCode();
        String teamSysNo = info.getTeamSysNo();
        String workerName = info.getWorkerName();
        String idCardNumber = info.getIdCardNumber();
        String idCardType = info.getIdCardType();
        String occurrenceDate = info.getOccurrenceDate();
        String startTime = info.getStartTime();
        String endTime = info.getEndTime();
        String blackReason = info.getBlackReason();
        String note = info.getNote();
        String organizationCode = info.getOrganizationCode();
        String validStatus = info.getValidStatus();

        // Each of the twelve fields becomes a key only when non-null and non-empty. Nothing here
        // checks that any field is present, so a record with missing fields is still sent and any
        // rejection comes back as a non-200 code.
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != validStatus && !validStatus.isEmpty()) {
            params.put("validStatus", validStatus);
        }
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            params.put("teamSysNo", teamSysNo);
        }
        if (null != workerName && !workerName.isEmpty()) {
            params.put("workerName", workerName);
        }
        if (null != idCardType && !idCardType.isEmpty()) {
            params.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            params.put("idCardNumber", idCardNumber);
        }
        if (null != occurrenceDate && !occurrenceDate.isEmpty()) {
            params.put("occurrenceDate", occurrenceDate);
        }
        if (null != startTime && !startTime.isEmpty()) {
            params.put("startTime", startTime);
        }
        if (null != endTime && !endTime.isEmpty()) {
            params.put("endTime", endTime);
        }
        if (null != blackReason && !blackReason.isEmpty()) {
            params.put("blackReason", blackReason);
        }
        if (null != note && !note.isEmpty()) {
            params.put("note", note);
        }
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }

        BaseRequest req = new BaseRequest();
        // Sent with method code 1 and fixed 5000 timeouts.
        req.setCommand("blackListApp/addBlackApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The parser is used only for its return code; no bean is parsed, since a boolean
                // listener takes no payload.
                CommonIntegerParser parser = new CommonIntegerParser("blackListApp/addBlackApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    // The body is parsed a second time as a JSONObject so that message can be read
                    // directly.
                    JSONObject jsonObject = new JSONObject(result);
                    // message is read before the switch, so even a "200" reply without a message
                    // field throws JSONException and ends in onException rather than onSuccess.
                    String message = jsonObject.getString("message");
                    switch (retCode) {
                        case "200":
                            // Success carries no data, and onSuccess() takes no arguments.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(message);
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 刷脸考勤
     *
     * @param projectCode
     * @param images
     * @param sourceType
     * @param connTimeout
     * @param soTimeOut
     * @param mWorkerListener
     */
    @Override
    public void findFace(String projectCode, String images, String sourceType, final int connTimeout,
                         final int soTimeOut, final WorkerListener mWorkerListener) {

        // images is sent as one string value under "images"; this method neither encodes nor
        // splits it, so any formatting is up to the caller.
        HashMap<String, String> params = new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != images && !images.isEmpty()) {
            params.put("images", images);
        }
        if (null != sourceType && !sourceType.isEmpty()) {
            params.put("sourceType", sourceType);
        }


        BaseRequest req = new BaseRequest();
        // faceRest command with caller-supplied timeouts and method code 0.
        req.setCommand("faceRest/findFace");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The match result is parsed into a WorkerBean, the same type getPersonInfo
                // returns, so one WorkerListener implementation can handle both.
                WorkerParser parser = new WorkerParser("faceRest/findFace");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListener.onSuccess(bean);
                            } else {
                                // A 200 reply with no parseable worker is reported as "-10".
                                mWorkerListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mWorkerListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mWorkerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mWorkerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mWorkerListener.onPrepare(callId);
    }

    /**
     * 考勤
     *
     * @param projectCode
     * @param info
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonBooleanListener
     */
    @Override
    public void deviceRestRecord(String projectCode, WorkerInfo info, final int connTimeout,
                                 final int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {

        // info must be non-null, because its getters run before any check.
        HashMap<String, String> params = new HashMap<>();
        // idCardType, lat, lng and deviceType are converted with String.valueOf, so below they are
        // checked only for emptiness, not for null.
        String idCardType = String.valueOf(info.getIdCardType());
        String idCardNumber = info.getIdCardNumber();
        String lat = String.valueOf(info.getLat());
        String lng = String.valueOf(info.getLng());
        String photo = info.getPhoto();
        String address = info.getAddress();
        String recordUserId = info.getRecordUserId();
        String map = info.getMap();
        String deviceType = String.valueOf(info.getDeviceType());
        String source = info.getSource();
        // source is put first, but the order of puts makes no difference to which keys the HashMap
        // holds.
        if (null != source && !source.isEmpty()) {
            params.put("source", source);
        }
        // String.valueOf of a number is never empty (0 gives "0"), so for a numeric getter this
        // key is always sent, even with the value 0.
        if (!idCardType.isEmpty()) {
            params.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            params.put("idCardNumber", idCardNumber);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        // lat and lng follow the same rule: a double 0.0 is sent as "0.0" rather than dropped.
        if (!lat.isEmpty()) {
            params.put("lat", lat);
        }
        if (!lng.isEmpty()) {
            params.put("lng", lng);
        }
        if (null != photo && !photo.isEmpty()) {
            params.put("photo", photo);
        }
        if (null != address && !address.isEmpty()) {
            params.put("address", address);
        }
        if (null != recordUserId && !recordUserId.isEmpty()) {
            params.put("recordUserId", recordUserId);
        }
        if (null != map && !map.isEmpty()) {
            params.put("map", map);
        }
        if (!deviceType.isEmpty()) {
            params.put("deviceType", deviceType);
        }

        BaseRequest req = new BaseRequest();
        // Method code 1 with caller timeouts.
        req.setCommand("deviceRest/record");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only the return code is parsed; a "200" reply means onSuccess() without reading
                // any payload.
                CommonIntegerParser parser = new CommonIntegerParser("deviceRest/record");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            // Other codes pass the parser's message to onFail.
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 获取待审不良行为条数
     *
     * @param id
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonIntegerListener
     */
    @Override
    public void getToAuditCount(String id, final int connTimeout,
                                final int soTimeOut, final CommonIntegerListener mCommonIntegerListener) {

        // id is the only key, omitted when empty.
        HashMap<String, String> params = new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }

        BaseRequest req = new BaseRequest();
        // badRecords command with caller timeouts and method code 0.
        req.setCommand("badRecords/getToAuditCount");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Shares CommonIntegerParser with the team and joined counts but reads a third
                // field.
                CommonIntegerParser parser = new CommonIntegerParser("badRecords/getToAuditCount");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            CommonIntegerBean bean = parser.parseJson(result);
                            if (null != bean) {
                                // getCount() is the value used here: a data object whose count is
                                // 3 yields onSuccess(3).
                                mCommonIntegerListener.onSuccess(bean.getData().getCount());
                            } else {
                                mCommonIntegerListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mCommonIntegerListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mCommonIntegerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonIntegerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mCommonIntegerListener.onPrepare(callId);
    }

    /**
     * 获取待审不良行为列表
     *
     * @param id
     * @param pageNo
     * @param pageSize
     * @param mWorkerListListener
     */
    @Override
    public void getToAuditBadRecordsList(String id, String pageNo, String pageSize, final WorkerListListener mWorkerListListener) {

        // id plus optional paging, each dropped when empty.
        HashMap<String, String> params = new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // A v116 command under badRecords with fixed 5000 timeouts.
        req.setCommand("v116/badRecords/v116GetToAuditBadRecordsList");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The pending records come back as a WorkerListBean through the shared list
                // parser.
                WorkerListParser parser = new WorkerListParser("v116/badRecords/v116GetToAuditBadRecordsList");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListListener.onSuccess(bean);
                            } else {
                                mWorkerListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            // Other codes forward the parser's message.
                            mWorkerListListener.onFail(parser.parseMessage(result));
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
        });
        mWorkerListListener.onPrepare(callId);
    }

    /**
     * 审核不良行为
     *
     * @param userId
     * @param id
     * @param isAudit
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonBooleanListener
     */
    @Override
    public void auditBadRecords(String userId, String id, String isAudit, final int connTimeout,
                                final int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {

        // isAudit is forwarded verbatim with no check of its value; userId and id are likewise
        // optional.
        HashMap<String, String> params = new HashMap<>();
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != isAudit && !isAudit.isEmpty()) {
            params.put("isAudit", isAudit);
        }

        BaseRequest req = new BaseRequest();
        // badRecords command with method code 1 and the caller's timeouts.
        req.setCommand("badRecords/auditBadRecords");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The parser reads only the return code; there is no payload to deliver.
                CommonIntegerParser parser = new CommonIntegerParser("badRecords/auditBadRecords");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            // A refusal reaches onFail with the server's message.
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 关注项目
     *
     * @param projectCode
     * @param isCollect
     * @param userId
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonBooleanListener
     */
    @Override
    public void concernProject(String projectCode, String isCollect, String userId, final int connTimeout,
                               final int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {

        // isCollect is sent as given, so this one method is used for whatever value the caller
        // chooses.
        HashMap<String, String> params = new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != isCollect && !isCollect.isEmpty()) {
            params.put("isCollect", isCollect);
        }
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }

        BaseRequest req = new BaseRequest();
        // appProject command with method code 1 and caller timeouts.
        req.setCommand("appProject/concernProject");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Success is decided by the return code alone.
                CommonIntegerParser parser = new CommonIntegerParser("appProject/concernProject");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 待审核工资列表接口
     *
     * @param organizationCode
     * @param pageNo
     * @param pageSize
     * @param mPayrollListListener
     */
    @Override
    public void getPayRollByOrganizationCode(String organizationCode, String pageNo, String pageSize,
                                             final PayRollListListener mPayrollListListener) {

        // organizationCode plus optional paging.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // v116 payroll command with fixed timeouts.
        req.setCommand("v116/appPayRoll/v116GetPayRollByOrganizationCode");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // PayrollListParser also parses the settlement list, so both methods return a
                // PayRollListBean to a PayRollListListener.
                PayrollListParser parser = new PayrollListParser("v116/appPayRoll/v116GetPayRollByOrganizationCode");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            PayRollListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mPayrollListListener.onSuccess(bean);
                            } else {
                                // A null payroll bean after code 200 becomes onFail("-10").
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mPayrollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayrollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mPayrollListListener.onPrepare(callId);
    }

    /**
     * 工资审核接口
     *
     * @param userId
     * @param id
     * @param organizationCode
     * @param status
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonBooleanListener
     */
    @Override
    public void examineSalary(String userId, String id, String organizationCode, String status, final int connTimeout,
                              final int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {

        // Four optional keys; status is sent verbatim.
        HashMap<String, String> params = new HashMap<>();
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != status && !status.isEmpty()) {
            params.put("status", status);
        }

        BaseRequest req = new BaseRequest();
        // appPayRoll command with method code 1 and caller timeouts.
        req.setCommand("appPayRoll/examineSalary");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only the return code is consulted; "200" maps to onSuccess().
                CommonIntegerParser parser = new CommonIntegerParser("appPayRoll/examineSalary");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 获取待审支付表
     *
     * @param organizationCode
     * @param pageNo
     * @param pageSize
     * @param mPayrollListListener
     */
    @Override
    public void getSettlementDtoByOrganizationCode(String organizationCode, String pageNo, String pageSize,
                                                   final PayRollListListener mPayrollListListener) {

        // The same three keys as the payroll list.
        HashMap<String, String> params = new HashMap<>();
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // v116 settlement command with fixed 5000 timeouts.
        req.setCommand("v116/appSettlement/v116GetSettlementDtoByOrganizationCode");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // Parsed with PayrollListParser, so a settlement list reaches the listener as a
                // PayRollListBean.
                PayrollListParser parser = new PayrollListParser("v116/appSettlement/v116GetSettlementDtoByOrganizationCode");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            PayRollListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mPayrollListListener.onSuccess(bean);
                            } else {
                                // An unparseable 200 reply becomes "-10".
                                mPayrollListListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mPayrollListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mPayrollListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPayrollListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mPayrollListListener.onPrepare(callId);
    }

    /**
     * 审核支付表
     *
     * @param userId
     * @param id
     * @param organizationCode
     * @param status
     * @param accountName
     * @param connTimeout
     * @param soTimeOut
     * @param mCommonBooleanListener
     */
    @Override
    public void examineSettlementDto(String userId, String id, String organizationCode, String status, String accountName, final int connTimeout,
                                     final int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {

        // The keys of examineSalary plus accountName, each sent only when it has text.
        HashMap<String, String> params = new HashMap<>();
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != status && !status.isEmpty()) {
            params.put("status", status);
        }
        if (null != accountName && !accountName.isEmpty()) {
            params.put("accountName", accountName);
        }

        BaseRequest req = new BaseRequest();
        // appSettlement command with method code 1 and caller timeouts.
        req.setCommand("appSettlement/examineSettlementDto");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The result is the return code only; no settlement data is parsed back.
                CommonIntegerParser parser = new CommonIntegerParser("appSettlement/examineSettlementDto");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 获取项目列表
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param mProjectListInfoListener
     */
    @Override
    public void getProjectsByUserId(String userId, String pageNo, String pageSize, final ProjectListInfoListener mProjectListInfoListener) {

        // userId and paging, each optional.
        HashMap<String, String> params = new HashMap<>();
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // v116 command with fixed timeouts.
        req.setCommand("v116/appProject/v116GetProjectsByUserId");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The same ProjectListParser as the other project lists, giving a ProjectListBean.
                ProjectListParser parser = new ProjectListParser("v116/appProject/v116GetProjectsByUserId");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            ProjectListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mProjectListInfoListener.onSuccess(bean);
                            } else {
                                // A 200 reply with no bean becomes "-10".
                                mProjectListInfoListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mProjectListInfoListener.onFail(parser.parseMessage(result));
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
        });
        mProjectListInfoListener.onPrepare(callId);
    }

    /**
     * 获取单位列表
     *
     * @param name
     * @param connTimeout
     * @param soTimeOut
     * @param mUnitListListener
     */
    @Override
    public void getUnit(String name, final int connTimeout, final int soTimeOut, final UnitListListener mUnitListListener) {

        // name is the only key; a null or empty name sends an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (null != name && !name.isEmpty()) {
            params.put("name", name);
        }

        BaseRequest req = new BaseRequest();
        // appAccountDetail command with caller timeouts and method code 0.
        req.setCommand("appAccountDetail/getUnit");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // UnitListParser is used only here and delivers a UnitListBean.
                UnitListParser parser = new UnitListParser("appAccountDetail/getUnit");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            UnitListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mUnitListListener.onSuccess(bean);
                            } else {
                                // A null UnitListBean after code 200 gives onFail("-10").
                                mUnitListListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mUnitListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mUnitListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mUnitListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mUnitListListener.onPrepare(callId);
    }

    /**
     * 发放工资
     */
    @Override
    public void grantPayRoll(String userId, String id, String accountName, final int connTimeout,
                             final int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {

        // id is put before userId, which does not matter in a HashMap; all three keys are
        // optional.
        HashMap<String, String> params = new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }
        if (null != accountName && !accountName.isEmpty()) {
            params.put("accountName", accountName);
        }

        BaseRequest req = new BaseRequest();
        // appPayRoll command with method code 1 and caller timeouts.
        req.setCommand("appPayRoll/grantPayRoll");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only the return code decides the outcome.
                CommonIntegerParser parser = new CommonIntegerParser("appPayRoll/grantPayRoll");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 获取项目下工人列表
     */
    @Override
    public void getAppWorkerMasterByProjectCode(String projectCode, String pageNo, String pageSize, final WorkerListInProjectListener mWorkerListInProjectListener) {

        // projectCode plus optional paging.
        HashMap<String, String> params = new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize", pageSize);
        }

        BaseRequest req = new BaseRequest();
        // v116 personnel command with fixed timeouts.
        req.setCommand("v116/appPersonnel/v116GetAppWorkerMasterByProjectCode");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // WorkerListInProjectParser is shared with getWorkersByTeamSysNoApp; both deliver
                // a WorkerListInProjectBean.
                WorkerListInProjectParser parser = new WorkerListInProjectParser("v116/appPersonnel/v116GetAppWorkerMasterByProjectCode");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerListInProjectBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListInProjectListener.onSuccess(bean);
                            } else {
                                // An empty parse after code 200 becomes "-10".
                                mWorkerListInProjectListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mWorkerListInProjectListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mWorkerListInProjectListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mWorkerListInProjectListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mWorkerListInProjectListener.onPrepare(callId);
    }

    /**
     * 获取个人信息
     */
    @Override
    public void getById(String idCardType, String idCardNumber, final int connTimeout, final int soTimeOut, final WorkerListener mWorkerListener) {

        // Only the two identity keys; no projectCode, unlike getByIdAndProject.
        HashMap<String, String> params = new HashMap<>();
        if (null != idCardType && !idCardType.isEmpty()) {
            params.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            params.put("idCardNumber", idCardNumber);
        }

        BaseRequest req = new BaseRequest();
        // appPersonnel/getById with caller timeouts; getByIdAndProject uses the same last segments
        // under a v1111 prefix.
        req.setCommand("appPersonnel/getById");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The person comes back as a WorkerBean through WorkerParser.
                WorkerParser parser = new WorkerParser("appPersonnel/getById");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListener.onSuccess(bean);
                            } else {
                                mWorkerListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mWorkerListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mWorkerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mWorkerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mWorkerListener.onPrepare(callId);
    }

    /**
     * 按项目获取个人信息
     */
    @Override
    public void getByIdAndProject(String idCardType, String idCardNumber, String projectCode, final WorkerListener mWorkerListener) {

        // The identity keys plus projectCode, each dropped when empty.
        HashMap<String, String> params = new HashMap<>();
        if (null != idCardType && !idCardType.isEmpty()) {
            params.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            params.put("idCardNumber", idCardNumber);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }

        BaseRequest req = new BaseRequest();
        // A v1111-prefixed command; the parser below is built with the identical string.
        req.setCommand("v1111/appPersonnel/getById");
        req.setUrl(BASE_ADDRESS);
        // Fixed 5000 timeouts, as the signature has none.
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The same WorkerParser and WorkerBean as getById, so only the command and
                // projectCode differ.
                WorkerParser parser = new WorkerParser("v1111/appPersonnel/getById");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListener.onSuccess(bean);
                            } else {
                                mWorkerListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mWorkerListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mWorkerListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mWorkerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mWorkerListener.onPrepare(callId);
    }

    /**
     * Fetches a ProjectListBean for one userId with no paging keys, fixed 5000 timeouts and method
     * code 0, using the shared ProjectListParser.
     */
    @Override
    public void getOndoingProjectsByUserId(String userId, final ProjectListInfoListener mProjectListInfoListener) {

        // userId is the only key; without it, the map is empty.
        HashMap<String, String> params = new HashMap<>();
        if (null != userId && !userId.isEmpty()) {
            params.put("userId", userId);
        }

        BaseRequest req = new BaseRequest();
        req.setCommand("appProject/getOndoingProjectsByUserId");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                // The reply is read as a ProjectListBean like the other project lists.
                ProjectListParser parser = new ProjectListParser("appProject/getOndoingProjectsByUserId");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            ProjectListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mProjectListInfoListener.onSuccess(bean);
                            } else {
                                mProjectListInfoListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mProjectListInfoListener.onFail(parser.parseMessage(result));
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
        });
        mProjectListInfoListener.onPrepare(callId);
    }

    /**
     *
     * 岗位信息管理——保存岗位信息
     */

    @Override
    public void saveRecruitInfoApp(RecruitmentInfo info, final int connTimeout, final int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {

        // Map for the twenty-four RecruitmentInfo fields read below.
        HashMap<String, String> params = new HashMap<>();

        // info must be non-null, because all its getters run before any request exists.
        String organizationCode = info.getOrganizationCode();
        String account = info.getAccount();
        String recruitType = info.getRecruitType();
        String recruitStation = info.getRecruitStation();
        String projectType = info.getProjectType();
        String workIdSets = info.getWorkIdSets();
        String recruitNumber = info.getRecruitNumber();
        String wealContent = info.getWealContent();
        String ageStart = info.getAgeStart();
        String ageEnd = info.getAgeEnd();
        String claim = info.getClaim();
        String salaryType = info.getSalaryType();
        String salaryContent = info.getSalaryContent();
        String salaryText = info.getSalaryText();
        String name = info.getName();
        String phone = info.getPhone();
        String email = info.getEmail();
        String provincesId = info.getProvincesId();
        String citiesId = info.getCitiesId();
        String areasId = info.getAreasId();
        String address = info.getAddress();
        String description = info.getDescription();
        String createUser = info.getCreateUser();
        String createDate = info.getCreateDate();

        // Each field is sent only when non-null and non-empty, so a field cannot be cleared by
        // passing "" through this method; the key is left out instead.
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode", organizationCode);
        }
        if (null != account && !account.isEmpty()) {
            params.put("account", account);
        }
        if (null != recruitType && !recruitType.isEmpty()) {
            params.put("recruitType", recruitType);
        }
        if (null != recruitStation && !recruitStation.isEmpty()) {
            params.put("recruitStation", recruitStation);
        }
        if (null != projectType && !projectType.isEmpty()) {
            params.put("projectType", projectType);
        }
        if (null != workIdSets && !workIdSets.isEmpty()) {
            params.put("workIdSets", workIdSets);
        }
        if (null != recruitNumber && !recruitNumber.isEmpty()) {
            params.put("recruitNumber", recruitNumber);
        }
        if (null != wealContent && !wealContent.isEmpty()) {
            params.put("wealContent", wealContent);
        }
        // ageStart and ageEnd are sent as independent strings; nothing here compares them, so a
        // start of "60" with an end of "18" is sent unchanged.
        if (null != ageStart && !ageStart.isEmpty()) {
            params.put("ageStart", ageStart);
        }
        if (null != ageEnd && !ageEnd.isEmpty()) {
            params.put("ageEnd", ageEnd);
        }
        if (null != claim && !claim.isEmpty()) {
            params.put("claim", claim);
        }
        if (null != salaryType && !salaryType.isEmpty()) {
            params.put("salaryType", salaryType);
        }
        if (null != salaryContent && !salaryContent.isEmpty()) {
            params.put("salaryContent", salaryContent);
        }
        if (null != salaryText && !salaryText.isEmpty()) {
            params.put("salaryText", salaryText);
        }
        if (null != name && !name.isEmpty()) {
            params.put("name", name);
        }
        if (null != phone && !phone.isEmpty()) {
            params.put("phone", phone);
        }
        if (null != email && !email.isEmpty()) {
            params.put("email", email);
        }
        if (null != provincesId && !provincesId.isEmpty()) {
            params.put("provincesId", provincesId);
        }
        if (null != citiesId && !citiesId.isEmpty()) {
            params.put("citiesId", citiesId);
        }
        if (null != areasId && !areasId.isEmpty()) {
            params.put("areasId", areasId);
        }
        if (null != address && !address.isEmpty()) {
            params.put("address", address);
        }
        if (null != description && !description.isEmpty()) {
            params.put("description", description);
        }
        if (null != createUser && !createUser.isEmpty()) {
            params.put("createUser", createUser);
        }
        if (null != createDate && !createDate.isEmpty()) {
            params.put("createDate", createDate);
        }

        BaseRequest req = new BaseRequest();
        // v120 command with method code 1 and caller timeouts.
        req.setCommand("v120/recruit/saveRecruitInfoApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only the return code matters; no saved record or id is parsed back.
                CommonIntegerParser parser = new CommonIntegerParser("v120/recruit/saveRecruitInfoApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     *  岗位信息管理——我的发布列表
     */
    @Override
    public void getMyRecruitApp(String account, String pageNo, String pageSize,final int connTimeout, final int soTimeOut,
                                final MyReleasePostListListener mMyReleasePostListListener) {

        // account plus optional paging.
        HashMap<String, String> params = new HashMap<>();
        if (null != account && !account.isEmpty()) {
            params.put("account", account);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize",pageSize);
        }

        BaseRequest req = new BaseRequest();
        req.setCommand("v120/recruit/getMyRecruitApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        // Method code 1 for this list, while most list queries in this class use 0.
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // PostInfoListParser produces a PostInfoListBean for a MyReleasePostListListener;
                // both are used only here.
                PostInfoListParser parser = new PostInfoListParser("v120/recruit/getMyRecruitApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            PostInfoListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mMyReleasePostListListener.onSuccess(bean);
                            } else {
                                // A null list after code 200 becomes onFail("-10").
                                mMyReleasePostListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mMyReleasePostListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mMyReleasePostListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mMyReleasePostListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mMyReleasePostListListener.onPrepare(callId);
    }

    /**
     *岗位信息管理——刷新发布
     */
    @Override
    public void refreshRecruitApp(String id,String createDate, String updateUser, String updateDate,
                                  final int connTimeout,final int soTimeOut, final CommonBooleanListener mCommonBooleanListener) {

        // updateUser and updateDate come from the caller; this class adds no timestamp of its own,
        // so an empty updateDate is simply not sent.
        HashMap<String, String> params = new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != createDate && !createDate.isEmpty()) {
            params.put("createDate", createDate);
        }
        if (null != updateUser && !updateUser.isEmpty()) {
            params.put("updateUser",updateUser);
        }
        if (null != updateDate && !updateDate.isEmpty()) {
            params.put("updateDate",updateDate);
        }

        BaseRequest req = new BaseRequest();
        // v120 command with method code 1 and caller timeouts.
        req.setCommand("v120/recruit/refreshRecruitApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Success depends only on the return code.
                CommonIntegerParser parser = new CommonIntegerParser("v120/recruit/refreshRecruitApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 岗位信息管理——删除岗位信息
     */
    @Override
    public void deleteRecruitApp(String id, String updateUser, String updateDate, final int connTimeout,
                                 final int soTimeOut,final CommonBooleanListener mCommonBooleanListener) {

        // id, updateUser and updateDate, each optional.
        HashMap<String, String> params = new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != updateUser && !updateUser.isEmpty()) {
            params.put("updateUser",updateUser);
        }
        if (null != updateDate && !updateDate.isEmpty()) {
            params.put("updateDate",updateDate);
        }

        BaseRequest req = new BaseRequest();
        // v120 command with method code 1 and caller timeouts.
        req.setCommand("v120/recruit/deleteRecruitApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The parser is used only to read the return code.
                CommonIntegerParser parser = new CommonIntegerParser("v120/recruit/deleteRecruitApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     *岗位信息管理——获取岗位数量
     */
    @Override
    public void getRecruitNumsApp(String id, final int connTimeout,
                                  final int soTimeOut, final RecruitNumberListener mRecruitNumberListener) {
        // id is the only key.
        HashMap<String, String> params = new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }

        BaseRequest req = new BaseRequest();
        // v120 command with method code 0 and caller timeouts.
        req.setCommand("v120/recruit/getRecruitNumsApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // RecruitNumberParser is used only here and yields a RecruitNumberBean.
                RecruitNumberParser parser = new RecruitNumberParser("v120/recruit/getRecruitNumsApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            RecruitNumberBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mRecruitNumberListener.onSuccess(bean);
                            } else {
                                // A 200 reply with no bean becomes "-10".
                                mRecruitNumberListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mRecruitNumberListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mRecruitNumberListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mRecruitNumberListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mRecruitNumberListener.onPrepare(callId);
    }

    /**
     * 岗位信息管理——获取历史浏览列表
     */
    @Override
    public void getBrowseHistoryApp(String id, String pageNo, String pageSize,
                                    final int connTimeout, final int soTimeOut,
                                    final PostRecordListListener mBrowseRecordListener){

        // id plus optional paging.
        HashMap<String,String>  params=new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo",pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize",pageSize);
        }

        BaseRequest req = new BaseRequest();
        // Method code 1, whereas getApplyListById uses 0 with the same parser and listener types.
        req.setCommand("v120/recruit/getBrowseHistoryApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // PostRecordListParser yields a PostRecordListBean, shared with getApplyListById.
                PostRecordListParser parser = new PostRecordListParser("v120/recruit/getBrowseHistoryApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            PostRecordListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mBrowseRecordListener.onSuccess(bean);
                            } else {
                                // A null record list after code 200 gives onFail("-10").
                                mBrowseRecordListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mBrowseRecordListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mBrowseRecordListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mBrowseRecordListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mBrowseRecordListener.onPrepare(callId);
    }

    /**
     * 岗位信息管理——接受记录列表
     */
    @Override
    public void getApplyListById(String id, String pageNo, String pageSize,
                                 final int connTimeout, final int soTimeOut,
                                 final PostRecordListListener mBrowseRecordListener){

        // The same id-plus-paging keys as getBrowseHistoryApp.
        HashMap<String,String>  params=new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo",pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize",pageSize);
        }

        BaseRequest req = new BaseRequest();
        // recruitApply command with method code 0 and caller timeouts.
        req.setCommand("v120/recruitApply/getApplyListById");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsed by the same PostRecordListParser as the browse history, into a
                // PostRecordListBean.
                PostRecordListParser parser = new PostRecordListParser("v120/recruitApply/getApplyListById");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            PostRecordListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mBrowseRecordListener.onSuccess(bean);
                            } else {
                                mBrowseRecordListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            // Other codes forward the server message.
                            mBrowseRecordListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mBrowseRecordListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mBrowseRecordListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mBrowseRecordListener.onPrepare(callId);
    }

    /**
     * 岗位信息管理——评价记录列表
     */
    @Override
    public void getEvaluateListById(String id, String pageNo, String pageSize,
                                    final int connTimeout, final int soTimeOut,
                                    final EvaluationRecordListListener mEvaluationRecordListener){

        // id plus optional paging.
        HashMap<String,String>  params=new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo",pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize",pageSize);
        }

        BaseRequest req = new BaseRequest();
        // recruitApply command with caller timeouts and method code 0.
        req.setCommand("v120/recruitApply/getEvaluateListById");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // EvaluationRecordListParser is used only here and yields an
                // EvaluationRecordListBean.
                EvaluationRecordListParser parser = new EvaluationRecordListParser("v120/recruitApply/getEvaluateListById");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            EvaluationRecordListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mEvaluationRecordListener.onSuccess(bean);
                            } else {
                                // A 200 reply with no bean becomes "-10".
                                mEvaluationRecordListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mEvaluationRecordListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mEvaluationRecordListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mEvaluationRecordListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mEvaluationRecordListener.onPrepare(callId);
    }

    /**
     * 岗位信息管理——保存申诉申请
     */
    @Override
    public void saveRecruitAppeal(String evaluateId,String type, String appealReason,
                                  String createUser, final int connTimeout, final int soTimeOut,
                                  final CommonBooleanListener mCommonBooleanListener){
        // Four optional keys; type is forwarded without any check of its value.
        HashMap<String,String> params=new HashMap<>();
        if (null != evaluateId && !evaluateId.isEmpty()) {
            params.put("evaluateId", evaluateId);
        }
        if (null != type && !type.isEmpty()) {
            params.put("type",type);
        }
        if (null != appealReason && !appealReason.isEmpty()) {
            params.put("appealReason",appealReason);
        }
        if (null != createUser && !createUser.isEmpty()) {
            params.put("createUser",createUser);
        }

        BaseRequest req = new BaseRequest();
        // v120 command with method code 1 and caller timeouts.
        req.setCommand("v120/recruitModularRest/saveRecruitAppeal");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only the return code is read, so the listener learns success or failure and
                // nothing more.
                CommonIntegerParser parser = new CommonIntegerParser("v120/recruitModularRest/saveRecruitAppeal");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 岗位信息管理——沟通列表
     */
    @Override
    public void getRecruitTelegram(String id, String pageNo, String pageSize,
                                   final int connTimeout, final int soTimeOut,
                                   final PhoneRecordListListener mPhoneRecordListListener){

        // id plus optional paging.
        HashMap<String,String>  params=new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo",pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize",pageSize);
        }

        BaseRequest req = new BaseRequest();
        // Method code 1 with caller timeouts.
        req.setCommand("v120/recruitModularRest/getRecruitTelegram");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(connTimeout);
        req.setSoTimeOut(soTimeOut);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // PhoneRecordListParser is used only here and yields a PhoneRecordListBean.
                PhoneRecordListParser parser = new PhoneRecordListParser("v120/recruitModularRest/getRecruitTelegram");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            PhoneRecordListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mPhoneRecordListListener.onSuccess(bean);
                            } else {
                                // An empty parse after code 200 becomes onFail("-10").
                                mPhoneRecordListListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mPhoneRecordListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mPhoneRecordListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPhoneRecordListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mPhoneRecordListListener.onPrepare(callId);
    }

    /**
     * 岗位信息管理——获取岗位信息
     */
    @Override
    public void getRecruitTelegram(String id, final PostDetailListener mPostDetailListener){

        // Overload of getRecruitTelegram that Java selects by its two-argument signature; the
        // command it sends is getRecruitInfoById, not the telegram command.
        HashMap<String,String>  params=new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }

        BaseRequest req = new BaseRequest();
        req.setCommand("v120/recruitApply/getRecruitInfoById");
        req.setUrl(BASE_ADDRESS);
        // Fixed 5000 timeouts and method code 0.
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // PostDetailParser is used only here and delivers a PostDetailBean to the
                // PostDetailListener.
                PostDetailParser parser = new PostDetailParser("v120/recruitApply/getRecruitInfoById");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            PostDetailBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mPostDetailListener.onSuccess(bean);
                            } else {
                                // A 200 reply with no detail becomes "-10".
                                mPostDetailListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mPostDetailListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mPostDetailListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mPostDetailListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mPostDetailListener.onPrepare(callId);
    }

    /**
     * 岗位信息管理——即刻处理接口
     */
    @Override
    public void disposeApply(String id,final CommonBooleanListener mCommonBooleanListener){

        // id is the only key.
        HashMap<String,String>  params=new HashMap<>();
        if (null != id && !id.isEmpty()) {
            params.put("id", id);
        }

        BaseRequest req = new BaseRequest();
        // Method code 0 with a boolean listener; every other boolean-result method in this class
        // uses 1.
        req.setCommand("v120/recruitApply/disposeApply");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The parser only supplies the return code.
                CommonIntegerParser parser = new CommonIntegerParser("v120/recruitApply/disposeApply");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":

                               // Code 200 means onSuccess() with no payload.
                               mCommonBooleanListener.onSuccess();

                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 添加安全帽
     */
    @Override
    public void addSafetyHelmet(String projectCode, String imei, String organizationCode, String name,
                                final CommonBooleanListener mCommonBooleanListener) {

        // projectCode, imei, organizationCode and name, each sent only when it has text.
        HashMap<String,String>  params=new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != imei && !imei.isEmpty()) {
            params.put("imei",imei);
        }
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode",organizationCode);
        }
        if (null != name && !name.isEmpty()) {
            params.put("name",name);
        }

        BaseRequest req = new BaseRequest();
        // v120 helmet command with method code 1 and fixed 5000 timeouts.
        req.setCommand("v120/safetyHelmetRest/addSafetyHelmet");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The outcome comes from the return code alone.
                CommonIntegerParser parser = new CommonIntegerParser("v120/safetyHelmetRest/addSafetyHelmet");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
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
        });
        mCommonBooleanListener.onPrepare(callId);
    }

    /**
     * 获取项目下班组列表
     */
    @Override
    public void getTeamsByProjectCodeApp(String projectCode, String organizationCode,
                                         final ClazzListListener mClazzListListener) {
        // projectCode and organizationCode, both optional.
        HashMap<String,String>  params=new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode",organizationCode);
        }

        BaseRequest req = new BaseRequest();
        // blackListApp command with fixed timeouts and method code 0.
        req.setCommand("blackListApp/getTeamsByProjectCodeApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsed with the same ClazzListParser as getAppTeamsInfo, into a ClazzListBean.
                ClazzListParser parser = new ClazzListParser("blackListApp/getTeamsByProjectCodeApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            ClazzListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mClazzListListener.onSuccess(bean);
                            } else {
                                // A null team list after code 200 becomes "-10".
                                mClazzListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mClazzListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mClazzListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mClazzListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mClazzListListener.onPrepare(callId);
    }

    /**
     * 获取班组下工人列表
     */
    @Override
    public void getWorkersByTeamSysNoApp(String projectCode, String organizationCode, String teamSysNo,
                                         final WorkerListInProjectListener mWorkerListInProjectListener) {
        // projectCode, organizationCode and teamSysNo, each optional.
        HashMap<String,String>  params=new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != organizationCode && !organizationCode.isEmpty()) {
            params.put("organizationCode",organizationCode);
        }
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            params.put("teamSysNo",teamSysNo);
        }

        BaseRequest req = new BaseRequest();
        // blackListApp command with fixed timeouts and method code 0.
        req.setCommand("blackListApp/getWorkersByTeamSysNoApp");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsed with the WorkerListInProjectParser shared with
                // getAppWorkerMasterByProjectCode.
                WorkerListInProjectParser parser = new WorkerListInProjectParser("blackListApp/getWorkersByTeamSysNoApp");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerListInProjectBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListInProjectListener.onSuccess(bean);
                            } else {
                                // A null bean after code 200 gives onFail("-10").
                                mWorkerListInProjectListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mWorkerListInProjectListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mWorkerListInProjectListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mWorkerListInProjectListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mWorkerListInProjectListener.onPrepare(callId);
    }

    /**
     * 获取消息列表
     */
    @Override
    public void getMessageList(String receiveId, String kind, String pageNo, String pageSize,
                               final MessageListListener mMessageListListener){
        // receiveId, kind and paging, each sent only when it has text.
        HashMap<String,String>  params=new HashMap<>();
        if (null != receiveId && !receiveId.isEmpty()) {
            params.put("receiveId", receiveId);
        }
        if (null != kind && !kind.isEmpty()) {
            params.put("kind",kind);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo",pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize",pageSize);
        }

        BaseRequest req = new BaseRequest();
        // v116 message command with fixed 5000 timeouts.
        req.setCommand("v116/appMessage/getMessageList");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(0);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // MessageListParser is used only here and yields a MessageListBean.
                MessageListParser parser = new MessageListParser("v116/appMessage/getMessageList");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            MessageListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mMessageListListener.onSuccess(bean);
                            } else {
                                // An empty parse after code 200 becomes "-10".
                                mMessageListListener.onFail(String.valueOf(-10));
                            }
                            break;
                        default:
                            mMessageListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mMessageListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mMessageListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mMessageListListener.onPrepare(callId);
    }

    /**
     * 考勤报表
     */
    @Override
    public void attenceReport(String projectCode, String type, String pageNo, String pageSize,
                              final StatisticsListListener mStatisticsListListener){

        // projectCode, type and paging, each optional.
        HashMap<String,String>  params=new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != type && !type.isEmpty()) {
            params.put("type",type);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo",pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize",pageSize);
        }

        BaseRequest req = new BaseRequest();
        // The command ends in attenceReportEver, which differs from the method name; the parser is
        // built with the same command string.
        req.setCommand("appProject/attenceReportEver");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // StatisticsListParser yields a StatisticsInfoBean for the StatisticsListListener.
                StatisticsListParser parser = new StatisticsListParser("appProject/attenceReportEver");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            StatisticsInfoBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mStatisticsListListener.onSuccess(bean);
                            } else {
                                // A null statistics bean after code 200 becomes "-10".
                                mStatisticsListListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mStatisticsListListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mStatisticsListListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mStatisticsListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mStatisticsListListener.onPrepare(callId);
    }

    /**
     * 根据工种分布获取人员信息
     */
    @Override
    public void getPersonsByWorkType(String projectCode, String workType, String pageNo, String pageSize,
                                     final WorkerListListener mWorkerListListener){

        // projectCode, workType and paging, each optional.
        HashMap<String,String>  params=new HashMap<>();
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode", projectCode);
        }
        if (null != workType && !workType.isEmpty()) {
            params.put("workType",workType);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            params.put("pageNo",pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            params.put("pageSize",pageSize);
        }

        BaseRequest req = new BaseRequest();
        // v116 command sent with method code 1 and fixed timeouts.
        req.setCommand("v116/appProject/v116GetPersonsByWorkType");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The people are parsed with the shared WorkerListParser into a WorkerListBean.
                WorkerListParser parser = new WorkerListParser("v116/appProject/v116GetPersonsByWorkType");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            WorkerListBean bean = parser.parseJson(result);
                            if (null != bean) {
                                mWorkerListListener.onSuccess(bean);
                            } else {
                                // A 200 reply with no list becomes onFail("-10").
                                mWorkerListListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mWorkerListListener.onFail(parser.parseMessage(result));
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
        });
        mWorkerListListener.onPrepare(callId);
    }

    /**
     * 获取照片中的id_card_number
     */
    @Override
    public void getIdFromImagePath(String path,final CommonStringListener mCommonStringListener){
        // path is the only key and is sent as text; this method uploads no image data.
        HashMap<String,String>  params=new HashMap<>();
        if (null != path && !path.isEmpty()) {
            params.put("path", path);
        }

        BaseRequest req = new BaseRequest();
        // deviceRest command with method code 1 and fixed 5000 timeouts.
        req.setCommand("deviceRest/getIdFromImagePath");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // CommonStringParser is used only here and yields a CommonStringBean.
                CommonStringParser parser = new CommonStringParser("deviceRest/getIdFromImagePath");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            CommonStringBean bean = parser.parseJson(result);
                            if (null != bean) {
                                // Only the bean is null-checked; whatever getData() returns,
                                // including null, is passed to onSuccess.
                                mCommonStringListener.onSuccess(bean.getData());
                            } else {
                                mCommonStringListener.onFail(String.valueOf(-10));
                            }

                            break;
                        default:
                            mCommonStringListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mCommonStringListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonStringListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        mCommonStringListener.onPrepare(callId);
    }

    /**
     * 绑定安全帽
     */
    @Override
    public void bindSafetyHelmet(String idCardType,String idCardNumber,String imei,String projectCode,String name,
    final CommonBooleanListener mCommonBooleanListener){
        // Five optional keys identifying the worker, helmet and project.
        HashMap<String,String>  params=new HashMap<>();
        if (null != idCardType && !idCardType.isEmpty()) {
            params.put("idCardType",idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            params.put("idCardNumber",idCardNumber);
        }
        if (null != imei && !imei.isEmpty()) {
            params.put("imei",imei);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            params.put("projectCode",projectCode);
        }
        if (null != name && !name.isEmpty()) {
            params.put("name",name);
        }

        BaseRequest req = new BaseRequest();
        // v120 helmet-binding command with method code 1 and fixed 5000 timeouts.
        req.setCommand("v120/safetyHelmetRest/uniformBindSafetyHelmet");
        req.setUrl(BASE_ADDRESS);
        req.setConnTimeout(5000);
        req.setSoTimeOut(5000);
        req.setMethod(1);
        req.setParamsMap(params);
        String callId = httpRequest.send(req, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only the return code is read; success carries no payload.
                CommonIntegerParser parser = new CommonIntegerParser("v120/safetyHelmetRest/uniformBindSafetyHelmet");
                try {
                    String retCode = parser.parseRetCode(result);
                    switch (retCode) {
                        case "200":
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            mCommonBooleanListener.onFail(parser.parseMessage(result));
                    }
                } catch (JSONException e) {
                    mCommonBooleanListener.onException(e);
                }
            }

            @Override
            public void onFailure(Exception e, String message) {
                mCommonBooleanListener.onException(e);
                // Logs with android.util.Log.e directly, where the other handlers call LogUtils.e;
                // the message text has the same format.
                Log.e(TAG, "onFailure =" + message + "\n\r" + e.getLocalizedMessage());
            }
        });
        // As in every method, the call id reaches the listener only after send has returned.
        mCommonBooleanListener.onPrepare(callId);
    }
}
