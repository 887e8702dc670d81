/*
 * Serves the VFragment1 view from the QueryRecordHelper singleton. It provides day-grouped and
 * single-day record lists, id lookup and deletion, recent records by type, a drink save, the first
 * record, the years that hold data, and a count of undeleted records. Every call is synchronous:
 * when a view is given, its callback gets the result before the method returns, and a null view
 * only skips the callback.
 */
package com.elredex.gjp.mvp.model;

import android.content.Context;

import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.elredex.gjp.db.bean.TagDrinkBean;
import com.elredex.gjp.mvp.VFragment1;

import java.util.List;

/**
 * 数据请求入口
 */
public class MFragment1 {

    /**
     * 获取所有记录，按照天分组
     * @param vFragment1
     */
    public List<RecordListBean> getRecordListByDayGroup(String dateStr, VFragment1 vFragment1) {
        // Starts as null, so if the helper throws, the exception is printed and swallowed, and
        // both the view and the caller receive null instead of a list.
        List<RecordListBean> recordList = null;
        try {
            recordList = QueryRecordHelper.getInstance().getRecordListByDayGroup(dateStr, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vFragment1 != null) {
            vFragment1.getRecordListByDayGroup(recordList);
        }
        return recordList;
    }

    /**
     * 获取某一天的所有数据,
     * @param dayStr
     * @param vFragment1
     * @return
     */
    public List<RecordBean> getRecordListByDay(String dayStr, VFragment1 vFragment1) {
        List<RecordBean> recordList = QueryRecordHelper.getInstance().getRecordByDay(dayStr);
        if (vFragment1 != null) {
            vFragment1.getRecordListByDay(recordList);
        }
        return recordList;
    }

    /**
     * 根据ID 删除一个对象
     * @param record
     */
    public void deleteRecordById(RecordBean record, VFragment1 vFragment1) {
        // The record must be non-null because its id is read here; the view gets the helper's
        // count together with the same bean it asked to delete.
        int rowCount = QueryRecordHelper.getInstance().realDeleteRecordById(record.getId());
        if (vFragment1 != null) {
            vFragment1.deleteRecordById(rowCount, record);
        }
    }

    /**
     * 根据id获取一个对象
     * @param recordId
     * @param vFragment1
     */
    public void getRecordById(String recordId, VFragment1 vFragment1) {
        RecordBean recordBean = QueryRecordHelper.getInstance().getRecordById(recordId);
        if (vFragment1 != null) {
            // The RecordBean that the view's getRecordById returns is discarded, and this method
            // returns nothing.
            vFragment1.getRecordById(recordBean);
        }
    }

    /**
     * 获取最近的记录
     * @param recordType
     * @param vFragment1
     */
    public void getRecordListCurrent(int recordType, VFragment1 vFragment1) {
        List<RecordBean> recordList = QueryRecordHelper.getInstance().getRecordListCurrent(recordType);
        if (vFragment1 != null) {
            vFragment1.getRecordCurrent(recordList);
        }
    }

    /**
     * 保存一个饮水记录
     * @param recordId
     * @param vFragment1
     */
    public void saveDrink(String recordId, VFragment1 vFragment1) {
        // The drink tag is stamped with the current time in milliseconds when the call runs, then
        // saved under recordId.
        TagDrinkBean tagDrinkBean = new TagDrinkBean(System.currentTimeMillis());
        RecordBean recordBean = QueryRecordHelper.getInstance().saveRecordDrink(recordId, tagDrinkBean);
        if (vFragment1 != null) {
            vFragment1.saveDrink(recordBean);
        }
    }

    /**
     * 获取表中有多少条未删除的记录
     * @return
     */
    public int getAllRecordCount(){
        // Counts through the not-deleted variant, unlike MFragment2, which calls the plain count.
        return QueryRecordHelper.getInstance().getAllRecordCountNotDelete();
    }

    /**
     * 获取第一条记录
     * @param vFragment1
     */
    public RecordBean getFirstRecord(VFragment1 vFragment1){
        RecordBean recordBean = QueryRecordHelper.getInstance().getFirstRecord();
        if (vFragment1 != null) {
            vFragment1.getFirstRecord(recordBean);
        }
        return recordBean;
    }

    /**
     * 获取数据库中存在数据的年份
     * @param context
     * @param vFragment1 接口回调
     */
    public void getRecordYearsList(Context context, VFragment1 vFragment1){
        List<String> list = QueryRecordHelper.getInstance().getRecordContainYears(context);
        if (vFragment1!=null){
            vFragment1.getRecordYearsList(list);
        }
    }
}
