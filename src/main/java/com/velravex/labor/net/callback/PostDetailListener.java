package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PostDetailBean;

/**
 * Callback that is told of a successful request, with a PostDetailBean.
 */
public interface PostDetailListener extends InterNetConnectListener {
    /**
     * PostDetailBean.getData may be null; check it before reading fields.
     */
    void onSuccess(PostDetailBean bean);
}
