package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PersonResumeBean;

/**
 * Callback that is told of a successful request, with a PersonResumeBean.
 */
public interface PersonResumeListener extends InterNetConnectListener {
    /**
     * PersonResumeBean.getData may be null; check it before reading the resume.
     */
    void onSuccess(PersonResumeBean bean);
}
