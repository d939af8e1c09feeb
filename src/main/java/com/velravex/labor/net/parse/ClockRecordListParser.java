/*
 * Decodes response text into a ClockRecordListBean: checkResponse from BaseParser runs first, and
 * only a non-null result from it leads to parsing and Gson binding.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.ClockRecordListBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response into ClockRecordListBean; null when it has no data, otherwise the whole JSON is mapped.
 */
public class ClockRecordListParser extends BaseParser<ClockRecordListBean> {
    private String cmd;

    public ClockRecordListParser(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public ClockRecordListBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        ClockRecordListBean cb = null;

        // With data non-null, the original json is parsed, so bean fields line up with the
        // response's top-level keys rather than with the checked part; malformed input throws
        // JSONException.
        if (data != null) {
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<ClockRecordListBean>() {}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
