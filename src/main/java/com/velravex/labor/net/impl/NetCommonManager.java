/*
 * Wraps a set of backend calls behind one shared manager: each public request method copies its
 * non-null, non-empty string arguments into a parameter map, builds a BaseRequest with a command
 * path, the stored base address, timeouts and a method code, and passes it to the shared
 * IHttpRequest. The value that send returns goes straight to the caller's listener through
 * onPrepare, and the reply comes back later through an anonymous HttpRequestCallBack. That
 * callback reads the return code, turns "200" into onSuccess with a parsed bean, turns any other
 * code into onFail with the server's message, and turns JSON errors or transport failures into
 * onException. initPortal must set the base address before requests are built, because each
 * request copies it at build time; setToken copies a saved token into a static field of
 * OkHttpRequest.
 */
package com.velravex.labor.net.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velravex.labor.net.INetCommonManager;
import com.velravex.labor.net.base.util.CommonLogic;
import com.velravex.labor.net.bean.BannerBean;
import com.velravex.labor.net.bean.ClockRecordListBean;
import com.velravex.labor.net.bean.GoodOrBadRecordInfo;
import com.velravex.labor.net.bean.LoginBean;
import com.velravex.labor.net.bean.PersonDetailBean;
import com.velravex.labor.net.bean.PersonResumeBean;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.RewardAndPunishmentListBean;
import com.velravex.labor.net.bean.StringListBean;
import com.velravex.labor.net.bean.TrainListBean;
import com.velravex.labor.net.bean.User;
import com.velravex.labor.net.bean.VersionBean;
import com.velravex.labor.net.callback.AppVersionListener;
import com.velravex.labor.net.callback.BannerListener;
import com.velravex.labor.net.callback.ClockRecordListListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.CommonIntegerListener;
import com.velravex.labor.net.callback.PersonDetailListener;
import com.velravex.labor.net.callback.PersonResumeListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.RewardAndPunishmentListInfoListener;
import com.velravex.labor.net.callback.StringListListener;
import com.velravex.labor.net.callback.TrainListInfoListener;
import com.velravex.labor.net.callback.UserLoginListener;
import com.velravex.labor.net.parse.AppVersionParser;
import com.velravex.labor.net.parse.BannerParser;
import com.velravex.labor.net.parse.ClockRecordListParser;
import com.velravex.labor.net.parse.CommonIntegerParser;
import com.velravex.labor.net.parse.PersonDetailParser;
import com.velravex.labor.net.parse.PersonResumeParser;
import com.velravex.labor.net.parse.ProjectListParser;
import com.velravex.labor.net.parse.RewardAndPunishmentListParser;
import com.velravex.labor.net.parse.StringListParser;
import com.velravex.labor.net.parse.TrainInfoListParser;
import com.velravex.labor.net.parse.UserLoginParser;
import com.velravex.labor.okhttp.IHttpRequest;
import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;
import com.velravex.labor.okhttp.impl.OkHttpRequest;
import com.velravex.labor.okhttp.util.LogUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务接口外扩类
 */
public class NetCommonManager extends INetCommonManager {
    /**
     * Log tag used by every onFailure callback below when it reports a transport failure through
     * LogUtils.e.
     */
    private static final String TAG = "NetCommonManager";
    /**
     * Local code passed to onFail as the text "-10", produced by String.valueOf. It is sent when
     * the return code is "200" but the parser returns null, or when getAllRecordByProject reads a
     * negative count. It shares onFail with server messages, so a listener sees only a string in
     * both cases.
     */
    private static final int RESPONSE_PARSE_JSON_ERROR = -10;
    /**
     * The single instance, created lazily inside getInstance; volatile makes the stored reference
     * visible across threads once it is set.
     */
    private static volatile NetCommonManager mInstance;
    /**
     * Transport shared by every request method; the constructor fills it from
     * OkHttpRequest.getInstance.
     */
    private IHttpRequest httpRequest;

    /**
     * Context from the first getInstance call; later calls with other contexts do not replace it,
     * and setToken reads preferences through its own argument instead of this field.
     */
    final Context mContext;

    /**
     * Private, so instances come only from getInstance; the shared OkHttpRequest instance becomes
     * the transport for all requests.
     */
    private NetCommonManager(Context context) {
        mContext = context;
        if (httpRequest == null) {
            httpRequest = OkHttpRequest.getInstance();
        }
    }

