package com.elredex.gjp.event;

/**
 * 修改用户的信息
 */

public class EventModifyUser {
}
