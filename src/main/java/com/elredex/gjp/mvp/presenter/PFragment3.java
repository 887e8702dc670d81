/*
 * Passes statistic queries for a period, start date and record type to its own MFragment3
 * instance. Two calls hand the view to the model so it can deliver values to it.
 */
package com.elredex.gjp.mvp.presenter;

import com.elredex.gjp.mvp.VFragment3;
import com.elredex.gjp.mvp.model.MFragment3;
import com.pdo.common.view.base.mvp.BasePresenter;

public class PFragment3 extends BasePresenter<VFragment3> {
    private MFragment3 model = new MFragment3();

    public void getStatisticBodyRoundValue(int period, String startDate, int recordType) {
        model.getStatisticBodyRoundValue(period, startDate, recordType, getView());
    }

    public float getStatisticFirstValue(int period, String startDate, int recordType) {
        // Alone among these, this passes no view, so the first value reaches the caller only as
        // the returned float.
        return model.getStatisticFirstValue(period, startDate, recordType);
    }

    public void getStatisticColumnValueList(int period, String startDate, int recordType){
        model.getStatisticColumnValueList(period,startDate,recordType,getView());
    }



}
