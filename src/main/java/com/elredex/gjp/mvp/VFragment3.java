/*
 * Receives statistics from MFragment3: weight, body-round and drink data arrive as float lists,
 * while meal and sport data arrive as maps from string keys to floats.
 */
package com.elredex.gjp.mvp;

import com.pdo.common.view.base.mvp.BaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 统计 接口
 */

public interface VFragment3 extends BaseView{

    void getStatisticWeight(List<Float> arrayList);

    void getStatisticBodyRoundValue(List<Float> arrayList);

    void getStatisticDrink(List<Float> arrayList);

    void getStatisticMeal(HashMap<String, Float> data);

    void getStatisticSport(HashMap<String, Float> data);

}
