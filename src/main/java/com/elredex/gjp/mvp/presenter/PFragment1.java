/*
 * Delegates every record operation for VFragment1 to a single MFragment1 instance owned by this
 * presenter. Most calls pass the attached view so the model can push results to it. Day-based list
 * queries and the first-record query also return their result directly. Deleting, saving a drink,
 * finding by id, listing years and loading the most recent records return nothing and rely only on
 * the view.
 */
package com.elredex.gjp.mvp.presenter;

import android.content.Context;

import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.elredex.gjp.mvp.VFragment1;
import com.elredex.gjp.mvp.model.MFragment1;
import com.pdo.common.view.base.mvp.BasePresenter;

import java.util.List;

public class PFragment1 extends BasePresenter<VFragment1> {
    private MFragment1 model = new MFragment1();

    /*根据传入的日期，获取该日期内的记录分组列表*/
    public List<RecordListBean> getRecordListByDayGroup(String date) {
        return model.getRecordListByDayGroup(date, getView());
    }

    /*根据当前传入的日期获取该日期的记录列表*/
    public List<RecordBean> getRecordListByDay(String date) {
        return model.getRecordListByDay(date, getView());
    }

    /*单个删除记录*/
    public void deleteRecordById(RecordBean recordBean) {
        model.deleteRecordById(recordBean, getView());
    }

    /*根据 Id 获取记录*/
    public void getRecordById(String id) {
        model.getRecordById(id, getView());
    }

    //获取所有的记录的年列表
    public void getRecordYearsList(Context context) {
        model.getRecordYearsList(context, getView());
    }

    /*保存饮品历史记录*/
    public void saveDrink(String recordId) {
        model.saveDrink(recordId, getView());
    }

    /*获取最近的记录*/
    public void getRecordCurrent(int recordType) {
        // The model method called here is named getRecordListCurrent, not getRecordCurrent.
        model.getRecordListCurrent(recordType, getView());
    }

    /*获取所有记录数量*/
    public int getAllRecordCount() {
        // The only call here that gives the model no view, so the count reaches the caller solely
        // through the return value.
        return model.getAllRecordCount();
    }

    public RecordBean getFirstRecord() {
        return model.getFirstRecord(getView());
    }

}
