/*
 * Passes saving a body-round value and loading a record by id to its own MAddWaist instance. The
 * attached view goes along with each call so results reach it.
 */
package com.elredex.gjp.mvp.presenter;

import com.elredex.gjp.mvp.VAddWaist;
import com.elredex.gjp.mvp.model.MAddWaist;
import com.pdo.common.view.base.mvp.BasePresenter;

import java.util.Date;

public class PAddWaist extends BasePresenter<VAddWaist> {
    private MAddWaist model = new MAddWaist();

    public void saveBodyRound(String id, Date date, String value) {
        model.saveBodyRound(id, date, value,
                getView());
    }

    public void getRecordById(String id) {
        model.getRecordById(id, getView());
    }
}
