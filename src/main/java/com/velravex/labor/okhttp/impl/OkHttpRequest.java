/*
 * Sends HTTP requests with OkHttp for a BaseRequest and hands each result to a HttpRequestCallBack
 * on the Android main thread. send checks the URL and adds common headers. It then builds either a
 * multipart form (when a file map is present) or a JSON POST or query-string GET, and enqueues the
 * call on a client derived per request. The call is stored in hashMap under the decimal string of
 * its hashCode, and that string is returned as the id. ShCallback turns the OkHttp outcome into a
 * Handler message whose arg1 carries the same hashCode, so the main-thread handler can drop the
 * map entry before calling onSuccess or onFailure. cancel and cancelAll use the same map to stop
 * calls that are still pending.
 */
package com.velravex.labor.okhttp.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velravex.labor.okhttp.IHttpRequest;
import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;
import com.velravex.labor.okhttp.util.LogUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpRequest implements IHttpRequest {

    private static final String TAG = "OkHttpRequest";
    /**
     * Created lazily by the synchronized getInstance, so all callers share one client and one map
     * of pending calls.
     */
    private static volatile OkHttpRequest instance;
    private String token;
    /**
     * Keyed by the id that send returns. Entries leave this map when the call's result is
     * delivered, or through cancel or cancelAll.
     */
    private final HashMap<String, Call> hashMap = new HashMap<>();

    /**
     * Message.what codes passed from ShCallback to the handler built in send; any other value only
     * gets logged there.
     */
    private static final int REQUEST_OK = 1;
    private static final int REQUEST_FAIL = 2;

    private OkHttpClient okHttpClient;

    /**
     * Read by setHeader on every request: a non-empty value becomes "Authorization: Bearer
     * <TOKEN>", while null or "" sends no such header and logs an error.
     */
    public static String TOKEN;

    private final String contentType = "application/json; charset=utf-8";

    /**
     * 处理http请求和回调的class
     */
    private static class ShCallback implements okhttp3.Callback {

        private Handler handler;
        private String url;
        private String json;

        /**
         * Each request gets its own callback bound to that request's main-thread handler.
         */
        private ShCallback(Handler handler, String url, String json) {
            this.handler = handler;
            this.url = url;
            this.json = json;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            response.toString();

            String string = null;
            ResponseBody body = response.body();
            if (body != null) {
                // The body can be read only once, so it is kept here for both the success and the
                // failure message. A failed read is reported as a failure.
                try {
                    string = body.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
            }
            // obtainMessage ties the message to the handler, so sendMessage runs handleMessage on
            // the main looper, not on the OkHttp worker thread.
            Message message = handler.obtainMessage();
            // The same call's hashCode is what send stored as the map key, via String.valueOf, so
            // the handler can remove that entry.
            message.arg1 = call.hashCode();
            // Only status 200 counts as success; for example 201 or 204 take the failure branch
            // with "retCode = 204-->..." as the message.
            if (HttpURLConnection.HTTP_OK == response.code()) {
                message.what = REQUEST_OK;
                if (string != null) {
                    message.obj = string;
                } else {
                    // A response with no body still reaches onSuccess, as the text "{}".
                    message.obj = "{}";
                }
                handler.sendMessage(message);
            } else {
                message.what = REQUEST_FAIL;
                // When there was no body the text ends in "-->null".
                message.obj = "retCode = " + response.code() + "-->" + string;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Message message = handler.obtainMessage();
            message.arg1 = call.hashCode();
            message.what = REQUEST_FAIL;
            // The exception's toString, its class name plus message, is all the caller receives as
            // error text.
            message.obj = e.toString();
            handler.sendMessage(message);
        }
    }


    /**
     * 初始okHttpClient
     */
    private OkHttpRequest() {

        // Plain default client; send derives a per-request client from it with newBuilder, which
        // keeps its connection pool and interceptors.
        okHttpClient = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        loggingInterceptor.setLevel(level);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.MILLISECONDS)
                .readTimeout(30L, TimeUnit.MILLISECONDS)
                .writeTimeout(60L, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor);
    }

    /**
     * 单例模式
     */
    public static synchronized OkHttpRequest getInstance() {
        // The method is synchronized, so concurrent first calls cannot create two instances.
        if (instance == null) {
            instance = new OkHttpRequest();
        }
        return instance;
    }

    /**
     * http请求数据
     */
    @Override
    public String send(final BaseRequest baseRequest, final HttpRequestCallBack requestCallBack) {
        // Returned unchanged when the URL is rejected; no call is stored under it in that case.
        String callId = "20180501";

        String url = baseRequest.getUrl();
        // The URL must be non-null, at least 10 characters after trimming and start with "http".
        // Otherwise onFailure runs at once on the caller's thread and nothing is enqueued.
        if (url == null || url.trim().length() < 10 || !url.startsWith("http")) {
            requestCallBack.onFailure(new Exception("Exception"), "url is null");
        } else {
            //请求结果回调到主线程
            final Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The pending entry is removed before the callback runs, so cancel with this
                    // id returns false from then on.
                    synchronized (hashMap) {
                        hashMap.remove(String.valueOf(msg.arg1));
                    }
                    switch (msg.what) {
                        case REQUEST_OK:
                            String string = (String) msg.obj;
                            requestCallBack.onSuccess(string);
                            break;
                        case REQUEST_FAIL:
                            String error = (String) msg.obj;
                            requestCallBack.onFailure(new Exception("request Fail"), error);
                            break;
                        default:
                            LogUtils.d(TAG, "unDeal case " + msg.what);
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
            // Both timeouts are read in milliseconds and override the base client's values for
            // this request only.
            long timeout = baseRequest.getConnTimeout();
            OkHttpClient.Builder builder = okHttpClient.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(baseRequest.getSoTimeOut(), TimeUnit.MILLISECONDS);

            //后缀命令
            String command = baseRequest.getCommand();

            //请求URL
            String requestUrl = url + command;

            //请求体
            Request.Builder requestBuilder = new Request.Builder();

            //添加公共请求头
            setHeader(requestBuilder, baseRequest);

            Call call;

            //判断是否文件上传
            Map<String/*参数名*/, File/*对应的file*/> fileMap = baseRequest.getFileMap();
            // A non-null file map selects the multipart path even when empty; the form then holds
            // only the text parameters.
            if (fileMap != null) {
                LogUtils.d(TAG, "文件上传");
                //文件上传代码
                MultipartBody.Builder requestBody = new MultipartBody.Builder();
                requestBody.setType(MultipartBody.FORM);

                String requestParam = null;
                //添加非文件参数值
                Map<String/*参数名*/, String/*参数值*/> paramsMap = baseRequest.getParamsMap();
                if (paramsMap != null && paramsMap.size() > 0) {
                    Set<String> paramKeySet = paramsMap.keySet();
                    for (String paramKey : paramKeySet) {
                        String paramValue = paramsMap.get(paramKey);
                        // Text parameters go in as plain form fields, not as JSON.
                        requestBody.addFormDataPart(paramKey, paramValue);
                    }
                    requestParam = paramsMap.toString();
                }

                //判断有无文件上传
                if (fileMap.size() > 0) {
                    Set<String> fileKeyList = fileMap.keySet();
                    for (String fileKey : fileKeyList) {
                        File file = fileMap.get(fileKey);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                        String filename = file.getName();
                        requestBody.addFormDataPart(fileKey, filename, fileBody);
                    }
                }

                requestBuilder.post(requestBody.build());
                requestBuilder.url(requestUrl.trim());
                call = builder.build().newCall(requestBuilder.build());
                call.enqueue(new ShCallback(handler, requestUrl.trim(),
                        requestParam == null ? null : requestParam.trim()));

            } else {//不上传文件走以下代码
                //添加请求类型
                addHeader(requestBuilder, "Content-Type", contentType);
                //构建请求参数
                String params = getJsonParams(baseRequest);
                int method = baseRequest.getMethod();
                // 0 means GET with parameters in the query string, 1 means POST with the JSON
                // built above as the body. Any other value calls neither, so OkHttp's default GET
                // is sent without the query parameters.
                if (method == 0) {
                    LogUtils.d(TAG, "GET请求");
                    String urlParams = getRequestUrl(baseRequest);
                    requestUrl += urlParams;
                    requestBuilder.get();
                } else if (method == 1) {
                    LogUtils.d(TAG, "POST请求");
                    requestBuilder.post(RequestBody.create(MediaType.parse(contentType), params.trim()));
                }

                requestBuilder.url(requestUrl.trim());
                call = builder.build().newCall(requestBuilder.build());
                call.enqueue(new ShCallback(handler, requestUrl.trim(), params.trim()));
            }
            // The id handed back to the caller and the message arg1 both come from this call's
            // hashCode.
            callId = String.valueOf(call.hashCode());
            hashMap.put(callId, call);
        }
        return callId;
    }


    /**
     * 给Request添加公共请求头部
     */
    private void setHeader(Request.Builder requestBuilder, BaseRequest shRequest) {
        // Sent only when the request supplies a version.
        String apiVersion = shRequest.getApiVersion();
        if (apiVersion != null) {
            addHeader(requestBuilder, "api-version", apiVersion);
        }

        if (TOKEN != null && !"".equals(TOKEN)) {
            addHeader(requestBuilder, "Authorization", "Bearer " + TOKEN);
        } else {
            LogUtils.e(TAG, "token is null or nothing");
        }

        // Caller headers are added after the common ones with addHeader, which appends rather than
        // replaces. A repeated name therefore appears twice, and a null value is skipped with an
        // error log.
        Map<String, String> extraHeader = shRequest.getHeaderMap();
        if (extraHeader != null) {
            Set<String> extraKeys = extraHeader.keySet();
            for (String key : extraKeys) {
                addHeader(requestBuilder, key, extraHeader.get(key));
            }
        }

    }

    /**
     * 拼接url请求参数
     */
    private String getRequestUrl(BaseRequest shRequest) {
        Map<String/*参数名*/, String/*参数值*/> paramsMap = shRequest.getParamsMap();
        String urlStr = "";
        // No parameters yields "", so nothing is appended to the URL.
        if (paramsMap != null && paramsMap.size() > 0) {
            Set<String> keys = paramsMap.keySet();
            // Keys and values are walked with two iterators over the same map, which HashMap and
            // LinkedHashMap visit in matching order.
            Iterator<String> it = keys.iterator();
            Collection<String> values = paramsMap.values();
            Iterator<String> valueIterator = values.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("?");
            for (int i = 0; i < paramsMap.size(); i++) {

                String value = null;
                try {
                    value = valueIterator.next();
                    // Only values are URL-encoded, keys are written as given; for example {q="a
                    // b", n="1"} gives "?q=a+b&n=1", in map order.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sb.append(it.next() + "=" + value);
                if (i != paramsMap.size() - 1) {
                    sb.append("&");
                }
            }
            urlStr = sb.toString().trim();
        }
        return urlStr;
    }

    /**
     * 构建post或get请求参数到请求报文体
     */
    private String getJsonParams(BaseRequest shRequest) {
        Map<String/*参数名*/, String/*参数值*/> paramsMap = shRequest.getParamsMap();
        List<String> objKeyList = shRequest.getObjKey();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Builds a JSON object by hand. Keys listed in getObjKey have their value inserted raw, so
        // it must already be valid JSON. Every other value is quoted and escaped by
        // JSONObject.quote, and keys are never escaped. Example: {name="Tom", data="{\"x\":1}"}
        // with objKey ["data"] gives {"name":"Tom","data":{"x":1}}.
        if (paramsMap != null && paramsMap.size() > 0) {
            Set<String> keySet = paramsMap.keySet();
            for (String key : keySet) {
                String newKey = String.valueOf(key);
                String value = paramsMap.get(newKey);
                if (objKeyList != null && objKeyList.size() > 0) {
                    if (objKeyList.contains(newKey)) {
                        builder.append("\"");
                        builder.append(newKey);
                        builder.append("\":");
                        builder.append(value);
                        builder.append(",");
                    } else {
                        builder.append("\"");
                        builder.append(newKey);
                        builder.append("\":");
                        // A null value becomes the quoted string "null", while a raw key with a
                        // null value writes the literal null.
                        builder.append(JSONObject.quote(String.valueOf(value)));
                        builder.append(",");
                    }

                } else {
                    builder.append("\"");
                    builder.append(newKey);
                    builder.append("\":");
                    builder.append(JSONObject.quote(String.valueOf(value)));
                    builder.append(",");
                }
            }
            // Drops the trailing comma; this runs only when a pair was written, so an empty or
            // null map yields "{}".
            builder.deleteCharAt(builder.length()-1);
        }
        builder.append("}");

        return builder.toString().trim();
    }


    /**
     * 取消当前请求
     */
    @Override
    public boolean cancel(String callId) {
        // Returns true whenever the id is still pending, even if the call was already canceled.
        Call call = hashMap.get(callId);
        if (call == null)
            return false;
        if (!call.isCanceled()) {
            call.cancel();
        }
        synchronized (hashMap) {
            hashMap.remove(callId);
        }
        return true;
    }

    /**
     * 取消所有请求
     */
    @Override
    public void cancelAll() {
        try {
            if (hashMap != null) {
                if (hashMap.size() > 0) {
                    Set<String> keys = hashMap.keySet();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        // Each stored call is canceled before the whole map is emptied.
                        Call iTemp = hashMap.get(iterator.next());
                        if (iTemp == null)
                            continue;
                        iTemp.cancel();
                    }
                    hashMap.clear();
                }
                synchronized (hashMap) {
                    hashMap.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加请求头
     */
    private void addHeader(Object obj, String key, String value) {
        if (obj == null || key == null || value == null) {
            LogUtils.e(TAG, "header-->[key:value]=[" + key + ":" + value + "]");
            return;
        }
        // Only a Request.Builder gets the header; any other object is ignored without a log.
        if (obj instanceof Request.Builder) {
            Request.Builder requestBuilder = (Request.Builder) obj;
            requestBuilder.addHeader(key, value);
        }
    }
}
