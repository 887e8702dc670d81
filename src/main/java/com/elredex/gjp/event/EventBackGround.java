/*
 * EventBus message that MyApplication posts when the app returns to the foreground. It always
 * sends type 1.
 */
package com.elredex.gjp.event;

/**
 * 应用从后台回到前台，type 为 1 时显示锁屏
 */
public class EventBackGround {
    private int type;

    public EventBackGround(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
