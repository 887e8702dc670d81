/*
 * Screen for adding or editing a sport record with a name and preset sport tags, built on
 * BaseAddActivity. The name is required, and PAddSport returns its results through saveSport and
 * getRecordById.
 */
package com.elredex.gjp.view.activity.add;

import android.text.TextUtils;
import android.widget.EditText;

import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.mvp.VAddSport;
import com.elredex.gjp.mvp.presenter.PAddSport;
import com.pdo.common.util.ToastUtil;

/**
 * 添加运动
 */
public class ActivityAddSport extends BaseAddActivity<PAddSport, VAddSport> implements VAddSport {

    private PAddSport mPresenter;
    private EditText edName;

    @Override
    protected PAddSport createPresenter() {
        // Kept in a field for the sport-specific calls; created in onCreate before super.onCreate.
        return mPresenter = new PAddSport();
    }

    @Override
    protected VAddSport createView() {
        return this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_sport;
    }

    @Override
    protected void init() {
        edName = findViewById(R.id.edName);
        // initTag runs before initAdd so that the tag layout exists when an edited record's tags
        // are applied.
        initTag(R.array.tag_sport);
        initAdd("运动");
    }

    @Override
    protected void loadRecord(String recordId) {
        mPresenter.getRecordById(recordId);
    }

    @Override
    protected void save() {
        if (TextUtils.isEmpty(edName.getText())) {
            ToastUtil.showToast(this, "请输入运动名称");
            return;
        }
        // A null recordId means a new record; tags are null when none are selected.
        mPresenter.saveSport(recordId, getDate(), edName.getText().toString(), getCheckedTags());
    }

    @Override
    public void saveSport(RecordBean recordBean) {
        onSaved(recordBean);
    }

    @Override
    public void getRecordById(RecordBean record) {
        if (showRecord(record)) {
            // Only the title is restored here, because showRecord has already restored the date
            // and tags.
            edName.setText(record.getTitle());
        }
    }
}
