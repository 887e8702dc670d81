/*
 * Forwards saving a food record and loading a record by id to its own MAddFood instance. Each call
 * also passes the view attached to this presenter, so the model reports results straight to it.
 * Nothing is returned to the caller.
 */
package com.elredex.gjp.mvp.presenter;

import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.mvp.VAddFood;
import com.elredex.gjp.mvp.model.MAddFood;
import com.pdo.common.view.base.mvp.BasePresenter;

import java.util.Date;
import java.util.List;

public class PAddFood extends BasePresenter<VAddFood> {
    private MAddFood model = new MAddFood();

    public void saveFood(String id, Date date, String name, String amount, String unit, String remark, List<TagBean> tags) {
        model.saveFood(id, date, name, amount, unit, remark, tags,
                getView());
    }

    public void getRecordById(String id) {
        model.getRecordById(id, getView());
    }
}
