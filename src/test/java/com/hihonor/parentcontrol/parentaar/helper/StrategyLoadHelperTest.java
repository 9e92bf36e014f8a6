package com.hihonor.parentcontrol.parentaar.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.magichome.home.family.ParentControlSupportImpl;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A strategy switch page (anti-fraud here) stores the child's reported strategy where it reads its
 * switch back: the switch follows each report, the forced reminder only the reports that name it.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyLoadHelperTest {
    private static StrategyInfo antiScam(String content) {
        return new Gson().fromJson("{\"strategyType\":\"antiScam\",\"version\":\"1\",\"content\":"
            + new Gson().toJson(content) + "}", StrategyInfo.class);
    }

    @Test
    public void theAntiFraudSwitchIsSavedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        ParentControlClientUtil.getInstance().init(RuntimeEnvironment.getApplication(), new ParentControlSupportImpl());
        StrategyLoadHelper helper = new StrategyLoadHelper("parent-1", "kid-1", "im-1", context);

        helper.applyStrategy(antiScam("{\"preventFraudSwitchStatus\":true,\"preventFraudForceSwitchStatus\":true}"));
        assertTrue(SharedPreferencesUtils.getBooleanValueByUserId(context, "kid-1", "im-1", "prevent_fraud_switch"));
        assertTrue(SharedPreferencesUtils.getBooleanValueByUserId(context, "kid-1", "im-1",
            "prevent_fraud_enforce_remind_switch"));

        helper.applyStrategy(antiScam("{\"preventFraudSwitchStatus\":false}"));
        assertFalse(SharedPreferencesUtils.getBooleanValueByUserId(context, "kid-1", "im-1", "prevent_fraud_switch"));
        assertTrue(SharedPreferencesUtils.getBooleanValueByUserId(context, "kid-1", "im-1",
            "prevent_fraud_enforce_remind_switch"));
        assertFalse(SharedPreferencesUtils.getBooleanValueByUserId(context, "kid-2", "im-2", "prevent_fraud_switch"));
    }
}
