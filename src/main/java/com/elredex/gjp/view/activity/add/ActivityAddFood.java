/*
 * Screen for adding or editing a food record with name, amount, unit, remark and preset food tags.
 * BaseAddActivity handles the date, loading a record for editing and the save result. This class
 * binds its own fields, requires a name, and passes the values to PAddFood, whose answers come
 * back through saveFood and getRecordById.
 */
package com.elredex.gjp.view.activity.add;

import android.text.TextUtils;
import android.widget.EditText;

import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.mvp.VAddFood;
import com.elredex.gjp.mvp.presenter.PAddFood;
import com.pdo.common.util.ToastUtil;

/**
 * 添加饮食
 */
public class ActivityAddFood extends BaseAddActivity<PAddFood, VAddFood> implements VAddFood {

    private PAddFood mPresenter;
    private EditText edName, edAmount, edUnit, edRemark;

    @Override
    protected PAddFood createPresenter() {
        // Also stored in a field so that save() and loadRecord() can call food-specific methods;
        // this runs in onCreate before super.onCreate.
        return mPresenter = new PAddFood();
    }

    @Override
    protected VAddFood createView() {
        return this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_food;
    }

    @Override
    protected void init() {
        edName = findViewById(R.id.edName);
        edAmount = findViewById(R.id.edAmount);
        edUnit = findViewById(R.id.edUnit);
        edRemark = findViewById(R.id.edRemark);
        // Tags are set up before initAdd, because initAdd may start loading a record whose tags
        // showRecord pushes into the tag layout.
        initTag(R.array.tag_food);
        initAdd("饮食");
    }

    @Override
    protected void loadRecord(String recordId) {
        mPresenter.getRecordById(recordId);
    }

    @Override
    protected void save() {
        // Only the name is required; amount, unit and remark may be empty strings.
        if (TextUtils.isEmpty(edName.getText())) {
            ToastUtil.showToast(this, "请输入食物名称");
            return;
        }
        // recordId is null when adding and set when editing, and it is passed through unchanged.
        mPresenter.saveFood(recordId, getDate(), edName.getText().toString(), edAmount.getText().toString(),
                edUnit.getText().toString(), edRemark.getText().toString(), getCheckedTags());
    }

    @Override
    public void saveFood(RecordBean recordBean) {
        onSaved(recordBean);
    }

    @Override
    public void getRecordById(RecordBean record) {
        // showRecord closes the page and returns false when the record is missing, so the fields
        // are filled only for an existing record.
        if (showRecord(record)) {
            edName.setText(record.getTitle());
            edAmount.setText(record.getVolume());
            edUnit.setText(record.getUnit());
            edRemark.setText(record.getRemark());
        }
    }
}
