package com.elredex.gjp.mvp;

import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.RecordListBean;
import com.pdo.common.view.base.mvp.BaseView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 记录列表 接口
 */

public interface VFragment2 extends BaseView{
    /**
     * The map is a LinkedHashMap, so iterating it follows the order in which the helper inserted
     * the keys.
     */
    void getSortRecordListMapByMonth(LinkedHashMap<String, List<RecordBean>> sortRecordListMap);

    void getRecordListByDay(List<RecordListBean> recordListBeans);

    /**
     * recordSize is the count returned by realDeleteRecordById; record is the bean the caller asked to
     * delete.
     */
    void deleteRecordById(int recordSize, RecordBean record);

    void getRecordCurrent(List<RecordBean> recordBeans);

    void saveDrink(RecordBean record);

    void getFirstRecord(RecordBean record);

    void getLastRecord(RecordBean record);

    void getRecordYearsList(List<String> yearList);
}
