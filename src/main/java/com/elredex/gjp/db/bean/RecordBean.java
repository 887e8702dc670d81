/*
 * Holds one record of any type. The same fields are the columns of the record table, because
 * QueryRecordHelper maps fields to columns by name. Only the fields for the record's type are
 * filled, and the rest stay null. Numbers such as weight, volume and value are kept as text and
 * parsed where they are needed.
 */
package com.elredex.gjp.db.bean;

/**
 * 一条记录：类型 1 饮食、2 喝水、3 体重、4 腰围、5 运动，日期为 yyyy-MM-dd
 */
public class RecordBean {
    /**
     * QueryRecordHelper sets a UUID on the first save, so null means the record is not yet saved.
     */
    private String id;
    /**
     * The type code, 1 to 5, decides which of the fields below are used.
     */
    private int type;
    /**
     * Queries compare this as text, so any format other than yyyy-MM-dd breaks the range and month
     * filters.
     */
    private String date;
    /**
     * Set to the time in milliseconds on the first save. It orders records within a day.
     */
    private long createTime;
    //体重
    private String weight;
    private String weightDif;
    private String weightMood;
    private String diary;
    //标签 List<TagBean> 的 json
    private String tag;
    //饮食、运动的名称
    private String title;
    //饮食
    private String volume;
    private String unit;
    private String remark;
    //腰围
    private String value;
    //喝水 List<TagDrinkBean> 的 json
    private String drink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightDif() {
        return weightDif;
    }

    public void setWeightDif(String weightDif) {
        this.weightDif = weightDif;
    }

    public String getWeightMood() {
        return weightMood;
    }

    public void setWeightMood(String weightMood) {
        this.weightMood = weightMood;
    }

    public String getDiary() {
        return diary;
    }

    public void setDiary(String diary) {
        this.diary = diary;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }
}
