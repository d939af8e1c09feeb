/*
 * Converts a response string into a MessageListBean, returning null whenever checkResponse gives
 * back null.
 */
package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.MessageListBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListParser extends BaseParser<MessageListBean> {
    private String cmd;

    public MessageListParser(String cmd){
        this.cmd = cmd;

    }
    @Override
    public MessageListBean parseJson(String json) throws JSONException {
        Gson gson;
        String data = checkResponse(json);
        MessageListBean cb = null;

        // Gson deserializes the full response object rather than the checked data string, so
        // MessageListBean fields must follow the top-level key names.
        if(data != null){
            JSONObject jsonObject = new JSONObject(json);
            gson = new Gson();
            // The TypeToken captures a plain class type, so this is equivalent to passing
            // MessageListBean.class.
            Type type = new TypeToken<MessageListBean>(){}.getType();
            cb = gson.fromJson(jsonObject.toString(), type);
        }
        return cb;
    }
}
