package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ProjectCountBean;

/**
 * Callback that is told of a successful request, with a ProjectCountBean.
 */
public interface ProjectCountListener extends InterNetConnectListener {
    /**
     * ProjectCountBean.getData may be null; check it before reading counts.
     */
    void onSuccess(ProjectCountBean bean);
}
