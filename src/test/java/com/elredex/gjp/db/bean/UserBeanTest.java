/*
 * Checks that BMI reads "-" until a weight is stored, then "25.0" with a dot even under a German
 * locale.
 */
package com.elredex.gjp.db.bean;

import static org.junit.Assert.assertEquals;

import com.elredex.gjp.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UserBeanTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void bmiNeedsWeight() {
        // Before any weight is stored the BMI is the placeholder "-".
        assertEquals("-", UserBean.getBMI());
        UserBean user = AppConfig.getUser();
        user.setWeight("64");
        AppConfig.setUserBean(user);
        assertEquals("25.0", UserBean.getBMI());
    }
}
