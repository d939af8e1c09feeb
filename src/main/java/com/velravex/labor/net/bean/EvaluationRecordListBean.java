package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of EvaluationRecordInfo.
 */
public class EvaluationRecordListBean {

    /**
     * data stays null until it is filled.
     */
    private List<EvaluationRecordInfo> data;

    public List<EvaluationRecordInfo> getData() {
        return data;
    }
}
