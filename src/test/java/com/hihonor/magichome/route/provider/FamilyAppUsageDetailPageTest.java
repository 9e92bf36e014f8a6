/*
 * Calls FamilyAppUsageDetailPage.openAppUsageDetail through a Flowable and checks both the emitted
 * result and the activity it starts. With deviceId "u1:im9" the flow emits true, completes, and
 * starts UsageStatActivity with u1 and im9 as extras. An empty Bundle ends the flow with
 * IllegalStateException and starts nothing.
 */
package com.hihonor.magichome.route.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The route /family_app/app_usage_detail: the family space service's parent helper opens the usage
 * statistics of the child that the device id names (user id and IM id); no device id is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyAppUsageDetailPageTest {
    /**
     * Wraps the callback-style method, which receives the emitter and pushes its result or error
     * into it.
     */
    private static Flowable<Boolean> open(Bundle bundle, Activity activity) {
        return Flowable.create(emitter -> FamilyAppUsageDetailPage.openAppUsageDetail(bundle, activity, emitter),
                BackpressureStrategy.LATEST);
    }

    @Test
    public void opensTheUsageStatisticsOfTheNamedChild() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the services with the Activity so the page can find the family space service.
        ServiceImplManager.inst().init(activity);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", "u1:im9");

        // test() subscribes at once, so these assertions pass only if the result arrived during
        // that subscribe.
        open(bundle, activity).test().assertValue(true).assertComplete();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UsageStatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1", started.getStringExtra("bindUserId"));
        assertEquals("im9", started.getStringExtra("imId"));

        open(new Bundle(), activity).test().assertError(IllegalStateException.class);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
