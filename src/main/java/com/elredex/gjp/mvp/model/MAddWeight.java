/*
 * Wraps QueryRecordHelper calls for weight records: saves, id lookups, and first or last record
 * for a given type. Each call reports to VAddWeight when the view is non-null, and the first and
 * last lookups also hand the bean back as their return value.
 */
package com.elredex.gjp.mvp.model;

import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.mvp.VAddWeight;

import java.util.Date;
import java.util.List;

/**
 * 数据请求入口
 */
public class MAddWeight {

    /**
     * 保存体重方法
     */
    public void saveWeight(String id, Date dateTime, String weight, String weightDif, String weightMood,String diary, List<TagBean> tagList, VAddWeight vAddWeight){
        // Weight, difference and mood arrive as strings and go to the helper unchanged, along with
        // the diary text and tags.
        RecordBean recordBean = QueryRecordHelper.getInstance().saveRecordWeight(id,dateTime,weight,weightDif,weightMood,diary,tagList);
        if (vAddWeight != null) {
            vAddWeight.saveWeight(recordBean);
        }
    }

    public void getRecordById(String recordId, VAddWeight vAddWeight) {
        RecordBean recordBean = QueryRecordHelper.getInstance().getRecordById(recordId);
        if (vAddWeight != null) {
            vAddWeight.getRecordById(recordBean);
        }
    }

    /**
     * The record type is passed back to the view. The bean is also returned, so
     * callers with no view can still use it.
     */
    public RecordBean getLastRecord(int recordType, VAddWeight vAddWeight){
        RecordBean recordBean = QueryRecordHelper.getInstance().getLastRecord(recordType);
        if (vAddWeight != null) {
            vAddWeight.getLastRecord(recordType, recordBean);
        }
        return recordBean;
    }
    public RecordBean getFirstRecord(int recordType, VAddWeight vAddWeight){
        // Uses the helper's typed getRecordFirst, but the view callback gets only the bean, not
        // the type. The RecordBean the view returns is ignored, and the helper's bean is returned
        // instead.
        RecordBean recordBean = QueryRecordHelper.getInstance().getRecordFirst(recordType);
        if (vAddWeight != null) {
            vAddWeight.getFirstRecord(recordBean);
        }
        return recordBean;
    }

}
