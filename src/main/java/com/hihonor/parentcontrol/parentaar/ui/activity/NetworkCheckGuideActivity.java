/*
 * Shows a guide page for checking the device's network, with a toolbar, a blurred scroll layout
 * and a button that opens system settings. onCreate calls initLayout, which builds the views in a
 * fixed order: it requests no title and sets the content, then sets up the toolbar, applies window
 * styling and binds the blur views. After that, fillTipTexts formats two tip strings. A blur
 * callback swaps the toolbar and bottom container backgrounds between transparent and their
 * original drawables.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.utils.NavigationBarUtils;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetworkCheckGuideActivity extends Activity {
    /**
     * Assigned in bindBlurViews. The blur callback reads it and restores its original background.
     */
    private HnBlurBottomContainer bottomContainer;

    /**
     * Assigned in setupToolbar and read by setupBlurCallback, so setupToolbar has to run before
     * bindBlurViews.
     */
    private HwToolbar toolbar;

    private HwTextView tip4Text;

    private HwTextView tip5Text;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back arrow handler: it behaves like the system back key.
     */
    private void onBackClicked(View v) {
        onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the main system settings screen and finishes the guide, so pressing back from settings
     * does not come back here.
     */
    private void onSettingsClicked(View v) {
        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(settingsIntent);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * HnPatternHelper.m receives the scroll view and the blur pattern. bottomContainer has to be
     * assigned before setupBlurCallback, which reads its background.
     */
    private void bindBlurViews() {
        HnBlurBasePattern blurPattern = findViewById(R.id.blur_pattern_setting);
        HwScrollView scrollView = findViewById(R.id.check_network_layout);
        HnPatternHelper.m(scrollView, blurPattern);
        bottomContainer = findViewById(R.id.content_bottom_container);
        setupBlurCallback(blurPattern);
    }

    /**
     * The format arguments 1 and 2 fill the placeholder in each tip string. Both text views must
     * already be bound by initLayout, which onCreate calls first.
     */
    private void fillTipTexts() {
        String tip4Content = getString(R.string.des_no_network_tip4, 1);
        String tip5Content = getString(R.string.des_no_network_tip5, 2);

        tip4Text.setText(tip4Content);
        tip5Text.setText(tip5Content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        initLayout();
        fillTipTexts();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Both original backgrounds are captured once, before the callback is registered. Enabling a
     * blur sets a transparent ColorDrawable, and disabling it restores the captured drawable. For
     * example, a top blur enabled and then disabled leaves the toolbar with exactly the background
     * it had at setup.
     */
    private void setupBlurCallback(HnBlurBasePattern blurPattern) {
        Drawable toolbarBackground = toolbar.getBackground();
        Drawable bottomContainerBackground = bottomContainer.getBackground();

        blurPattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void bottomBlurEnabled() {
                bottomContainer.setBackground(new ColorDrawable(Color.TRANSPARENT));

            }

            @Override
            public void topBlurDisabled() {
                toolbar.setBackground(toolbarBackground);
            }

            @Override
            public void bottomBlurDisabled() {
                bottomContainer.setBackground(bottomContainerBackground);
            }

            @Override
            public void topBlurEnabled() {
                toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        });
    }

    /**
     * Adds to the current flags instead of replacing them, so flags already set on the decor view
     * are kept alongside LAYOUT_STABLE and IMMERSIVE.
     */
    private void setFullscreenFlags() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        enableCutoutMode();
    }

    private void applyWindowStyle() {
        setFullscreenFlags();
        ScreenUtils2.setStatusBarTranslucent(this);
        ScreenUtils2.setupStatusBar(this, getResources().getColor(R.color.magic_color_bg_cardview));
        NavigationBarUtils.setTransparentNavigationBar(this);
    }

    /**
     * setActionBar has to come before getActionBar, which returns the toolbar-backed action bar.
     * The up arrow is auto-mirrored so it points the right way in right-to-left layouts.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_check_network);
        this.setActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.icsvg_public_toolbar_previous_black);
            if (upArrow != null) {
                upArrow.setAutoMirrored(true);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_no_network);
        }
    }

    private void initLayout() {
        // requestWindowFeature must be called before setContentView; Android throws if a window
        // feature is requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_no_network_check);
        setupToolbar();
        applyWindowStyle();
        bindBlurViews();
        tip4Text = findViewById(R.id.no_network_tip4);
        tip5Text = findViewById(R.id.no_network_tip5);

        // Looked up as a plain View because only a click listener is needed.
        View checkButton = findViewById(R.id.btn_check);
        checkButton.setOnClickListener(this::onSettingsClicked);
    }

    /**
     * SHORT_EDGES lets the window extend into a display cutout on the screen's short edges, which
     * matches the full-screen layout flags set just before this is called.
     */
    private void enableCutoutMode() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(layoutParams);
    }

}
