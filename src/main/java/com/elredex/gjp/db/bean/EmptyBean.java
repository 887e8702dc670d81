/*
 * Gson target for responses that carry only a status code and a message.
 */
package com.elredex.gjp.db.bean;

/**
 * 接口返回的状态
 */
public class EmptyBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
