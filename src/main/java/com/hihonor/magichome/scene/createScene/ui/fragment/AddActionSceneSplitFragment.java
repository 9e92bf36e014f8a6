/*
 * Shows two entries, run a scene and the enable-labelled one, and each opens a scene picker
 * through the ActivityResultLauncher registered in onAttach. A picker result with RESULT_OK and
 * non-null data is posted to SimpleEventBus as a FragmentResultEvent, and nothing is returned to a
 * caller directly. The ControlSceneManual and ControlSceneAuto arguments decide which entry gets a
 * click listener. setupClickListeners reads runLayout and enableLayout, so it depends on initView
 * having bound them first.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AddActionSceneSplitFragment extends BaseFragment {
    private static final String TAG = AddActionSceneSplitFragment.class.getSimpleName();
    public Context context;

    public HwTextView runTitleView;
    public HwTextView runSubTitleView;
    public HwImageView runIconView;
    public HwTextView enableTitleView;
    public HwTextView enableSubTitleView;
    public HwImageView enableIconView;
    public HonorAppBar appBar;

    public LinearLayout runLayout;
    public LinearLayout enableLayout;

    public ActivityResultLauncher<Intent> sceneLauncher;

    /**
     * Both flags default to true, so missing arguments or a missing key leave both entries active.
     */
    public boolean controlSceneAuto = true;
    public boolean controlSceneManual = true;

    /**
     * Returns the context stored in onAttach; it is null before the fragment is attached.
     */
    public static Context getHostContext(AddActionSceneSplitFragment fragment) {
        return fragment.context;
    }

    public static ActivityResultLauncher<Intent> getSceneLauncher(AddActionSceneSplitFragment fragment) {
        return fragment.sceneLauncher;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Registering in onAttach keeps the call before the fragment is created, which AndroidX
        // requires; registering after that throws IllegalStateException.
        sceneLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> dispatchResult(result));
    }

    @Override
    public int getResId() {
        return R.layout.fragment_add_action_scene;
    }

    @Override
    public void initData() {
        readArguments();
        setupClickListeners();
    }

    @Override
    public void initView() {
        View root = getView();
        // Both items reuse the same inner ids (title_text, subTitle_text, img_view, main_layout),
        // so each lookup is scoped to its own item view to reach the right child.
        View runItem = root.findViewById(R.id.run_scene);
        runTitleView = runItem.findViewById(R.id.title_text);
        runTitleView.setText(getString(R.string.scene_add_action_contorl_scene_run));
        runSubTitleView = runItem.findViewById(R.id.subTitle_text);
        runSubTitleView.setVisibility(View.GONE);
        runIconView = runItem.findViewById(R.id.img_view);
        runIconView.setImageResource(R.drawable.ic_scene_controller_run);
        // main_layout inside the item is the area that takes clicks or is dimmed in
        // setupClickListeners.
        runLayout = root.findViewById(R.id.run_scene).findViewById(R.id.main_layout);
        View enableItem = root.findViewById(R.id.enable_scene);
        enableTitleView = enableItem.findViewById(R.id.title_text);
        enableTitleView.setText(getString(R.string.scene_add_action_contorl_enable));
        enableSubTitleView = enableItem.findViewById(R.id.subTitle_text);
        enableSubTitleView.setVisibility(View.GONE);
        enableIconView = enableItem.findViewById(R.id.img_view);
        enableIconView.setImageResource(R.drawable.ic_scene_controller_switch);
        enableLayout = root.findViewById(R.id.enable_scene).findViewById(R.id.main_layout);
        appBar = root.findViewById(R.id.add_scene_app_bar);
        appBar.setTitle(getString(R.string.scene_add_action_contorl));
        appBar.setBackVisibility(View.GONE);
        // The dp_20 dimension is resolved to pixels for the current screen density before it is
        // used as the title's left margin.
        int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        appBar.setTitleViewMarginLeft(paddingHorizontal);
    }

    private void readArguments() {
        BaseBundle args = this.getArguments();
        if (args != null) {
            // Each key is read on its own, so a bundle carrying only one key still leaves the
            // other entry enabled.
            controlSceneAuto = args.getBoolean("ControlSceneAuto", true);
            controlSceneManual = args.getBoolean("ControlSceneManual", true);
        }
    }

    /**
     * Static, so it holds no fragment reference; a cancelled picker or one that returns no data is
     * dropped with no event.
     */
    private static void dispatchResult(ActivityResult result) {
        final int resultCode = result.getResultCode();
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            SimpleEventBus.notifyObservers(new FragmentResultEvent(data));
        }

    }

    // 设置点击事件
    private void setupClickListeners() {
        // A disabled entry gets no listener and is drawn at 30% opacity and made non-clickable, so
        // taps on it do nothing.
        if (controlSceneManual) {
            runLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Reports the analytics event before launching, so the event is sent even if
                    // the picker does not return a result.
                    HAUtil.reportEvent("010002552", null, "run_scene");
                    Intent intent = SceneService.getCommonService().getAddActionSelectSceneActivity(getContext());
                    // The extra value is the localized label text, so the two entries' intents
                    // differ only in this string.
                    intent.putExtra("scene_type", context.getString(R.string.scene_add_action_contorl_scene_run));
                    // The picker's answer comes back through the callback registered in onAttach,
                    // which forwards it to dispatchResult.
                    sceneLauncher.launch(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            runLayout.setAlpha(0.3f);
            runLayout.setClickable(false);
        }

        if (controlSceneAuto) {
            enableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    HAUtil.reportEvent("010002553", null, "enable_scene");
                    Intent intent = SceneService.getCommonService().getAddActionSelectSceneActivity(getContext());
                    intent.putExtra("scene_type", context.getString(R.string.scene_add_action_contorl_enable));
                    sceneLauncher.launch(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            enableLayout.setAlpha(0.3f);
            enableLayout.setClickable(false);
        }
    }
}
