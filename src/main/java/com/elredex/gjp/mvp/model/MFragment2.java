/*
 * Serves the VFragment2 view from the QueryRecordHelper singleton. It provides first and last
 * records, a month's records in a LinkedHashMap, one day's records, deletion, recent records by
 * type, drink saves, a total count and the years holding data. Each method makes one synchronous
 * helper call and passes the result to the view when the view is non-null; several methods also
 * return that result.
 */
package com.elredex.gjp.mvp.model;

import android.content.Context;

import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.elredex.gjp.db.bean.TagDrinkBean;
import com.elredex.gjp.mvp.VFragment2;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 数据请求入口
 */
public class MFragment2 {

    /**
     * 获取第一条记录
     */
    public RecordBean getFirstRecord(VFragment2 vFragment2){
        RecordBean recordBean = QueryRecordHelper.getInstance().getFirstRecord();
        if (vFragment2 != null) {
            vFragment2.getFirstRecord(recordBean);
        }
        return recordBean;
    }

    /**
     * 获取表中最近的一条记录
     * @param vFragment2
     * @return
     */
    public RecordBean getLastRecord(VFragment2 vFragment2){
        // Calls the helper's getLastRecord with no record type, unlike MAddWeight, which passes
        // one.
        RecordBean recordBean = QueryRecordHelper.getInstance().getLastRecord( );
        if (vFragment2 != null) {
            vFragment2.getLastRecord(recordBean);
        }
        return recordBean;
    }

    /**
     * 获取整月的数据
     * @param date
     * @param vFragment2
     */
    public LinkedHashMap<String, List<RecordBean>> getSortRecordListMapByMonth(String date, VFragment2 vFragment2) {
        // The flag is fixed at false here; the LinkedHashMap keeps the key order the helper built,
        // so the view sees the month's groups in that order.
        LinkedHashMap<String, List<RecordBean>> sortRecordListMap = QueryRecordHelper.getInstance().getSortRecordListMapByMonth(date, false);
        if (vFragment2 != null) {
            vFragment2.getSortRecordListMapByMonth(sortRecordListMap);
        }
        return sortRecordListMap;
    }

    /**
     * 获取某一天的所有数据,
     * @param dayStr
     * @param vFragment2
     * @return
     */
    public List<RecordListBean> getRecordListByDay(String dayStr, VFragment2 vFragment2) {
        // Gets RecordListBean items from the helper's getRecordListByDay, whereas MFragment1 gets
        // plain RecordBeans from getRecordByDay for a day string.
        List<RecordListBean> recordBeanList = QueryRecordHelper.getInstance().getRecordListByDay(dayStr);
        if (vFragment2 != null) {
            vFragment2.getRecordListByDay(recordBeanList);
        }
        return recordBeanList;
    }

    /**
     * 根据ID 删除一个对象
     * @param record
     */
    public void deleteRecordById(RecordBean record, VFragment2 vFragment2) {
        // The record must be non-null since its id is read; the count and the original bean both
        // go to the view.
        int rowCount = QueryRecordHelper.getInstance().realDeleteRecordById(record.getId());
        if (vFragment2 != null) {
            vFragment2.deleteRecordById(rowCount, record);
        }
    }

    /**
     * 获取最近的记录
     * @param recordType
     * @param vFragment2
     */
    public void getRecordListCurrent(int recordType, VFragment2 vFragment2) {
        List<RecordBean> recordList = QueryRecordHelper.getInstance().getRecordListCurrent(recordType);
        if (vFragment2 != null) {
            vFragment2.getRecordCurrent(recordList);
        }
    }

    /**
     * 保存一个饮水记录
     * @param recordId
     * @param vFragment2
     */
    public void saveDrink(String recordId, VFragment2 vFragment2) {
        // The drink tag's timestamp is read from the clock when this runs.
        TagDrinkBean tagDrinkBean = new TagDrinkBean(System.currentTimeMillis());
        RecordBean recordBean = QueryRecordHelper.getInstance().saveRecordDrink(recordId, tagDrinkBean);
        if (vFragment2 != null) {
            vFragment2.saveDrink(recordBean);
        }
    }

    /**
     * 获取表中有多少条记录
     * @return
     */
    public int getAllRecordCount(){
        // Uses the helper's plain getAllRecordCount, not the getAllRecordCountNotDelete that
        // MFragment1 calls.
        return QueryRecordHelper.getInstance().getAllRecordCount();
    }

    /**
     * 获取数据库中存在数据的年份
     * @param context
     * @param vFragment2 接口回调
     * @return
     */
    public List<String> getRecordYearsList(Context context, VFragment2 vFragment2){
        // The context is only forwarded to the helper; the list goes to the view and is also
        // returned, unlike MFragment1's void version.
        List<String> list = QueryRecordHelper.getInstance().getRecordContainYears(context);
        if (vFragment2!=null){
            vFragment2.getRecordYearsList(list);
        }
        return list;
    }
}
