// Stand-in for OkHttpUtils 2.6's string callback (not on Maven Central): the response body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws java.io.IOException {
        return response.body().string();
    }
}
