/*
 * Maps a raw response onto CommonStringBean with Gson, but only after checkResponse yields a
 * non-null result; in every other case it returns null.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.CommonStringBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonStringParser extends BaseParser<CommonStringBean> {
    private String cmd;

    public CommonStringParser(String cmd){
        this.cmd = cmd;

    }
    @Override
    public CommonStringBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        CommonStringBean cb = null;

        if(data != null){
            // The data value only gates this branch: the whole json text is parsed again, so the
            // bean receives the top-level keys, and malformed text throws JSONException.
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<CommonStringBean>(){}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
