/*
 * Receives the bean MAddFood gets from a food save or an id lookup.
 */
package com.elredex.gjp.mvp;

import com.elredex.gjp.db.bean.RecordBean;
import com.pdo.common.view.base.mvp.BaseView;

/**
 * 添加饮食接口
 */

public interface VAddFood extends BaseView{
    void saveFood(RecordBean recordBean);

    void getRecordById(RecordBean record);
}
