/*
 * Extends InterNetConnectListener with onSuccess, which delivers the parsed PostInfoListBean
 * result on success.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PostInfoListBean;

public interface MyReleasePostListListener extends InterNetConnectListener{
    void onSuccess(PostInfoListBean bean);
}
