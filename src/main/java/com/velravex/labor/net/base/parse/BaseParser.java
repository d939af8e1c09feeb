package com.velravex.labor.net.base.parse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析基类: the envelope {"code", "message", "data"}
 */
public abstract class BaseParser<T> {

    public abstract T parseJson(String json) throws JSONException;

    /**
     * optString gives an empty string when the key is missing. Text that is not a JSON object
     * throws JSONException, and each call parses the text again.
     */
    public String parseRetCode(String json) throws JSONException {
        return new JSONObject(json).optString("code");
    }

    public String parseMessage(String json) throws JSONException {
        return new JSONObject(json).optString("message");
    }

    /**
     * the "data" part as text, or null when the body has none
     */
    protected String checkResponse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // isNull is true both for a missing key and for JSON null.
        if (jsonObject.isNull("data")) {
            return null;
        }
        // An object or array comes back as its JSON text, and a number as its decimal string.
        return String.valueOf(jsonObject.get("data"));
    }
}
