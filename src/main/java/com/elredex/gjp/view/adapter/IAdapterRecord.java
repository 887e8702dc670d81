package com.elredex.gjp.view.adapter;

import com.elredex.gjp.db.bean.RecordBean;

/**
 * Callbacks from a record list. Item and menu taps carry the list and child positions along with the
 * RecordBean.
 */
public interface IAdapterRecord {
    /***
     * 列表的子项
     * @param parentPosition 列表的position
     * @param childPosition 子列表的position
     * @param bean 列表的bean
     */
    void clickItem(int parentPosition, int childPosition, RecordBean bean);

    /***
     * 给列表每一项下面的菜单加的监听
     * @param parentPosition 列表的position
     * @param childPosition 子列表的position
     * @param bean     列表的bean
     */
    void clickMenu(int parentPosition, int childPosition, RecordBean bean);

    /***
     * 饮用水
     * @param bean
     */
    void clickDrink(RecordBean bean);
}
