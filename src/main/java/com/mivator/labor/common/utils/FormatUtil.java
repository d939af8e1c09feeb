/*
 * Turns certificate type codes into their display names.
 */
package com.mivator.labor.common.utils;

/**
 * 显示格式转换
 */
public class FormatUtil {

    private static final String[] ID_CARD_TYPES = {"居民身份证", "军官证", "武警警官证", "士兵证", "军队离退休干部证",
            "残疾人证", "残疾军人证（1-8 级）", "护照", "港澳同胞回乡证", "港澳居民来往内地通行证",
            "中华人民共和国往来港澳通行证", "台湾居民来往大陆通行证", "大陆居民往来台湾通行证", "外交官证", "领事馆证",
            "海员证", "香港身份证", "台湾身份证", "澳门身份证", "外国人身份证件",
            "高校毕业生自主创业证", "就业失业登记证", "台胞证", "退休证", "离休证"};

    /**
     * 证件类型码（1-25）转名称，其它值为"其它证件"
     */
    public static String setIdCardTypeString(String idCardTypeCode) {
        int type;
        try {
            // A null, blank or non-numeric code falls to 0 and so to the fallback label; " 3 "
            // trims to 3 and returns the third entry.
            type = Integer.parseInt(idCardTypeCode.trim());
        } catch (Exception e) {
            type = 0;
        }
        if (type >= 1 && type <= ID_CARD_TYPES.length) {
            return ID_CARD_TYPES[type - 1];
        }
        return "其它证件";
    }
}
