/*
 * Screen for adding or editing a waist record that holds one value in centimetres. It uses
 * BaseAddActivity for the title, date and save result but sets up no tags. PAddWaist saves through
 * saveBodyRound and loads through getRecordById.
 */
package com.elredex.gjp.view.activity.add;

import android.text.TextUtils;
import android.widget.EditText;

import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.mvp.VAddWaist;
import com.elredex.gjp.mvp.presenter.PAddWaist;
import com.pdo.common.util.ToastUtil;

/**
 * 添加腰围，单位厘米
 */
public class ActivityAddWaist extends BaseAddActivity<PAddWaist, VAddWaist> implements VAddWaist {

    private PAddWaist mPresenter;
    private EditText edValue;

    @Override
    protected PAddWaist createPresenter() {
        return mPresenter = new PAddWaist();
    }

    @Override
    protected VAddWaist createView() {
        return this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_waist;
    }

    @Override
    protected void init() {
        edValue = findViewById(R.id.edValue);
        initAdd("腰围");
    }

    @Override
    protected void loadRecord(String recordId) {
        mPresenter.getRecordById(recordId);
    }

    @Override
    protected void save() {
        // Only emptiness is checked; the value goes to the presenter as the typed text.
        if (TextUtils.isEmpty(edValue.getText())) {
            ToastUtil.showToast(this, "请输入腰围");
            return;
        }
        mPresenter.saveBodyRound(recordId, getDate(), edValue.getText().toString());
    }

    @Override
    public void saveBodyRound(RecordBean recordBean) {
        onSaved(recordBean);
    }

    @Override
    public void getRecordById(RecordBean record) {
        if (showRecord(record)) {
            // The stored value is put back into the single input as text.
            edValue.setText(record.getValue());
        }
    }
}