    /**
     * 单例方法，获取实例
     *
     * @param context 环境变量
     * @return NetCommonManager 单例
     */
    public static synchronized NetCommonManager getInstance(Context context) {
        // The method is synchronized, so two threads cannot both see null here and build two
        // managers. Only the context passed on the very first call is kept; arguments on later
        // calls are ignored.
        if (mInstance == null) {
            mInstance = new NetCommonManager(context);
        }
        return mInstance;
    }

    /**
     * Stores the root address that each request method copies into its BaseRequest through setUrl,
     * so calls made before this returns true use whatever address was set earlier. Null, empty and
     * whitespace-only input is rejected: "   " trims to length 0, so false is returned and the old
     * address stays. Accepted input is stored as given, not trimmed, so surrounding spaces are
     * kept in the address.
     */
    @Override
    public boolean initPortal(String basicURL) {
        boolean isCorect = false;
        if (null != basicURL && basicURL.trim().length() > 0) {

            BASE_ADDRESS = basicURL;
            isCorect = true;
        }
        return isCorect;
    }

    /**
     * 刷新Token
     *
     * @param context 用于读取保存的登录信息
     */
    public void setToken(Context context) {
        // Reads the private "loginInfo" preferences of the context passed in here, not those of
        // mContext.
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        String accessToken = sp.getString("token", "");
        // The saved "token" value, or the default given above when the key is absent, is written
        // to a static field of OkHttpRequest, so it is shared by all users of that class and the
        // last call to setToken wins.
        OkHttpRequest.TOKEN = accessToken;

    }

