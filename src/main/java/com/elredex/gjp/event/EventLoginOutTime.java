/*
 * Holds two strings for a login-timeout notice, the message text and the button label, both set by
 * the constructor; the setters let either be replaced after construction.
 */
package com.elredex.gjp.event;

/**
 * 登录失效，并进行相关的提示
 */

public class EventLoginOutTime {
    private String noticeMsg;
    private String btnMsg;

    public EventLoginOutTime(String noticeMsg, String btnMsg) {
        this.noticeMsg = noticeMsg;
        this.btnMsg = btnMsg;
    }

    public String getBtnMsg() {
        return btnMsg;
    }

    public void setBtnMsg(String btnMsg) {
        this.btnMsg = btnMsg;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }
}
