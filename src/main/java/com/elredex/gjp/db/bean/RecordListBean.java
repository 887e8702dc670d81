/*
 * One row of the record list. recordType tells which of date and recordList are set.
 */
package com.elredex.gjp.db.bean;

import java.util.List;

/**
 * 记录列表的一行：1 有记录的一天、2 空白的几天、3 月份、4 头部
 */
public class RecordListBean {
    private int recordType;
    //1 为 yyyy-MM-dd，2 为显示文字，3 为 pattern3 格式的月份
    private String date;
    /**
     * Holds that day's records for type 1 rows only. It is null for the gap and month rows that
     * QueryRecordHelper builds.
     */
    private List<RecordBean> recordList;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<RecordBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordBean> recordList) {
        this.recordList = recordList;
    }
}
