/*
 * Read-only record tied to a post, listed through PostRecordListBean: work name, head image, a
 * long createDate, phone, ID card type and number, its own id, and two int fields, isEnshrine and
 * isDispose.
 */
package com.velravex.labor.net.bean;

/**
 * Browse or apply record of a post.
 */
public class PostRecordInfo {

    private String workName;
    private String headImage;
    private long createDate;
    private int isEnshrine;
    private int isDispose;
    private String cellPhone;
    /**
     * idCardType is a String here, as in WorkerInProjectInfo, but an int in
     * SubmitPayRollInfo.DetailList.
     */
    private String idCardType;
    private String idCardNumber;
    private String id;

    public String getWorkName() {
        return workName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getIsEnshrine() {
        return isEnshrine;
    }

    public int getIsDispose() {
        return isDispose;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getId() {
        return id;
    }
}
