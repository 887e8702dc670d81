package com.elredex.gjp.mvp.model;

/**
 * 数据请求入口
 */
public class MAddDrink {

    /**
     * 保存饮水方法
     */
    public void saveDrink(){

    }
}
