/*
 * Builds a payroll request body: paging values as Strings and pay lines as nested DetailList
 * objects, each filled through setters. Both classes have setters but no getters, so callers only
 * write to them and whatever turns them into the request reads the fields.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Payroll sent as the detailList JSON object.
 */
public class SubmitPayRollInfo {

    private String pageNo;
    private String pageSize;
    private List<DetailList> detailList;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * One pay line.
     */
    public static class DetailList {
        private String idCardNumber;
        /**
         * idCardType is an int here, while PostRecordInfo and WorkerInProjectInfo keep it as a
         * String, so a value taken from those must be parsed first.
         */
        private int idCardType;
        private int days;
        private double payAmount;
        private double actualAmount;
        private double balanceAmount;
        private double price;

        public DetailList() {
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public void setIdCardType(int idCardType) {
            this.idCardType = idCardType;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public void setActualAmount(double actualAmount) {
            this.actualAmount = actualAmount;
        }

        public void setBalanceAmount(double balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
