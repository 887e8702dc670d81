/*
 * Stores the user profile, which AppConfig saves as JSON, and computes BMI from the saved profile.
 * Height defaults to 160 and sex to 2, while weight and target weight start as null.
 */
package com.elredex.gjp.db.bean;

import com.elredex.gjp.AppConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 用户信息：性别 1 男 2 女，身高 cm，体重及目标体重 kg
 */
public class UserBean {
    private String nickName = "你好！";
    private String height = "160";
    private int sex = 2;
    /**
     * This is null until it is set, and while null getBMI returns "-".
     */
    private String weight;
    private String weightTarget;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightTarget() {
        return weightTarget;
    }

    public void setWeightTarget(String weightTarget) {
        this.weightTarget = weightTarget;
    }

    /**
     * 当前用户的 BMI：体重(kg) / 身高(m)²，缺少身高或体重时为 "-"
     */
    public static String getBMI() {
        // Reads the saved user rather than any instance, which is why the method is static.
        UserBean user = AppConfig.getUser();
        try {
            float weight = Float.parseFloat(user.getWeight());
            float height = Float.parseFloat(user.getHeight()) / 100;
            // Example: weight 65 and height 160 give 1.6 m, and 65 / 2.56 = 25.39, shown as 25.4.
            // Locale.US keeps '.' as the decimal separator.
            return new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(weight / (height * height));
        } catch (Exception e) {
            return "-";
        }
    }
}
