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
     * period receives the record type that MAddWeight.getLastRecord was called with.
     */
    void getLastRecord(int period, RecordBean record);

    RecordBean getFirstRecord(RecordBean record);
}
