/*
 * Builds a PostRecordListBean from response text, using checkResponse as a gate and Gson to map
 * the full JSON object; a null check result yields null.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.PostRecordListBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRecordListParser extends BaseParser<PostRecordListBean> {
    private String cmd;

    public PostRecordListParser(String cmd){
        this.cmd = cmd;

    }
    @Override
    public PostRecordListBean parseJson(String json) throws JSONException {
        // Stays unassigned unless checkResponse returns non-null, so no Gson instance is created
        // for a rejected response.
        Gson gson;
        String data = checkResponse(json);
        PostRecordListBean cb = null;

        if(data != null){
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<PostRecordListBean>(){}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
