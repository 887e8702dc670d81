package com.elredex.gjp.event;

/**
 * 单位转换了
 */

public class EventUnitChange {
}
