/*
 * Forwards saving a sport record and loading a record by id to its own MAddSport instance. Each
 * call hands over the attached view, which receives the outcome, and neither method returns
 * anything.
 */
package com.elredex.gjp.mvp.presenter;

import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.mvp.VAddSport;
import com.elredex.gjp.mvp.model.MAddSport;
import com.pdo.common.view.base.mvp.BasePresenter;

import java.util.Date;
import java.util.List;

public class PAddSport extends BasePresenter<VAddSport> {
    private MAddSport model = new MAddSport();

    public void saveSport(String id, Date date, String name, List<TagBean> tags) {
        model.saveSport(id, date, name, tags,
                getView());
    }

    public void getRecordById(String id) {
        model.getRecordById(id, getView());
    }
}
