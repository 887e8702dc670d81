/*
 * Fetches statistics from the QueryStatisticHelper singleton for a period and a date string, and
 * routes them to VFragment3. getStatisticColumnValueList picks the query and callback by record
 * type, while getStatisticFirstValue returns a number directly and uses no view.
 */
package com.elredex.gjp.mvp.model;

import com.elredex.gjp.db.QueryStatisticHelper;
import com.elredex.gjp.mvp.VFragment3;

import java.util.HashMap;
import java.util.List;

/**
 * 数据请求入口
 */
public class MFragment3 {

    /**
     * recordType is forwarded to the helper unchanged. This method always reports to
     * getStatisticBodyRoundValue whatever the record type.
     */
    public void getStatisticBodyRoundValue(int period, String dateStr, int recordType, VFragment3 vFragment3) {
        List<Float> data = QueryStatisticHelper.getInstance().getBodyRoundValueStatistic(period, dateStr, recordType);
        if (vFragment3 != null) {
            vFragment3.getStatisticBodyRoundValue(data);
        }
    }

    /**
     * 获取统计的第一个大于零的数据
     * @param period
     * @param dateStr
     * @param recordType
     * @return
     */
    public float getStatisticFirstValue(int period, String dateStr, int recordType){
        // Scans the same body-round series the view method uses and returns the first strictly
        // positive entry. For [0, 0, 62.5, 61] it returns 62.5; an empty series, or one with only
        // zero or negative values, gives 0.
        List<Float> data = QueryStatisticHelper.getInstance().getBodyRoundValueStatistic(period, dateStr, recordType);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) > 0) {
                return data.get(i);
            }
        }
        return 0;
    }

    /**
     * 根据类型获取统计数据
     * @param period
     * @param dateStr
     * @param recordType
     * @param vFragment3
     */
    public void getStatisticColumnValueList(int period, String dateStr, int recordType, VFragment3 vFragment3) {

        // Only types 3, 2, 1 and 5 are handled; any other value, such as 4, matches no branch, so
        // no query runs and the view is not called.
        if (recordType == 3) { // 用户体重
            List<Float> data = QueryStatisticHelper.getInstance().getStatisticWeight(period, dateStr);
            if (vFragment3 != null) {
                vFragment3.getStatisticWeight(data);
            }
        } else if (recordType == 2) { // 入水
            List<Float> data = QueryStatisticHelper.getInstance().getStatisticDrink(period, dateStr);
            if (vFragment3 != null) {
                vFragment3.getStatisticDrink(data);
            }
        } else if (recordType == 1) { // 饮食
            // Meal and sport results are maps from string keys to floats, while weight and drink
            // results are float lists, so each branch has its own callback.
            HashMap<String, Float> data = QueryStatisticHelper.getInstance().getStatisticMeal(period, dateStr);
            if (vFragment3 != null) {
                vFragment3.getStatisticMeal(data);
            }
        }else if (recordType == 5) { // 运动
            HashMap<String, Float> data = QueryStatisticHelper.getInstance().getStatisticSport(period, dateStr);
            if (vFragment3 != null) {
                vFragment3.getStatisticSport(data);
            }
        }
    }


}
