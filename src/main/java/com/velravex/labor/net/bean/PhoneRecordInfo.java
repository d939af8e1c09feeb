/*
 * Holds a mobile number with a long timestamp as a plain settable pair; unlike the Parcelable
 * beans here, it has no Parcel support.
 */
package com.velravex.labor.net.bean;

public class PhoneRecordInfo {
    private String mobile;//手机号码
    private long telegramTime;//时间戳

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getTelegramTime() {
        return telegramTime;
    }

    public void setTelegramTime(long telegramTime) {
        this.telegramTime = telegramTime;
    }
}
