package com.elredex.gjp.mvp.presenter;

import com.elredex.gjp.mvp.VFragment3;
import com.elredex.gjp.mvp.model.MFragment3;
import com.pdo.common.view.base.mvp.BasePresenter;

/**
 * Statistics presenter that delegates every call to MFragment3.
 */
public class PFragment3 extends BasePresenter<VFragment3> {
    private MFragment3 model = new MFragment3();

    public void getStatisticBodyRoundValue(int page, String startDate, int timeType) {
        model.getStatisticBodyRoundValue(page, startDate, timeType, getView());
    }

    public float getStatisticFirstValue(int page, String startDate, int timeType) {
        // Returns the value directly and, unlike the other two calls, never passes the view.
        return model.getStatisticFirstValue(page, startDate, timeType);
    }

    public void getStatisticColumnValueList(int type, String startDate, int timeType){
        model.getStatisticColumnValueList(type,startDate,timeType,getView());
    }



}
