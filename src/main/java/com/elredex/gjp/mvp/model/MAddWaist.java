/*
 * Saves a body-round value or loads a record by id through the QueryRecordHelper singleton, then
 * reports the bean to VAddWaist if a view is given.
 */
package com.elredex.gjp.mvp.model;

import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.mvp.VAddWaist;

import java.util.Date;

/**
 * 数据请求入口
 */
public class MAddWaist {

    /**
     * 保存围度方法
     */
    public void saveBodyRound(String id, Date dateTime, String value, VAddWaist vAddWaist){
        // The value is passed as the raw string, with no parsing or range check here.
        RecordBean recordBean = QueryRecordHelper.getInstance().saveBodyRound(id,dateTime,value);
        if (vAddWaist != null) {
            vAddWaist.saveBodyRound(recordBean);
        }
    }

    public void getRecordById(String recordId, VAddWaist vAddWaist) {
        RecordBean recordBean = QueryRecordHelper.getInstance().getRecordById(recordId);
        if (vAddWaist != null) {
            vAddWaist.getRecordById(recordBean);
        }
    }
}
