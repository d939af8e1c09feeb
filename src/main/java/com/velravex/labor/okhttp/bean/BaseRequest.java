/*
 * Mutable settings for one HTTP request, filled through setters and read back by whatever sends
 * it; nothing is checked or copied on the way in.
 */
package com.velravex.labor.okhttp.bean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * http请求参数
 */
public class BaseRequest {

    private String url;
    private String command;
    /**
     * Both timeouts start at 0 and carry no unit in this class.
     */
    private int connTimeout;
    private int soTimeOut;
    /**
     * 0 GET, 1 POST
     */
    private int method;
    /**
     * There is no setter here for apiVersion or headerMap, so through this class alone they stay
     * null.
     */
    private String apiVersion;
    /**
     * Null until set; the setter stores and the getter returns the same map object, so later edits
     * to it show through.
     */
    private Map<String, String> paramsMap;
    private Map<String, File> fileMap;
    private Map<String, String> headerMap;
    /**
     * keys whose values are written unquoted into the JSON body
     */
    private List<String> objKey;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public int getSoTimeOut() {
        return soTimeOut;
    }

    public void setSoTimeOut(int soTimeOut) {
        this.soTimeOut = soTimeOut;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Any int is stored; only 0 and 1 carry a meaning in the field's note, and a new object starts
     * at 0.
     */
    public void setMethod(int method) {
        this.method = method;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    public void setFileMap(HashMap<String, File> fileMap) {
        this.fileMap = fileMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public List<String> getObjKey() {
        return objKey;
    }

    public void setObjKey(List<String> objKey) {
        this.objKey = objKey;
    }
}
