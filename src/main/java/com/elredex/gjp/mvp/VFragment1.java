package com.elredex.gjp.mvp;

import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.pdo.common.view.base.mvp.BaseView;

import java.util.List;

/**
 * 主界面 接口
 */

public interface VFragment1 extends BaseView{
    void getRecordListByDayGroup(List<RecordListBean> recordList);

    void getRecordListByDay(List<RecordBean> recordList);

    /**
     * recordSize is the count returned by realDeleteRecordById; record is the bean the caller asked to
     * delete.
     */
    void deleteRecordById(int recordSize, RecordBean record);

    RecordBean getRecordById(RecordBean record);

    void getRecordYearsList(List<String> yearList);

    void saveDrink(RecordBean record);

    void getRecordCurrent(List<RecordBean> recordList);

    /**
     * MFragment1.getFirstRecord calls this and ignores the returned bean.
     */
    RecordBean getFirstRecord(RecordBean record);
}
