/*
 * EventBus message for the daily reminder. It holds a text that has no getter.
 */
package com.elredex.gjp.event;

/**
 * 每日提醒时间到了
 */
public class EventNoticeTime {
    private String message;

    public EventNoticeTime(String message) {
        this.message = message;
    }
}
