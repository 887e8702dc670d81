/*
 * The base for MVP fragments. onCreateView inflates the layout, creates the presenter, attaches
 * the view from createView, calls init, and only then registers with EventBus; onDestroyView
 * unregisters and then detaches. Subclasses can therefore use getRootView and their presenter
 * inside init, and their @Subscribe methods get events only while the view exists.
 */
package com.elredex.gjp.view.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pdo.common.view.base.BasicActivity;
import com.pdo.common.view.base.mvp.BasePresenter;
import com.pdo.common.view.base.mvp.BaseView;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP 的 Fragment：加载布局，创建 presenter 并绑定 view 后调用 init()，界面存在期间注册 EventBus
 */
public abstract class BaseMvpFragment<P extends BasePresenter<V>, V extends BaseView> extends Fragment {
    private View rootView;
    private P presenter;

    protected abstract P createPresenter();

    protected abstract V createView();

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before init runs, so subclasses can find their views through getRootView there.
        rootView = inflater.inflate(setLayoutId(), container, false);
        presenter = createPresenter();
        presenter.attachView(createView());
        init();
        // Registered after init, so events posted while init runs are not delivered to this
        // fragment.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    public View getRootView() {
        return rootView;
    }

    public void redirectTo(Class<?> cls) {
        ((BasicActivity) getActivity()).redirectTo(cls);
    }

    /**
     * Both redirect methods cast the host, so the fragment must sit in a BasicActivity.
     */
    public void redirectTo(Class<?> cls, boolean isFinish, Bundle bundle) {
        ((BasicActivity) getActivity()).redirectTo(cls, isFinish, bundle);
    }
}
