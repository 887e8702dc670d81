package com.elredex.gjp.event;

/**
 * 事件 空的事件
 */
public class EventEmpty {
}
