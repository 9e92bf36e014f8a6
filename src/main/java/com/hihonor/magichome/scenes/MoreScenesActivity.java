package com.hihonor.magichome.scenes;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scenes.api.ScenesManager;
import com.hihonor.magichome.scenes.view.HonorAppBar;
import com.hihonor.magichome.scenes.view.SceneRecycleView;
import com.hihonor.magichome.utils.IntentHelper;

/**
 * The full scene list of one device, opened from the "more" entry of a device's scene list
 * (extras "mac" and "devName", the keys the scene service puts).
 */
public class MoreScenesActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mac = IntentHelper.getStringExtra(getIntent(), "mac");
        String devName = IntentHelper.getStringExtra(getIntent(), "devName");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        HonorAppBar appBar = new HonorAppBar(this);
        appBar.setTitle(devName);
        root.addView(appBar);
        SceneRecycleView sceneView = ScenesManager.getInstance().initSceneView(this, mac, devName);
        root.addView(sceneView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
