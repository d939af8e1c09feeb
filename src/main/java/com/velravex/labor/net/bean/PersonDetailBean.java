package com.velravex.labor.net.bean;

/**
 * Response body; data is one PersonDetailInfo.
 */
public class PersonDetailBean {

    /**
     * data stays null until it is filled.
     */
    private PersonDetailInfo data;

    public PersonDetailInfo getData() {
        return data;
    }
}
