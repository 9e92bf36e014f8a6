package com.hihonor.magichome.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): boots the Application named in the manifest, then the launcher
 * activity, or the activity given with -Dactivity=... (string extras with -Dextras=k=v,k2=v2),
 * draws its window into target/screenshots/&lt;Activity&gt;.png and prints the texts it shows.
 * Run without properties it is also the test of the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cloud-link service is not in this build: binding it fails, as on a device without it
        // (Robolectric would otherwise connect it with a null binder).
        shadowOf(app).declareActionUnbindable("com.hihonor.hwddmp.cloudlink.CloudLinkService");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("activity", "").trim();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertFalse("the manifest names no launcher activity", launchers.isEmpty());
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            name = launchers.get(0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(app.getPackageName(), name));
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().endsWith(":int")) {
                // key:int=value puts an int extra (a tab index, for example)
                String key = pair.substring(0, eq).trim();
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(pair.substring(eq + 1).trim()));
            } else if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        System.out.println("start: application " + app.getClass().getName() + ", activity " + name);
        // A device has an Android ID (64 random bits in hex); Robolectric's settings start without one.
        ContentResolver resolver = app.getContentResolver();
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, Long.toHexString(new SecureRandom().nextLong()));
        }
        // A phone lists its system features (a camera at least); Robolectric's package manager starts
        // with none and then answers getSystemAvailableFeatures() with null.
        FeatureInfo camera = new FeatureInfo();
        camera.name = PackageManager.FEATURE_CAMERA;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(camera);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

        if (!System.getProperty("agree", "").trim().isEmpty()) {
            // As a user first does: the launcher's user agreement, tapped Agree, and the start-up
            // tasks that the agreement releases; then the activity named.
            String launcherName = launchers.get(0).activityInfo.name;
            launcher.setComponent(new ComponentName(app.getPackageName(), launcherName));
            @SuppressWarnings("unchecked")
            Activity first = followStarts(open((Class<? extends Activity>) Class.forName(launcherName), launcher), 0);
            View agree = first.findViewById(first.getResources().getIdentifier("btn_agree", "id", app.getPackageName()));
            assertNotNull("no agree button on " + first.getClass().getName(), agree);
            agree.performClick();
            followStarts(first, 30000);
            System.out.println("start: agreed on " + first.getClass().getName());
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity shown = followStarts(open(type, intent), 0);
        String click = System.getProperty("click", "").trim();
        if (!click.isEmpty()) {
            // A tap on the view of that id name (for example the agree button of the user agreement),
            // then the activities it leads to, which may start once the app's start-up tasks are done.
            View view = shown.findViewById(shown.getResources().getIdentifier(click, "id", app.getPackageName()));
            assertNotNull("no view " + click + " on " + shown.getClass().getName(), view);
            System.out.println("start: click " + click + " on " + shown.getClass().getName());
            view.performClick();
            shown = followStarts(shown, 30000);
        }

        View root = shown.getWindow().getDecorView();
        assertNotNull(root);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File png = new File(dir, shown.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: " + shown.getClass().getName() + " drawn into " + png.getPath()
                + " (" + width + "x" + height + ")");
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("text: " + text);
        }
    }

    /** Follows the activities that the shown one starts (a launcher leading on to the home page). */
    static Activity followStarts(Activity activity, long waitMillis) throws Exception {
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            long end = System.currentTimeMillis() + (hop == 0 ? waitMillis : 0);
            while (next == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            System.out.println("start: " + activity.getClass().getName() + " starts " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = open(type, next);
        }
        return activity;
    }

    /**
     * Creates the activity and takes it to the resumed, visible state, unless it finishes itself
     * first (a consent, sign-in or feature check): then, as on a device, it is not started or
     * resumed, and the activity it starts instead is followed.
     */
    static Activity open(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start();
        }
        if (!controller.get().isFinishing()) {
            controller.postCreate(null).resume().visible().topActivityResumed(true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (controller.get().isFinishing()) {
            System.out.println("start: " + type.getName() + " finishes itself");
        }
        return controller.get();
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
