/*
 * Reads a response into a single StatisticsInfoBean, despite the List in the class name;
 * checkResponse gates parsing, and null comes back when it gives null.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.StatisticsInfoBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsListParser extends BaseParser<StatisticsInfoBean> {
    private String cmd;

    public StatisticsListParser(String cmd){
        this.cmd = cmd;

    }
    @Override
    public StatisticsInfoBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        StatisticsInfoBean cb = null;

        if(data != null){
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<StatisticsInfoBean>(){}.getType();
            // Gson fills only the fields whose names match JSON keys, skipping unmatched keys and
            // leaving missing ones at their defaults.
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
