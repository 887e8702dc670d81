/*
 * Shows the current user's BMI, its band, and the height and weight it was computed from. The BMI
 * string from UserBean is parsed as a float to pick the band, and the stored kilogram weight is
 * shown in the chosen unit through StringUtil.getUnitWeight.
 */
package com.elredex.gjp.view.activity;

import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.util.StringUtil;
import com.elredex.gjp.view.activity.base.BaseActivity;

/**
 * BMI：当前用户的 BMI、所在的范围及计算用的身高体重
 */
public class ActivitySettingBMI extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_setting_bmi;
    }

    @Override
    protected void init() {
        TextView tvNormalTitle = findViewById(R.id.tvNormalTitle);
        TextView tvBMI = findViewById(R.id.tvBMI);
        TextView tvBMIStatus = findViewById(R.id.tvBMIStatus);
        TextView tvBMIInfo = findViewById(R.id.tvBMIInfo);
        tvNormalTitle.setText("BMI");
        String bmi = UserBean.getBMI();
        tvBMI.setText(bmi);
        // 中国成人 BMI 标准：< 18.5 偏瘦，18.5 ~ 24 正常，24 ~ 28 偏胖，>= 28 肥胖
        float value = Float.parseFloat(bmi);
        // Bands are checked from low to high, so each bound belongs to the higher band: 24.0 gives
        // 偏胖 while 23.9 gives 正常.
        tvBMIStatus.setText(value < 18.5 ? "偏瘦" : value < 24 ? "正常" : value < 28 ? "偏胖" : "肥胖");
        UserBean user = AppConfig.getUser();
        // Height is shown as stored, in cm; weight is converted first, e.g. 60 kg shows as
        // "120.00" when unit type 2 is selected.
        tvBMIInfo.setText("身高 " + user.getHeight() + "cm    体重 "
                + StringUtil.getUnitWeight(Float.parseFloat(user.getWeight()), "0.00") + AppConfig.getWeightUnitStr());
    }
}