    /**
     * Builds a login request from the User fields; the User and the listener must be non-null
     * because their methods are called directly. Each field that is null or empty is left out of
     * the map, so the key is missing rather than blank: an account "a1", an empty password and a
     * userType "2" give a map with only account and userType.
     */
    @Override
    public void userLogin(User user, int connectTimeOut, int soTimeOut, final UserLoginListener mUserLoginListener) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String account = user.getAccount();
        String passWord = user.getPassWord();
        String userType = user.getUserType();
        if (null != account && !account.isEmpty()) {
            paramsMap.put("account", account);
        }
        if (null != passWord && !passWord.isEmpty()) {
            // The password never goes into the map as given; it is replaced by the MD5 digest from
            // CommonLogic before the request is built.
            paramsMap.put("password", new CommonLogic().getMD5(passWord));
        }
        if (null != userType && !userType.isEmpty()) {
            paramsMap.put("userType", userType);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("loginPost");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connectTimeOut);
        baseRequest.setSoTimeOut(soTimeOut);
        // Method code 1 is shared with springUpload, getDayRecord, getMonthRecords,
        // getAllRecordByProject, getPersonRecruitResume, callMobile, both record-adding calls and
        // getProjectListByTeamer; code 0 is used by getAppVersion, getBanner and the QR lookups.
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        // The listener's onPrepare receives whatever send returns; the outcome of the call arrives
        // later through the callback object passed to send.
        mUserLoginListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // A new parser is built for each response, keyed by the same command string that
                // was sent in the request.
                UserLoginParser mUserLoginParser = new UserLoginParser("loginPost");
                try {
                    // The code is compared as text, so only the exact string "200" counts as
                    // success; any other value, such as "500", takes the default branch.
                    String retCode = mUserLoginParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":// 成功
                            LoginBean resultInfo = mUserLoginParser.parseJson(response);
                            if (null != resultInfo) {
                                mUserLoginListener.onSuccess(resultInfo);
                            } else {
                                // A "200" reply that the parser cannot turn into a LoginBean gives
                                // null, and the listener then gets onFail("-10") instead of
                                // onSuccess with a null bean.
                                mUserLoginListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            // For any code other than "200" the server's own message is handed to
                            // onFail; the code itself is not passed on.
                            String message = mUserLoginParser.parseMessage(response);
                            mUserLoginListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    // A JSONException from any of the parser calls above ends here, so the
                    // listener gets onException and neither onSuccess nor onFail.
                    mUserLoginListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                // The listener is told first, then the failure is logged with the second callback
                // argument and the exception's localized message.
                mUserLoginListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Asks for the version record that matches a phone type and kind. The caller's local version
     * is sent under the key "version", not "localVersion", and each null or empty argument is left
     * out of the map.
     */
    @Override
    public void getAppVersion(String phoneType, String kind, String localVersion,
                              int connectTimeOut, int soTimeOut,
                              final AppVersionListener mAppVersionListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != phoneType && !phoneType.isEmpty()) {
            paramsMap.put("phoneType", phoneType);
        }
        if (null != kind && !kind.isEmpty()) {
            paramsMap.put("kind", kind);
        }
        if (null != localVersion && !localVersion.isEmpty()) {
            paramsMap.put("version", localVersion);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("v120/version/getVersionByPhone");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connectTimeOut);
        baseRequest.setSoTimeOut(soTimeOut);
        // Method code 0, the same code used by getBanner and the QR lookups.
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mAppVersionListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The parser command string matches the request command, as in every method of
                // this class except callMobile.
                AppVersionParser mAppVersionParser = new AppVersionParser("v120/version/getVersionByPhone");
                try {
                    String retCode = mAppVersionParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":// 成功解析
                            final VersionBean appVersionInfo = mAppVersionParser.parseJson(response);
                            if (null != appVersionInfo) {
                                mAppVersionListener.onSuccess(appVersionInfo);
                            } else {
                                // As in userLogin, a null VersionBean on a "200" reply becomes
                                // onFail("-10") rather than onSuccess.
                                mAppVersionListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:// 服务器返回数据码
                            String message = mAppVersionParser.parseMessage(response);
                            mAppVersionListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mAppVersionListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mAppVersionListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Sends a file with an optional needCompress flag, which is passed through as the caller's
     * string. The reply is parsed with BannerParser, the same parser getBanner uses, so the
     * listener receives a BannerBean.
     */
    @Override
    public void springUpload(String needCompress, File file, int connectTimeOut,
                             int soTimeOut, final BannerListener mBannerListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != needCompress && !needCompress.isEmpty()) {
            paramsMap.put("needCompress", needCompress);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("file/springUpload");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connectTimeOut);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        // With a null file the request carries string parameters only; otherwise the file goes
        // into a separate file map under the part name "file", next to the parameter map.
        if (null != file) {
            HashMap<String, File> fileMap = new HashMap<String, File>();
            fileMap.put("file", file);
            baseRequest.setFileMap(fileMap);
        }
        mBannerListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                BannerParser mBannerParser = new BannerParser("file/springUpload");
                try {
                    String retCode = mBannerParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":// 成功
                            // On "200" the parsed BannerBean is handed over; a null result becomes
                            // onFail("-10") as in the other bean-returning calls.
                            BannerBean resultInfo = mBannerParser.parseJson(response);
                            if (null != resultInfo) {
                                mBannerListener.onSuccess(resultInfo);
                            } else {
                                mBannerListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            String message = mBannerParser.parseMessage(response);
                            mBannerListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mBannerListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mBannerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Fetches banner data filtered by type; with a null or empty type the request carries an empty
     * parameter map.
     */
    @Override
    public void getBanner(String type, int connectTimeOut, int soTimeOut,
                          final BannerListener mBannerListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != type && !type.isEmpty()) {
            paramsMap.put("type", type);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appBanner/getBanner");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connectTimeOut);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mBannerListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // Parsed with the same BannerParser class as springUpload, but keyed by this
                // method's own command string.
                BannerParser mBannerParser = new BannerParser("appBanner/getBanner");
                try {
                    String retCode = mBannerParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":// 成功
                            BannerBean resultInfo = mBannerParser.parseJson(response);
                            if (null != resultInfo) {
                                mBannerListener.onSuccess(resultInfo);
                            } else {
                                mBannerListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            String message = mBannerParser.parseMessage(response);
                            mBannerListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mBannerListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mBannerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Pages through clock records for one person on one project. Paging values are strings sent as
     * given, for example pageNo "2" and pageSize "20"; an empty one is left out of the map like
     * any other argument.
     */
    @Override
    public void getDayRecord(String projectCode, String idCardType, String idCardNumber,
                             String remark, String pageNo, String pageSize,
                             final ClockRecordListListener mClockRecordListListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != remark && !remark.isEmpty()) {
            paramsMap.put("remark", remark);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("v116/deviceRest/v116GetDayRecord");
        baseRequest.setUrl(BASE_ADDRESS);
        // This method takes no timeout arguments; both timeouts are fixed at 5000, as in the QR
        // lookups, both record-adding calls and getProjectListByTeamer.
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mClockRecordListListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                ClockRecordListParser mClockRecordListParser = new ClockRecordListParser("v116/deviceRest/v116GetDayRecord");
                try {
                    String retCode = mClockRecordListParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":// 成功
                            // On "200" the listener gets a ClockRecordListBean, or onFail("-10")
                            // if the parser returns null.
                            ClockRecordListBean resultInfo = mClockRecordListParser.parseJson(response);
                            if (null != resultInfo) {
                                mClockRecordListListener.onSuccess(resultInfo);
                            } else {
                                mClockRecordListListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            String message = mClockRecordListParser.parseMessage(response);
                            mClockRecordListListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mClockRecordListListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mClockRecordListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Sends the same person and project keys as getDayRecord, without paging keys and with
     * caller-supplied timeouts; the reply is parsed into a StringListBean.
     */
    @Override
    public void getMonthRecords(String projectCode, String idCardType, String idCardNumber,
                                String remark, int connectTimeOut, int soTimeOut,
                                final StringListListener mStringListListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != remark && !remark.isEmpty()) {
            paramsMap.put("remark", remark);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("deviceRest/getMonthRecords");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connectTimeOut);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mStringListListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // StringListParser reads the return code, the message and the list from the same
                // response string.
                StringListParser mStringListParser = new StringListParser("deviceRest/getMonthRecords");
                try {
                    String retCode = mStringListParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":// 成功
                            StringListBean resultInfo = mStringListParser.parseJson(response);
                            if (null != resultInfo) {
                                mStringListListener.onSuccess(resultInfo);
                            } else {
                                mStringListListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            String message = mStringListParser.parseMessage(response);
                            mStringListListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mStringListListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mStringListListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Asks for a single integer for a person on a project. Unlike the other methods, the reply is
     * parsed inline with JSONObject rather than through a parser class.
     */
    @Override
    public void getAllRecordByProject(String projectCode, String idCardType, String idCardNumber,
                                      int connectTimeOut, int soTimeOut,
                                      final CommonIntegerListener mCommonIntegerListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("deviceRest/getAllRecordByProject");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connectTimeOut);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mCommonIntegerListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject rootJson = new JSONObject(response);
                    // data is read with getInt before code is checked, so a reply without an
                    // integer data field throws JSONException and reaches onException, even when
                    // code is not "200" and a message is present.
                    int resultInfo = rootJson.getInt("data");
                    // getString converts a numeric code to text, so a code sent as the number 200
                    // still matches the "200" case.
                    String retCode = rootJson.getString("code");

                    switch (retCode) {
                        case "200":// 成功
                            // Zero counts as success; only negative values are treated as a parse
                            // problem. For data 0 the listener gets onSuccess(0); for data -1 it
                            // gets onFail("-10").
                            if (resultInfo >= 0) {
                                mCommonIntegerListener.onSuccess(resultInfo);
                            } else {
                                mCommonIntegerListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:
                            // The message field must be present on this branch; if it is missing,
                            // getString throws and the listener gets onException instead of
                            // onFail.
                            String message = rootJson.getString("message");
                            mCommonIntegerListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mCommonIntegerListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mCommonIntegerListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Loads the resume of the person named by ID type and number; either key is left out when null
     * or empty, and on "200" the result arrives as a PersonResumeBean.
     */
    @Override
    public void getPersonRecruitResume(String idCardType, String idCardNumber,
                                       int connectTimeOut, int soTimeOut,
                                       final PersonResumeListener mPersonResumeListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("v120/recruitModularRest/getPersonRecruitResume");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connectTimeOut);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mPersonResumeListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                PersonResumeParser mPersonResumeParser = new PersonResumeParser("v120/recruitModularRest/getPersonRecruitResume");
                try {
                    String retCode = mPersonResumeParser.parseRetCode(response);
                    switch (retCode) {
                        case "200":// 成功解析
                            // A null bean on "200" becomes onFail("-10"), the same path as the
                            // other resume-style lookups.
                            PersonResumeBean resultInfo = mPersonResumeParser.parseJson(response);
                            if (null != resultInfo) {
                                mPersonResumeListener.onSuccess(resultInfo);
                            } else {
                                mPersonResumeListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:// 服务器返回数据码
                            String message = mPersonResumeParser.parseMessage(response);
                            mPersonResumeListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mPersonResumeListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mPersonResumeListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Sends a record id and a phone number, the number under the key "mobile". The listener only
     * learns success or failure: onSuccess takes no data, so nothing in the reply beyond the code
     * and message is read.
     */
    @Override
    public void callMobile(String id, String phoneNum, int connectTimeOut, int soTimeOut,
                           final CommonBooleanListener mCommonBooleanListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != id && !id.isEmpty()) {
            paramsMap.put("id", id);
        }
        if (null != phoneNum && !phoneNum.isEmpty()) {
            paramsMap.put("mobile", phoneNum);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("v120/recruitApply/callMobile");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(connectTimeOut);
        baseRequest.setSoTimeOut(soTimeOut);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mCommonBooleanListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                CommonIntegerParser mCallMobile = new CommonIntegerParser("v120/recruit/deleteRecruitApp");
                try {
                    String retCode = mCallMobile.parseRetCode(response);
                    switch (retCode) {
                        case "200"://成功
                            // On "200" onSuccess is called without reading any payload from the
                            // response.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            // A reply with another code must still have a readable message; if
                            // parseMessage throws, the listener gets onException instead of
                            // onFail.
                            String message = mCallMobile.parseMessage(response);
                            mCommonBooleanListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mCommonBooleanListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mCommonBooleanListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Looks up a person's detail record by ID type and number, using method code 0 and fixed 5000
     * timeouts, and returns it as a PersonDetailBean.
     */
    @Override
    public void getWorkerMasterFromQr(String idCardType, String idCardNumber,
                                      final PersonDetailListener mPersonDetailListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appPersonnel/getWorkerMasterFromQr");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mPersonDetailListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                PersonDetailParser mPersonDetailParser = new PersonDetailParser("appPersonnel/getWorkerMasterFromQr");
                try {
                    String retCode = mPersonDetailParser.parseRetCode(response);
                    switch (retCode) {
                        case "200"://解析成功
                            // On "200" the parsed PersonDetailBean is handed over, or
                            // onFail("-10") if parsing gives null.
                            PersonDetailBean resultInfo = mPersonDetailParser.parseJson(response);
                            if (null != resultInfo) {
                                mPersonDetailListener.onSuccess(resultInfo);
                            } else {
                                mPersonDetailListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:// 服务器返回数据码
                            String message = mPersonDetailParser.parseMessage(response);
                            mPersonDetailListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mPersonDetailListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mPersonDetailListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Uses the same keys, parser class and result handling as getWorkerMasterFromQr against a
     * different command; the idType and idNum arguments are sent as idCardType and idCardNumber.
     */
    @Override
    public void getWorkerMasterFromQrBase(String idType, String idNum,
                                          final PersonDetailListener mPersonDetailListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idType && !idType.isEmpty()) {
            paramsMap.put("idCardType", idType);
        }
        if (null != idNum && !idNum.isEmpty()) {
            paramsMap.put("idCardNumber", idNum);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appPersonnel/getWorkerMasterFromQrBase");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mPersonDetailListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The parser is keyed by this method's command string, not the one used by
                // getWorkerMasterFromQr.
                PersonDetailParser mPersonDetailParser = new PersonDetailParser("appPersonnel/getWorkerMasterFromQrBase");
                try {
                    String retCode = mPersonDetailParser.parseRetCode(response);
                    switch (retCode) {
                        case "200"://解析成功
                            PersonDetailBean resultInfo = mPersonDetailParser.parseJson(response);
                            if (null != resultInfo) {
                                mPersonDetailListener.onSuccess(resultInfo);
                            } else {
                                mPersonDetailListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:// 服务器返回数据码
                            String message = mPersonDetailParser.parseMessage(response);
                            mPersonDetailListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mPersonDetailListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mPersonDetailListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Pages through the projects of the person named by ID type and number; the reply is parsed
     * with ProjectListParser into the same ProjectListBean type that getProjectListByTeamer
     * returns.
     */
    @Override
    public void getWorkerMasterFromQrProject(String idType, String idNum,
                                             String pageNo, String pageSize,
                                             final ProjectListInfoListener mProjectListInfoListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idType && !idType.isEmpty()) {
            paramsMap.put("idCardType", idType);
        }
        if (null != idNum && !idNum.isEmpty()) {
            paramsMap.put("idCardNumber", idNum);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appPersonnel/getWorkerMasterFromQrProject");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mProjectListInfoListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                ProjectListParser mProjectListParser = new ProjectListParser("appPersonnel/getWorkerMasterFromQrProject");
                try {
                    String retCode = mProjectListParser.parseRetCode(response);
                    switch (retCode) {
                        case "200"://解析成功
                            // A null ProjectListBean on a "200" reply becomes onFail("-10").
                            ProjectListBean resultInfo = mProjectListParser.parseJson(response);
                            if (null != resultInfo) {
                                mProjectListInfoListener.onSuccess(resultInfo);
                            } else {
                                mProjectListInfoListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:// 服务器返回数据码
                            String message = mProjectListParser.parseMessage(response);
                            mProjectListInfoListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mProjectListInfoListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mProjectListInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Pages through training entries for the person named by ID type and number; the reply is
     * parsed with TrainInfoListParser into a TrainListBean.
     */
    @Override
    public void getWorkerMasterFromQrTrain(String idType, String idNum,
                                           String pageNo, String pageSize,
                                           final TrainListInfoListener mTrainListInfoListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idType && !idType.isEmpty()) {
            paramsMap.put("idCardType", idType);
        }
        if (null != idNum && !idNum.isEmpty()) {
            paramsMap.put("idCardNumber", idNum);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appPersonnel/getWorkerMasterFromQrTrain");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mTrainListInfoListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                TrainInfoListParser mTrainInfoListParser = new TrainInfoListParser("appPersonnel/getWorkerMasterFromQrTrain");
                try {
                    String retCode = mTrainInfoListParser.parseRetCode(response);
                    switch (retCode) {
                        case "200"://解析成功
                            // A null TrainListBean on a "200" reply becomes onFail("-10").
                            TrainListBean resultInfo = mTrainInfoListParser.parseJson(response);
                            if (null != resultInfo) {
                                mTrainListInfoListener.onSuccess(resultInfo);
                            } else {
                                mTrainListInfoListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:// 服务器返回数据码
                            String message = mTrainInfoListParser.parseMessage(response);
                            mTrainListInfoListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mTrainListInfoListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mTrainListInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Pages through the person's reward and punishment entries, returned as a
     * RewardAndPunishmentListBean; request setup is the same as the other paged QR lookups.
     */
    @Override
    public void getWorkerMasterFromQrGoodBad(String idType, String idNum,
                                             String pageNo, String pageSize,
                                             final RewardAndPunishmentListInfoListener mRewardAndPunishmentListInfoListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idType && !idType.isEmpty()) {
            paramsMap.put("idCardType", idType);
        }
        if (null != idNum && !idNum.isEmpty()) {
            paramsMap.put("idCardNumber", idNum);
        }
        if (null != pageNo && !pageNo.isEmpty()) {
            paramsMap.put("pageNo", pageNo);
        }
        if (null != pageSize && !pageSize.isEmpty()) {
            paramsMap.put("pageSize", pageSize);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appPersonnel/getWorkerMasterFromQrGoodBad");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(0);
        baseRequest.setParamsMap(paramsMap);
        mRewardAndPunishmentListInfoListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                RewardAndPunishmentListParser mRewardAndPunishmentListParser = new RewardAndPunishmentListParser("appPersonnel/getWorkerMasterFromQrGoodBad");
                try {
                    String retCode = mRewardAndPunishmentListParser.parseRetCode(response);
                    switch (retCode) {
                        case "200"://解析成功
                            // A null result on a "200" reply becomes onFail("-10"), as in the
                            // other QR lookups.
                            RewardAndPunishmentListBean resultInfo = mRewardAndPunishmentListParser.parseJson(response);
                            if (null != resultInfo) {
                                mRewardAndPunishmentListInfoListener.onSuccess(resultInfo);
                            } else {
                                mRewardAndPunishmentListInfoListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:// 服务器返回数据码
                            String message = mRewardAndPunishmentListParser.parseMessage(response);
                            mRewardAndPunishmentListInfoListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mRewardAndPunishmentListInfoListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mRewardAndPunishmentListInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Posts a good record built from a GoodOrBadRecordInfo, which must be non-null since its
     * getters are called directly. addBadRecords reads the same class with different keys: here
     * recordTypeCode and recordLevelType go out as goodRecordTypeCode and goodRecordLevelType,
     * details keeps its name, createUser is sent and workerName is not.
     */
    @Override
    public void addGoodRecord(GoodOrBadRecordInfo mGoodOrBadRecordInfo,
                              final CommonBooleanListener mCommonBooleanListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String idCardType = mGoodOrBadRecordInfo.getIdCardType();
        String idCardNumber = mGoodOrBadRecordInfo.getIdCardNumber();
        String teamSysNo = mGoodOrBadRecordInfo.getTeamSysNo();
        String projectCode = mGoodOrBadRecordInfo.getProjectCode();
        String recordTypeCode = mGoodOrBadRecordInfo.getRecordTypeCode();
        String recordLevelType = mGoodOrBadRecordInfo.getRecordLevelType();
        String occurrenceDate = mGoodOrBadRecordInfo.getOccurrenceDate();
        String details = mGoodOrBadRecordInfo.getDetails();
        String createUser = mGoodOrBadRecordInfo.getCreateUser();
        String type = mGoodOrBadRecordInfo.getType();
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            paramsMap.put("teamSysNo", teamSysNo);
        }
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != recordTypeCode && !recordTypeCode.isEmpty()) {
            // The type code is sent as "goodRecordTypeCode"; addBadRecords sends the same getter's
            // value as "badRecordType".
            paramsMap.put("goodRecordTypeCode", recordTypeCode);
        }
        if (null != recordLevelType && !recordLevelType.isEmpty()) {
            paramsMap.put("goodRecordLevelType", recordLevelType);
        }
        if (null != occurrenceDate && !occurrenceDate.isEmpty()) {
            paramsMap.put("occurrenceDate", occurrenceDate);
        }
        if (null != details && !details.isEmpty()) {
            paramsMap.put("details", details);
        }
        if (null != createUser && !createUser.isEmpty()) {
            paramsMap.put("createUser", createUser);
        }
        if (null != type && !type.isEmpty()) {
            paramsMap.put("type", type);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appGoodRecords/addGoodRecord");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mCommonBooleanListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The parser is used only for its code and message readers; no integer or bean is
                // taken from the reply.
                CommonIntegerParser mAddGoodRecord = new CommonIntegerParser("appGoodRecords/addGoodRecord");
                try {
                    String retCode = mAddGoodRecord.parseRetCode(response);
                    switch (retCode) {
                        case "200"://成功
                            // Success carries no data; the listener only learns that the server
                            // answered "200".
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            String message = mAddGoodRecord.parseMessage(response);
                            mCommonBooleanListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mCommonBooleanListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mCommonBooleanListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Posts a bad record from the same info class with another key mapping: recordTypeCode becomes
     * badRecordType, recordLevelType becomes badRecordLevelType, details is sent as reason,
     * workerName is sent and createUser is not.
     */
    @Override
    public void addBadRecords(GoodOrBadRecordInfo mGoodOrBadRecordInfo,
                              final CommonBooleanListener mCommonBooleanListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String projectCode = mGoodOrBadRecordInfo.getProjectCode();
        String workerName = mGoodOrBadRecordInfo.getWorkerName();
        String idCardType = mGoodOrBadRecordInfo.getIdCardType();
        String idCardNumber = mGoodOrBadRecordInfo.getIdCardNumber();
        String recordTypeCode = mGoodOrBadRecordInfo.getRecordTypeCode();
        String recordLevelType = mGoodOrBadRecordInfo.getRecordLevelType();
        String occurrenceDate = mGoodOrBadRecordInfo.getOccurrenceDate();
        String details = mGoodOrBadRecordInfo.getDetails();
        String teamSysNo = mGoodOrBadRecordInfo.getTeamSysNo();
        String type = mGoodOrBadRecordInfo.getType();

        // The order of these puts does not carry into the map, since HashMap keeps no insertion
        // order.
        if (null != teamSysNo && !teamSysNo.isEmpty()) {
            paramsMap.put("teamSysNo", teamSysNo);
        }
        if (null != type && !type.isEmpty()) {
            paramsMap.put("type", type);
        }
        if (null != projectCode && !projectCode.isEmpty()) {
            paramsMap.put("projectCode", projectCode);
        }
        if (null != workerName && !workerName.isEmpty()) {
            paramsMap.put("workerName", workerName);
        }

        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != recordTypeCode && !recordTypeCode.isEmpty()) {
            paramsMap.put("badRecordType", recordTypeCode);
        }
        if (null != recordLevelType && !recordLevelType.isEmpty()) {
            paramsMap.put("badRecordLevelType", recordLevelType);
        }
        if (null != occurrenceDate && !occurrenceDate.isEmpty()) {
            paramsMap.put("occurrenceDate", occurrenceDate);
        }
        if (null != details && !details.isEmpty()) {
            // The detail text goes out under "reason", while addGoodRecord sends it under
            // "details".
            paramsMap.put("reason", details);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("badRecords/addBadRecords");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mCommonBooleanListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                CommonIntegerParser mAddBadRecords = new CommonIntegerParser("badRecords/addBadRecords");
                try {
                    String retCode = mAddBadRecords.parseRetCode(response);
                    switch (retCode) {
                        case "200"://成功
                            // As in addGoodRecord, onSuccess takes no data and only the return
                            // code is checked.
                            mCommonBooleanListener.onSuccess();
                            break;
                        default:
                            String message = mAddBadRecords.parseMessage(response);
                            mCommonBooleanListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mCommonBooleanListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mCommonBooleanListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }


    /**
     * Lists the projects of a team member filtered by projectStatus. It uses the same parser and
     * bean type as getWorkerMasterFromQrProject, but sends method code 1 and no paging keys.
     */
    @Override
    public void getProjectListByTeamer(String idCardType, String idCardNumber, String projectStatus,
                                       final ProjectListInfoListener mProjectListInfoListener) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (null != idCardType && !idCardType.isEmpty()) {
            paramsMap.put("idCardType", idCardType);
        }
        if (null != idCardNumber && !idCardNumber.isEmpty()) {
            paramsMap.put("idCardNumber", idCardNumber);
        }
        if (null != projectStatus && !projectStatus.isEmpty()) {
            paramsMap.put("projectStatus", projectStatus);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCommand("appTeam/getProjectListByTeamer");
        baseRequest.setUrl(BASE_ADDRESS);
        baseRequest.setConnTimeout(5000);
        baseRequest.setSoTimeOut(5000);
        baseRequest.setMethod(1);
        baseRequest.setParamsMap(paramsMap);
        mProjectListInfoListener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The parser is keyed by this method's command string, so it differs from the one
                // used by getWorkerMasterFromQrProject.
                ProjectListParser mProjectListParser = new ProjectListParser("appTeam/getProjectListByTeamer");
                try {
                    String retCode = mProjectListParser.parseRetCode(response);
                    switch (retCode) {
                        case "200"://解析成功
                            ProjectListBean resultInfo = mProjectListParser.parseJson(response);
                            if (null != resultInfo) {
                                mProjectListInfoListener.onSuccess(resultInfo);
                            } else {
                                // A null ProjectListBean on a "200" reply becomes onFail("-10"),
                                // the last of the bean-returning calls to follow this pattern.
                                mProjectListInfoListener.onFail(
                                        String.valueOf(RESPONSE_PARSE_JSON_ERROR));
                            }
                            break;
                        default:// 服务器返回数据码
                            String message = mProjectListParser.parseMessage(response);
                            mProjectListInfoListener.onFail(message);
                            break;
                    }
                } catch (JSONException e) {
                    mProjectListInfoListener.onException(e);
                }

            }

            @Override
            public void onFailure(Exception e, String arg1) {
                mProjectListInfoListener.onException(e);
                LogUtils.e(TAG, "onFailure =" + arg1 + "\n\r" + e.getLocalizedMessage());
            }
        }));
    }
}
