/*
 * Receives the bean MAddWaist gets from a body-round save or an id lookup.
 */
package com.elredex.gjp.mvp;

import com.elredex.gjp.db.bean.RecordBean;
import com.pdo.common.view.base.mvp.BaseView;

/**
 * 添加围度接口
 */

public interface VAddWaist extends BaseView{
    void saveBodyRound(RecordBean recordBean);

    void getRecordById(RecordBean record);
}
