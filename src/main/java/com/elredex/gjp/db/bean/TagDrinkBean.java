/*
 * One cup of water, stored in the JSON list of a drink record.
 */
package com.elredex.gjp.db.bean;

/**
 * 一杯水：喝水的时间及所属日期 yyyy-MM-dd
 */
public class TagDrinkBean {
    private long createTime;
    /**
     * Optional. When it is null, saveRecordDrink puts the cup under today's date.
     */
    private String date;

    public TagDrinkBean() {
    }

    public TagDrinkBean(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
