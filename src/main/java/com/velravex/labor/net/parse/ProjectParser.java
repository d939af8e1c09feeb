/*
 * Turns response text into a ProjectBean; parseJson calls the inherited checkResponse and builds a
 * bean only when that returns non-null.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.ProjectBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response into ProjectBean; null when it has no data, otherwise the whole JSON is mapped.
 */
public class ProjectParser extends BaseParser<ProjectBean> {
    private String cmd;

    public ProjectParser(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public ProjectBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        ProjectBean cb = null;

        // On this path the whole json, not data, is parsed and bound by key name, so malformed
        // text surfaces as JSONException to the caller of parseJson.
        if (data != null) {
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<ProjectBean>() {}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
