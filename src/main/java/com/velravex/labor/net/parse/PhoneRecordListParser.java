/*
 * Produces a PhoneRecordListBean from response text by letting checkResponse decide whether to
 * parse, then mapping the entire JSON object with Gson.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.PhoneRecordListBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRecordListParser extends BaseParser<PhoneRecordListBean> {
    private String cmd;

    public PhoneRecordListParser(String cmd){
        this.cmd = cmd;

    }
    @Override
    public PhoneRecordListBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        PhoneRecordListBean cb = null;

        // A null from checkResponse skips parsing and the method returns null, so callers must
        // handle that.
        if(data != null){
            JSONObject jsonObject = new JSONObject(json);
            // A new Gson is built on each call, and parsing keeps no state between responses.
            gson = new Gson();
            Type type = new TypeToken<PhoneRecordListBean>(){}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
