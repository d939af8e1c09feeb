/*
 * Maps a response body onto RecruitNumberBean through org.json and then Gson, once checkResponse
 * returns non-null, and returns null otherwise.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.RecruitNumberBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitNumberParser extends BaseParser<RecruitNumberBean> {
    private String cmd;

    public RecruitNumberParser(String cmd){
        this.cmd = cmd;

    }
    @Override
    public RecruitNumberBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        RecruitNumberBean cb = null;

        if(data != null){
            // The round trip through JSONObject checks the syntax before Gson runs;
            // JSONObject.toString may reorder keys, which Gson ignores because it matches fields
            // by name.
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<RecruitNumberBean>(){}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
