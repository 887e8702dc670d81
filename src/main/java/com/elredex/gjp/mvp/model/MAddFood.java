/*
 * Each method makes one synchronous call on the QueryRecordHelper singleton and passes the
 * RecordBean it gets to the VAddFood view; a null view skips only the callback, and the helper
 * call still runs.
 */
package com.elredex.gjp.mvp.model;

import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.mvp.VAddFood;

import java.util.Date;
import java.util.List;

/**
 * 数据请求入口
 */
public class MAddFood {

    /**
     * 保存饮食方法
     */
    public void saveFood(String id, Date dateTime, String title, String volume,String unit, String remark, List<TagBean> tagList, VAddFood vAddFood){
        // All arguments go through unchanged, and the bean the helper returns is handed on without
        // checks.
        RecordBean recordBean = QueryRecordHelper.getInstance().saveRecordFood(id,dateTime, title, volume, unit,remark, tagList);
        if (vAddFood != null) {
            vAddFood.saveFood(recordBean);
        }
    }

    public void getRecordById(String recordId, VAddFood vAddFood) {
        RecordBean recordBean = QueryRecordHelper.getInstance().getRecordById(recordId);
        if (vAddFood != null) {
            vAddFood.getRecordById(recordBean);
        }
    }
}
