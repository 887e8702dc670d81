/*
 * Handles string responses from the OkHttp callback library, turning each into a typed bean for
 * subclasses. Every body is first parsed as an EmptyBean to read its status code. Status codes 101
 * and 102 become EventBus login events, and 404 stops quietly. All other responses are parsed
 * again into the subclass's response class and passed to onBeanResponse, after which the small
 * loading dialog is closed unless a subclass opts out. Request and parse errors are logged and
 * also close the dialog.
 */
package com.elredex.gjp.net;

import com.google.gson.Gson;
import com.elredex.gjp.AppConfig;
import com.elredex.gjp.db.bean.EmptyBean;
import com.elredex.gjp.event.EventLoginOutTime;
import com.elredex.gjp.util.DialogUtil;
import com.pdo.common.util.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBeanCallBack<T> extends StringCallback {
    private Class<T> responseClass;

    /**
     * The raw Class parameter is stored as Class<T>, so it must match the T used by the subclass
     * or the later Gson parse yields the wrong type.
     */
    public BaseBeanCallBack(Class responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        DialogUtil.dismissLoadingSmall();
        LogUtil.e(AppConfig.APP_TAG, call.request().method() + "__" + e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtil.i(AppConfig.APP_TAG + "HTTP_RESULT_", response);
        try {

            EmptyBean bean = new Gson().fromJson(response, EmptyBean.class);
            // The status is read before the typed parse so login and session states are handled
            // the same way for every response type.
            if (bean.getStatus() == 101) {
                //登陆过期
                EventBus.getDefault().post(new EventLoginOutTime(bean.getMsg(), "重新登录"));
                // Returns after posting, so neither onBeanResponse nor the dialog dismissal runs
                // for this status.
                return;
            } else if (bean.getStatus() == 102) {
                //退出登录
                EventBus.getDefault().post(new EventLoginOutTime(bean.getMsg(), "退出登录"));
                return;
            } else if (bean.getStatus() == 404) {
                return;
            }

            // The body is parsed a second time, now into the subclass's class. Any exception
            // thrown here or inside onBeanResponse lands in the catch below.
            onBeanResponse(new Gson().fromJson(response,responseClass), id);
            if (ifDismissDialog()) {
                DialogUtil.dismissLoadingSmall();
            }
        }catch (Exception e){
            // The dialog is closed here regardless of ifDismissDialog, so a parse failure never
            // leaves it showing.
            DialogUtil.dismissLoadingSmall();
            LogUtil.e(AppConfig.APP_TAG, "数据解析失败_" + e.getMessage());
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);

    }

    /**
     * 是否在请求成功后关闭加载框,默认true,也可做控制,比如说请求中需要多次接口调用,只需在最后一个接口调用这个
     *
     * @return boolean
     */
    protected  boolean ifDismissDialog(){
        // Subclasses chaining several requests can return false on all but the last to keep the
        // loading dialog up between them.
        return true;
    }

    /*请求到数据，然后返回数据*/
    public void onBeanResponse(T bean, int id){
    }

}
