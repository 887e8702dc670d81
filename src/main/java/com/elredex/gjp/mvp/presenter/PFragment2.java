/*
 * Delegates VFragment2's record queries, deletion and drink saving to one MFragment2 instance
 * created with the presenter. Most calls pass the attached view as well. Queries for the first and
 * last record, the month-grouped map, day lists, the record count and the year list also return
 * their result. getRecordCurrent and saveDrink map onto model methods of the same purpose, with
 * the first of these named getRecordListCurrent in the model.
 */
package com.elredex.gjp.mvp.presenter;

import android.content.Context;

import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.elredex.gjp.mvp.VFragment2;
import com.elredex.gjp.mvp.model.MFragment2;
import com.pdo.common.view.base.mvp.BasePresenter;

import java.util.LinkedHashMap;
import java.util.List;

public class PFragment2 extends BasePresenter<VFragment2> {
    private MFragment2 model = new MFragment2();

    public RecordBean getFirstRecord() {
        return model.getFirstRecord(getView());
    }

    public RecordBean getLastRecord() {
        return model.getLastRecord(getView());
    }


    //根据传入的年份字符串获取按月排序的记录列表
    public LinkedHashMap<String, List<RecordBean>> getSortRecordListMapByMonth(String date) {
        // A LinkedHashMap keeps its month keys in the order the model inserted them, so callers
        // can iterate months in that order.
        return model.getSortRecordListMapByMonth(date, getView());
    }

    public List<RecordListBean> getRecordListByDay(String date) {
        return model.getRecordListByDay(date, getView());
    }

    /*单个删除记录*/
    public void deleteRecordById(RecordBean recordBean) {
        model.deleteRecordById(recordBean, getView());
    }

    /*获取最近的记录*/
    public void getRecordCurrent(int recordType) {
        model.getRecordListCurrent(recordType, getView());
    }

    /*保存饮品历史记录*/
    public void saveDrink(String recordId) {
        model.saveDrink(recordId, getView());
    }

    public int getAllRecordCount() {
        return model.getAllRecordCount();
    }

    //获取所有的记录的年列表
    public List<String> getRecordYearsList(Context context) {
        // Unlike the void year-list method in PFragment1, this both returns the list and passes
        // the view to the model.
        return model.getRecordYearsList(context, getView());
    }
}
