/*
 * Mutable wage setting made of a type code and a pair of prices.
 */
package com.mivator.labor.common.model;

/**
 * 薪资方式：type 0 面议，1 按天，2 区间，3 按平米
 */
public class WageBean {
    /**
     * No check here keeps the value within the codes listed in the class comment.
     */
    private int type;
    /**
     * Lower and upper prices; nothing here keeps mixPrice at or below maxPrice.
     */
    private int mixPrice;
    private int maxPrice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMixPrice() {
        return mixPrice;
    }

    public void setMixPrice(int mixPrice) {
        this.mixPrice = mixPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
