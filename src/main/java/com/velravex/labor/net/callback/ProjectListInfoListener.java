package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ProjectListBean;

/**
 * Callback that is told of a successful request, with a ProjectListBean.
 */
public interface ProjectListInfoListener extends InterNetConnectListener {
    /**
     * Success is the only callback declared here; anything else comes from
     * InterNetConnectListener.
     */
    void onSuccess(ProjectListBean bean);
}
