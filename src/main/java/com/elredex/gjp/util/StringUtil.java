/*
 * Converts a stored kilogram weight into the current unit and formats it as text.
 */
package com.elredex.gjp.util;

import com.elredex.gjp.AppConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 保存的公斤数换算成当前单位（1 公斤，2 斤）后按 pattern 格式化，不带单位
     */
    public static String getUnitWeight(float kg, String pattern) {
        // Unit type 2 doubles the value, e.g. 60.5 with "0.00" gives "121.00"; Locale.US keeps a
        // dot as the decimal mark, so callers can Float.parseFloat the result.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(AppConfig.getWeightUnitType() == 2 ? kg * 2 : kg);
    }
}
