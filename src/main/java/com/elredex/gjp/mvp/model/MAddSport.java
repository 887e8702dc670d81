/*
 * Saves sport records and loads records by id through the QueryRecordHelper singleton, passing
 * each result to VAddSport when a view is given; neither method returns anything to the caller.
 */
package com.elredex.gjp.mvp.model;

import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.mvp.VAddSport;

import java.util.Date;
import java.util.List;

/**
 * 数据请求入口
 */
public class MAddSport {

    /**
     * 保存运动方法
     */
    public void saveSport(String id, Date dateTime, String title, List<TagBean> tagList, VAddSport vAddSport){
        // Only id, time, title and tags reach the helper here; unlike the food save, there is no
        // volume, unit or remark.
        RecordBean recordBean = QueryRecordHelper.getInstance().saveSport(id,dateTime,title,tagList);
        if (vAddSport != null) {
            vAddSport.saveSport(recordBean);
        }
    }

    public void getRecordById(String recordId, VAddSport vAddSport) {
        RecordBean recordBean = QueryRecordHelper.getInstance().getRecordById(recordId);
        if (vAddSport != null) {
            vAddSport.getRecordById(recordBean);
        }
    }
}
