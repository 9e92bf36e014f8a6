/*
 * Each test initialises ParentControlClientUtil and builds a StrategyLoadHelper for one parent,
 * child and IM id. It then applies StrategyInfo objects built from JSON and reads the result from
 * the same stores the app reads: AppTimeProviderHelper for app times, and SharedPreferencesUtils
 * keyed by child and IM id for switches. Reports are applied in order, each one over the state the
 * last one left.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.magichome.home.family.ParentControlSupportImpl;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A strategy switch page (anti-fraud here) stores the child's reported strategy where it reads its
 * switch back: the switch follows each report, the forced reminder only the reports that name it;
 * an app's time limit lands in the child's app times, and a later version without it removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyLoadHelperTest {
    /**
     * Gson builds StrategyInfo straight from JSON. toJson quotes and escapes the content, so the
     * content field holds a JSON string, not a nested object.
     */
    private static StrategyInfo strategy(String type, String version, String content) {
        return new Gson().fromJson("{\"strategyType\":\"" + type + "\",\"version\":\"" + version
            + "\",\"content\":" + new Gson().toJson(content) + "}", StrategyInfo.class);
    }

    private static StrategyInfo antiScam(String content) {
        // Every anti-scam report has version "1". The second report in the switch test still takes
        // effect, so a report with the same version is applied again.
        return strategy("antiScam", "1", content);
    }

    @Test
    public void anAppsTimeLimitIsSavedAndDroppedByALaterVersion() {
        Context context = RuntimeEnvironment.getApplication();
        ParentControlClientUtil.getInstance().init(RuntimeEnvironment.getApplication(), new ParentControlSupportImpl());
        // The child and IM ids here (kid-3, im-3) differ from those of the other test, so the two
        // tests never read each other's stored values.
        StrategyLoadHelper helper = new StrategyLoadHelper("parent-1", "kid-3", "im-3", context);

        helper.applyStrategy(strategy("appLimit", "1",
            "{\"appTimeList\":[{\"packageName\":\"com.game\",\"limitTime\":45,\"type\":0}]}"));
        Map<String, AppTime> times = AppTimeProviderHelper.queryAllAppTimes(context, "kid-3", "im-3");
        // The limitTime of 45 comes back as the app's time total of 45.
        assertEquals(45, times.get("com.game").getTimeTotal());

        // Version 2 has an empty app list, so com.game is no longer named.
        helper.applyStrategy(strategy("appLimit", "2", "{\"appTimeList\":[]}"));
        Map<String, AppTime> after = AppTimeProviderHelper.queryAllAppTimes(context, "kid-3", "im-3");
        // The removal counts whether the query returns no map at all or a map without the package.
        assertTrue(after == null || !after.containsKey("com.game"));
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

        // This report leaves out the forced flag. The switch follows it to false, while the forced
        // reminder keeps its earlier true.
        helper.applyStrategy(antiScam("{\"preventFraudSwitchStatus\":false}"));
        assertFalse(SharedPreferencesUtils.getBooleanValueByUserId(context, "kid-1", "im-1", "prevent_fraud_switch"));
        assertTrue(SharedPreferencesUtils.getBooleanValueByUserId(context, "kid-1", "im-1",
            "prevent_fraud_enforce_remind_switch"));
        // kid-2 and im-2 were never written, so reading their key gives false.
        assertFalse(SharedPreferencesUtils.getBooleanValueByUserId(context, "kid-2", "im-2", "prevent_fraud_switch"));
    }
}
