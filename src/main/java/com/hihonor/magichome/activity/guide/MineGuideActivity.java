/*
 * Shows a one-time overlay over the mine page. The overlay cuts a rounded hole over the page's
 * share item and places a hint image and text above it. initView pads the hole layout by the
 * status bar height, then calls layoutShareViews. That method inflates the mine fragment layout
 * offscreen, measures its header and share item to find the hole's top and bottom, and then calls
 * updateHole to set the hole's horizontal bounds. Tapping the known button stores the first-run
 * flag as false and finishes with a fade; pressing back twice within 2000 ms exits the whole app.
 */
package com.hihonor.magichome.activity.guide;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.ImageTextView;
import com.hihonor.magichome.widget.RelativeLayoutWithHole;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * guide overlay for the mine page
 */
@NBSInstrumented
public class MineGuideActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "MineGuideActivity";
    
    /**
     * Assigned in initView; its clicks are routed to onClick.
     */
    public HwButton knownButton;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    public long lastBackPressTime;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Each lifecycle override wraps its super call in instrumentation begin and end hooks.
		NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the closing transition uses the fade resources.
        overridePendingTransition( R.style.anim_fade, R.style.anim_fade);
    }
    
    @Override
    public int getResId() {
        return R.layout.activity_mine_guide;
    }
    
    @Override
    public void initData() {
    
    }
    
    /**
     * dismiss the guide, set flags to false
     */
    public void dismissGuide(){
        // Stores false under the first-run preference key before closing.
        PrefManager.putBooleanPref(mContext, PrefType.PREF_MINEGUIDE_FIRST_RUN, false);
        this.finish();
    }
    
    /**
     * init the views
     */
    @Override
    public void initView() {
        getWindow().setNavigationBarColor(getColor(R.color.colorSubtabBg));
        RelativeLayoutWithHole rl = findViewById(R.id.mine_guide_hole);
        // The top padding equals the status bar height, so the overlay content starts below it.
        rl.setPadding(0, SysUtil.getStatusBarHeight(mContext), 0, 0);
        layoutShareViews(rl);
        knownButton = findViewById(R.id.guide_known);
        knownButton.setOnClickListener(this);
    }
    
    /**
     * measure the mine page layout and place the hole and share guide views over its share item
     *
     * @param rl layout that draws the hole
     */
    public final void layoutShareViews(RelativeLayoutWithHole rl) {
        // Inflated with a null parent and never attached; it is used only to measure the real
        // page's header and share item.
        View mineFrag = LayoutInflater.from(mContext).inflate(R.layout.fragment_mine, null);
        AppBarLayout mHeader = mineFrag.findViewById(R.id.mine_user_info_header);
        ImageTextView mShare = mineFrag.findViewById(R.id.mine_item_share);
        // UNSPECIFIED specs let each view report its natural size.
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHeader.measure(hSpec, wSpec);
        int headerHeight = mHeader.getMeasuredHeight();
        mShare.measure(hSpec, wSpec);
        // Half the gap between the share item's height and the hole height, which centres the hole
        // in the item: an item of 64 px with a 48 px hole gives 8.
        int onelinePadding = (int) ((mShare.getLayoutParams().height - mContext.getResources().getDimensionPixelSize(R.dimen.guide_mShare_height)) * 0.5);
        int circleRadius = mContext.getResources().getDimensionPixelSize(R.dimen.magic_corner_radius_grid);
        // Hole top is header height plus vertical spacing plus centring padding plus status bar,
        // e.g. 300 + 24 + 8 + 40 = 372; with a 48 px hole the bottom is 420.
        int holeStart = headerHeight + mContext.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large)
                + onelinePadding  + SysUtil.getStatusBarHeight(mContext);
        int holeEnd = holeStart + mContext.getResources().getDimensionPixelSize(R.dimen.guide_mShare_height);
        rl.postInvalidate();
        updateHole(rl, circleRadius, holeStart, holeEnd);
        
        // Same offset as holeStart but without the status bar height, then raised by
        // guide_more_function_height: 300 + 24 + 8 − H.
        int shareImgMarginTop = headerHeight+ mContext.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large)+
                onelinePadding- mContext.getResources().getDimensionPixelSize(R.dimen.guide_more_function_height);
        HwImageView imageView = findViewById(R.id.guide_myShare);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(0,shareImgMarginTop,0,0);
        imageView.setLayoutParams(layoutParams);
        
        HwTextView read = findViewById(R.id.guide_myShare_content);
        read.measure(hSpec, wSpec);
        int contentHeight = read.getMeasuredHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) read.getLayoutParams();
        // Places the text above the image by subtracting its measured height and a middle spacing
        // from the image's top margin.
        params.topMargin = shareImgMarginTop - contentHeight - mContext.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        params.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.guide_myShare_content_marginEnd));
        read.setLayoutParams(params);
    }
    @Override
    public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view);
        // Only the known button dismisses the guide.
        if (view.getId() == R.id.guide_known) {
            dismissGuide();
            
        }
		NBSActionInstrumentation.onClickEventExit();
    }
    
    @Override
    public void onStart() {
		NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
		NBSAppInstrumentation.activityStartEndIns();

    }
    

    @Override
    public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onStop() {
		NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses more than 2000 ms apart only show the toast and restart the window;
            // a second press within 2000 ms finishes and exits the app. Both branches consume the
            // event.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showToast(this, getString(R.string.swipe_again_exit));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                HonorApplication.getInstance().exitApp();
                return true;
            }
        }
        // Keys other than back use the default handling.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * update hole area
     *
     * @param rl          rl
     * @param circleRadius circleRadius
     * @param holeStart   holeStart
     * @param holeEnd     holeEnd
     */
    public final void updateHole(RelativeLayoutWithHole rl, int circleRadius, int holeStart, int holeEnd) {
        // Half the screen width left unused by the column content, e.g. (1080 − 1000) / 2 = 40.
        int pagePadding = ((mContext.getResources().getDisplayMetrics().widthPixels) - (RasterizedUI.getInstance().getColumnSystem()
                .getContentWidth())) / 2;
        int holeMarginStart = mContext.getResources().getDimensionPixelSize(R.dimen.dialogMarginStart) + pagePadding;
        int shareQrPadding = mContext.getResources().getDimensionPixelSize(R.dimen.list_item_paddingLeft);
        LogUtil.logInfo(TAG, "holeStart " + holeMarginStart + "   shareQrPadding  " + shareQrPadding);
        // Small screens inset the hole by the list item padding on both sides. Other screens inset
        // it by dialogMarginStart plus pagePadding, e.g. 24 + 40 = 64, so it spans 64 to 1016 on a
        // 1080 px screen.
        if (RasterizedUI.getInstance().isSmallScreen()) {
            rl.setHole(circleRadius, holeStart, holeEnd, shareQrPadding,
                    mContext.getResources().getDisplayMetrics().widthPixels - shareQrPadding, false);
        } else {
            rl.setHole(circleRadius, holeStart, holeEnd, holeMarginStart, mContext.getResources().getDisplayMetrics().widthPixels
                    - mContext.getResources().getDimensionPixelSize(R.dimen.dialogMarginStart) - pagePadding, false);
        }
        // Requests a redraw so that the new hole bounds take effect.
        rl.postInvalidate();

    }
}
