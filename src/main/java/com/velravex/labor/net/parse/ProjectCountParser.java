/*
 * Builds a ProjectCountBean from a response string; checkResponse from BaseParser is called first,
 * and a null result from it ends the method with null.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.ProjectCountBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response into ProjectCountBean; null when it has no data, otherwise the whole JSON is mapped.
 */
public class ProjectCountParser extends BaseParser<ProjectCountBean> {
    private String cmd;

    public ProjectCountParser(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public ProjectCountBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        ProjectCountBean cb = null;

        if (data != null) {
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<ProjectCountBean>() {}.getType();
            // Gson, created anew per call, reads the JSONObject's toString output and sets
            // ProjectCountBean fields from matching top-level keys of the whole response.
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
