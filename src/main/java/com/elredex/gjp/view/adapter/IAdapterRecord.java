package com.elredex.gjp.view.adapter;

import com.elredex.gjp.db.bean.RecordBean;

/**
 * Callbacks from a record list. Item and menu taps carry the list position and type along with the
 * RecordBean.
 */
public interface IAdapterRecord {
    /***
     * 列表的子项
     * @param position 列表的position
     * @param type 列表的type
     * @param bean 列表的bean
     */
    void clickItem(int position, int type, RecordBean bean);

    /***
     * 给列表每一项下面的菜单加的监听
     * @param position 列表的position
     * @param type     列表的type
     * @param bean     列表的bean
     */
    void clickMenu(int position, int type, RecordBean bean);

    /***
     * 饮用水
     * @param bean
     */
    void clickDrink(RecordBean bean);
}
