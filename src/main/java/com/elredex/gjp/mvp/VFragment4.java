package com.elredex.gjp.mvp;

import com.pdo.common.view.base.mvp.BaseView;

/**
 * 设置 接口
 */

public interface VFragment4 extends BaseView{
}
