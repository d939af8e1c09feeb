/*
 * Turns response text into a BirthPlaceBean; the inherited checkResponse is called first and its
 * result decides whether any parsing happens at all.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.BirthPlaceBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response into BirthPlaceBean; null when it has no data, otherwise the whole JSON is mapped.
 */
public class BirthPlaceParser extends BaseParser<BirthPlaceBean> {
    private String cmd;

    public BirthPlaceParser(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Creates a new Gson for each call and binds the full response, not the checked data, so the
     * bean mirrors the top-level keys; bad JSON throws JSONException.
     */
    @Override
    public BirthPlaceBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        BirthPlaceBean cb = null;

        if (data != null) {
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            Type type = new TypeToken<BirthPlaceBean>() {}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
