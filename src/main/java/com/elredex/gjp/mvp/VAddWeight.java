package com.elredex.gjp.mvp;

import com.elredex.gjp.db.bean.RecordBean;
import com.pdo.common.view.base.mvp.BaseView;

/**
 * 添加体重接口
 */

public interface VAddWeight extends BaseView{
    void saveWeight(RecordBean recordBean);

    void getRecordById(RecordBean record);

    /**
     * recordType is the one that MAddWeight.getLastRecord was called with.
     */
    void getLastRecord(int recordType, RecordBean record);

    RecordBean getFirstRecord(RecordBean record);
}
