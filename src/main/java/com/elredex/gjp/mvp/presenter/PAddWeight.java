/*
 * Sends weight-record saving and lookups to its own MAddWeight instance, passing the attached view
 * so the model can report to it. Saving and lookup by id return nothing; the first- and
 * last-record queries also return the found record directly.
 */
package com.elredex.gjp.mvp.presenter;

import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.TagBean;
import com.elredex.gjp.mvp.VAddWeight;
import com.elredex.gjp.mvp.model.MAddWeight;
import com.pdo.common.view.base.mvp.BasePresenter;

import java.util.Date;
import java.util.List;

public class PAddWeight extends BasePresenter<VAddWeight> {
    private MAddWeight model = new MAddWeight();

    public void saveWeight(String id, Date date, String weight, String weightDif, String weightMood, String diary, List<TagBean> tags) {
        model.saveWeight(id, date, weight, weightDif, weightMood, diary, tags,
                getView());
    }

    public void getRecordById(String id) {
        model.getRecordById(id, getView());
    }

    /**
     * The record type is passed through unchanged, and the model's result is handed back to the
     * caller as well as the view being supplied.
     */
    public RecordBean getLastRecord(int recordType) {
        return model.getLastRecord(recordType, getView());
    }

    public RecordBean getFirstRecord(int recordType) {
        return model.getFirstRecord(recordType, getView());
    }
}
