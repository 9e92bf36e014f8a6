/*
 * Lists the app's own dangerous permissions, one granted or denied line each; a tap on any row
 * opens the app's system details page. onCreate builds the list view and collects the permission
 * names once into the permissions field. onResume rebuilds the rows from that field each time the
 * page comes back, so changes made in settings show up. The package query runs once per activity
 * instance; only the grant check and labels are redone.
 */
package com.hihonor.magichome.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes' app permissions: each runtime permission the app declares, with whether it is
 * granted; a tap opens the app's system settings page to change it.
 */
public class ScenePermissionActivity extends Activity {
    private static final String TAG = "ScenePermissionActivity";

    /**
     * Filled once in onCreate and only read after that; it holds permission names, not labels.
     */
    private final List<String> permissions = new ArrayList<>();

    /**
     * Starts empty; onResume is the only place that adds rows.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scene_app_permission_title);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Every row opens the same settings page; the tapped position is ignored.
        listView.setOnItemClickListener((parent, view, position, id) -> openAppSettings());
        setContentView(listView);
        // Fills only the field; rows appear in onResume, which the lifecycle calls after onCreate.
        collectRuntimePermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The states may have changed in the system settings page.
        adapter.clear();
        // Each row shows the system label when it can be loaded, and falls back to the raw
        // permission name otherwise.
        PackageManager pm = getPackageManager();
        for (String permission : permissions) {
            String label = permission;
            try {
                label = pm.getPermissionInfo(permission, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logWarn(TAG, "no label for " + permission);
            }
            // Checked anew on every resume.
            boolean granted = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            // The label fills the placeholder of the granted or denied string.
            adapter.add(getString(granted ? R.string.scene_app_permission_granted
                : R.string.scene_app_permission_denied, label));
        }
    }

    private void collectRuntimePermissions() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            // An app that declares no permissions has a null array; the list then stays empty.
            if (info.requestedPermissions == null) {
                return;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    if ((permissionInfo.getProtection() & PermissionInfo.PROTECTION_DANGEROUS) != 0) {
                        permissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // An unknown permission is logged and skipped; the loop goes on with the rest.
                    LogUtil.logWarn(TAG, "unknown permission " + permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, "own package not found");
        }
    }

    private void openAppSettings() {
        // The package URI selects this app's details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", getPackageName(), null));
        IntentHelper.startActivitySafe(this, intent, TAG);
    }
}
