/*
 * Reads a response string into a VersionBean: the inherited checkResponse gates the work, and a
 * bean is produced only when it returns something non-null.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.VersionBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response into VersionBean; null when it has no data, otherwise the whole JSON is mapped.
 */
public class AppVersionParser extends BaseParser<VersionBean> {
    private String cmd;

    public AppVersionParser(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public VersionBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        VersionBean cb = null;

        if (data != null) {
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<VersionBean>() {}.getType();
            // The JSONObject is turned back into text for Gson, which matches keys by name, so the
            // whole response, not just data, is bound and key order does not matter.
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
