package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of RewardAndPunishmentInfo.
 */
public class RewardAndPunishmentListBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<RewardAndPunishmentInfo> data;

    public List<RewardAndPunishmentInfo> getData() {
        return data;
    }
}
