package com.pdo.common.view.base.mvp;

/**
 * Stand-in for the maker's common library (not served by any registry): an MVP presenter holding
 * the view it is attached to.
 */
public class BasePresenter<V extends BaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
