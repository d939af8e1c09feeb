/*
 * Produces a CompanyListBean from a response string; parseJson calls checkResponse from BaseParser
 * first and runs org.json and Gson only when that returns non-null.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.CompanyListBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response into CompanyListBean; null when it has no data, otherwise the whole JSON is mapped.
 */
public class CompanyListParser extends BaseParser<CompanyListBean> {
    private String cmd;

    public CompanyListParser(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public CompanyListBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        CompanyListBean cb = null;

        // Only the null test uses data; the parse below works on the whole json, so a mapped bean
        // reflects top-level keys, and bad text throws JSONException.
        if (data != null) {
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<CompanyListBean>() {}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
