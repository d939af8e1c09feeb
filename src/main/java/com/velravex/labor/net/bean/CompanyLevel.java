/*
 * Tree node holding a company name, a credit number and subList, a list of child nodes of the same
 * type, so the tree can nest to any depth; nothing here sets subList.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Node of the organisation tree.
 */
public class CompanyLevel {

    private String companyName;
    private String socialCreditNumber;
    private List<CompanyLevel> subList;

    public String getCompanyName() {
        return companyName;
    }

    public String getSocialCreditNumber() {
        return socialCreditNumber;
    }

    public List<CompanyLevel> getSubList() {
        return subList;
    }
}
