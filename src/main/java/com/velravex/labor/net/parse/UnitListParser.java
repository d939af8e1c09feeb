/*
 * Maps response text onto a UnitListBean, gated by the inherited checkResponse: a null result
 * returns null, anything else leads to a full parse.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.UnitListBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response into UnitListBean; null when it has no data, otherwise the whole JSON is mapped.
 */
public class UnitListParser extends BaseParser<UnitListBean> {
    private String cmd;

    public UnitListParser(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public UnitListBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        UnitListBean cb = null;

        // Only the null test reads data; the full json is then parsed and bound by key name, and a
        // non-object string throws JSONException.
        if (data != null) {
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<UnitListBean>() {}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
