/*
 * Checks weight formatting by pattern under a German locale, where the decimal separator stays a
 * dot, and again after switching to unit type 2.
 */
package com.elredex.gjp.util;

import static org.junit.Assert.assertEquals;

import com.elredex.gjp.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void unitWeight() {
        assertEquals("60.50", StringUtil.getUnitWeight(60.5f, "0.00"));
        AppConfig.setWeightUnitType(2);
        // Unit type 2 doubles the value: 60.5 gives 121 and -0.25 gives -0.5.
        assertEquals("121", StringUtil.getUnitWeight(60.5f, "#.##"));
        assertEquals(-0.5f, Float.parseFloat(StringUtil.getUnitWeight(-0.25f, "#.##")), 0);
    }
}
