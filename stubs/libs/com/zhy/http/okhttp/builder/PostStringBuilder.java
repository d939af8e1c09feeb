// Stand-in for OkHttpUtils 2.6's POST-a-string builder (not on Maven Central).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private final Request.Builder request = new Request.Builder();
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    /**
     * Empty by default here, whereas OkHttpUtils leaves content null and throws
     * IllegalArgumentException when building without it.
     */
    private String content = "";

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder addHeader(String key, String value) {
        request.addHeader(key, value);
        return this;
    }

    public PostStringBuilder url(String url) {
        request.url(url);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.post(RequestBody.create(mediaType, content)).build());
    }
}
