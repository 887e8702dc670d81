package com.elredex.gjp.mvp;

/**
 * 添加饮水接口
 */

public interface VAddDrink {
}
