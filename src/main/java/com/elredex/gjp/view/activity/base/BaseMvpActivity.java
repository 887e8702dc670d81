/*
 * Creates the presenter and attaches the view before super.onCreate runs, so code run from the
 * base onCreate already has a bound presenter; the view is detached after super.onDestroy.
 */
package com.elredex.gjp.view.activity.base;

import android.os.Bundle;

import com.pdo.common.view.base.mvp.BasePresenter;
import com.pdo.common.view.base.mvp.BaseView;

/**
 * MVP 的页面：presenter 在 init() 之前创建并绑定 view，页面销毁时解绑
 */
public abstract class BaseMvpActivity<P extends BasePresenter<V>, V extends BaseView> extends BaseActivity {
    private P presenter;

    protected abstract P createPresenter();

    protected abstract V createView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(createView());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
