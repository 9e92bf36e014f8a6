package com.hihonor.magichome.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.UserAgreementActivity;
import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.business.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The first start's agree path: the launcher shows the user agreement, Agree runs its handler and
 * ARouter's route /HomePage/main opens the main page, with its bottom tabs and the home page, which
 * shows its login card while no account is signed in. It needs the whole route table
 * (ARouter$$Root$$app) in the build.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreePathTest {

    @Test
    public void agreeOpensHomePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.hihonor.hwddmp.cloudlink.CloudLinkService");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e4a7036");
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, WelcomeActivity.class.getName());

        Activity agreement = StartAppTest.followStarts(StartAppTest.open(WelcomeActivity.class, intent), 0);
        assertEquals(UserAgreementActivity.class, agreement.getClass());
        agreement.findViewById(R.id.btn_agree).performClick();

        Activity main = StartAppTest.followStarts(agreement, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertFalse(main.isFinishing());
        List<String> texts = new ArrayList<>();
        StartAppTest.collectTexts(main.getWindow().getDecorView(), texts);
        for (int tab : new int[] {com.hihonor.operation.R.string.nav_tab_device, com.hihonor.operation.R.string.nav_tab_mine}) {
            assertTrue(texts + " lacks a bottom tab", texts.contains(main.getString(tab)));
        }
        assertTrue(texts + " lacks the home name", texts.contains(main.getString(R.string.home_name_default)));
        assertTrue(texts + " lacks the login card", texts.stream().anyMatch(t -> t.equalsIgnoreCase(main.getString(R.string.home_login))));
    }
}
