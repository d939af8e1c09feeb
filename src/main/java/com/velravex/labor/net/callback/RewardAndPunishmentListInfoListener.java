package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.RewardAndPunishmentListBean;

/**
 * Callback that is told of a successful request, with a RewardAndPunishmentListBean.
 */
public interface RewardAndPunishmentListInfoListener extends InterNetConnectListener {
    /**
     * Success is the only callback declared here; any other callback comes from
     * InterNetConnectListener.
     */
    void onSuccess(RewardAndPunishmentListBean bean);
}
