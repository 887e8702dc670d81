/*
 * A presenter bound to VFragment4 that adds nothing to BasePresenter.
 */
package com.elredex.gjp.mvp.presenter;

import com.elredex.gjp.mvp.VFragment4;
import com.pdo.common.view.base.mvp.BasePresenter;

public class PFragment4 extends BasePresenter<VFragment4> {

}
