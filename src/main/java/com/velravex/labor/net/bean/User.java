/*
 * Mutable holder for the account, passWord and userType Strings, filled through setters after the
 * no-arg constructor and read back through matching getters.
 */
package com.velravex.labor.net.bean;

/**
 * Login credentials.
 */
public class User {

    private String account;
    private String passWord;
    private String userType;

    public User() {
    }

    public String getAccount() {
        return account;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getUserType() {
        return userType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
