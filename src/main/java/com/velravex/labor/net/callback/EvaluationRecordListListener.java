package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.EvaluationRecordListBean;

/**
 * Callback that is told of a successful request, with an EvaluationRecordListBean.
 */
public interface EvaluationRecordListListener extends InterNetConnectListener {
    /**
     * An implementer handles only this bean type through onSuccess.
     */
    void onSuccess(EvaluationRecordListBean bean);
}
