/*
 * Receives the bean MAddSport gets from a sport save or an id lookup.
 */
package com.elredex.gjp.mvp;

import com.elredex.gjp.db.bean.RecordBean;
import com.pdo.common.view.base.mvp.BaseView;

/**
 * 添加运动接口
 */

public interface VAddSport extends BaseView{
    void saveSport(RecordBean recordBean);

    void getRecordById(RecordBean record);
}
