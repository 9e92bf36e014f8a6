/*
 * A guide screen that explains how to bind an account, and then starts a QR scan for the family
 * passed in. initView builds the step text and highlights parts of it with spans. It shows a
 * pad-specific image when deviceId is "pad_id", sizes the image area to half the screen height,
 * and wires the scan button. A scan click checks the network and an eight-device cap before
 * routing to the scan screen with familyId. The lifecycle and input overrides wrap their super
 * calls in instrumentation begin/end hooks.
 */
package com.hihonor.magichome.familyspace.ui.add;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@NBSInstrumented
@Route(path = "/family_lib/parent_bind_account_guide", name = "家长助手引导页面", extras = 1)
public class ParentBindAccountGuideActivity extends BaseActivity {

    /**
     * Assigned in adjustImageLayoutHeight, which sets its height to half the screen height.
     */
    public LinearLayout bindImageLayout;

    public HwButton scanButton;

    public HwTextView guideMessageView;

    public HwTextView guideNoteView;

    /**
     * 跳转传参，设备id
     */
    @Autowired(name = "device_id")
    public String deviceId;

    /**
     * 跳转传参，家庭id
     */
    @Autowired(name = "familyId")
    public String familyId;

    /**
     * The enter/exit instrumentation calls bracket the click, and finish() closes this screen in
     * between.
     */
    private void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The gesture instrumentation sees each touch before normal dispatch. The return value comes
     * only from super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void initAppBar() {
        HonorAppBar appbar = findViewById(R.id.app_bar);
        appbar.setAppBarListener(v -> onBackClick(v));
        appbar.setTitle(R.string.add_account);
    }

    /**
     * Run through the main-thread scheduler from onScanBindClick, so the toast is posted to the UI
     * thread.
     */
    public final void showDeviceLimitToast() {
        ToastUtil.showToast(
                getResources().getString(R.string.home_family_add_device_num_limit));
    }

    /**
     * Each early return calls onClickEventExit before leaving, so every onClickEventEnter stays
     * paired with an exit. With no network, a short toast is shown and nothing else happens.
     */
    public final void onScanBindClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.alert_network_not_available, Toast.LENGTH_SHORT)
                    .show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int currentBindDeviceNum = ParentHelperManager.getInstance(this).getDeviceCount();
        LogUtil.logInfo(TAG, "bind_currentBindDeviceNum = " + currentBindDeviceNum);
        // At eight or more bound devices, the limit toast is shown and no scan starts. For
        // example, a count of 8 is blocked, while 7 goes on to the scan screen.
        if (currentBindDeviceNum >= 8) {
            AndroidSchedulers.mainThread()
                    .scheduleDirect(this::showDeviceLimitToast);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Opens the scan route with FLAG_ACTIVITY_CLEAR_TOP, manual input off, the QR flag on, and
        // this screen's familyId. A null familyId is passed through as it is.
        ARouter.getInstance().build("/device/scan")
                .withString("source", "source_family_space")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("showInputManual", false)
                .withBoolean("magicLinkQr", true)
                .withString("familyId", familyId)
                .navigation(ParentBindAccountGuideActivity.this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 高亮展示sb中 [startIndex, endIndex) 区间的文字
     *
     * @param hv TextView
     * @param sb 保存完整语句的SpannableString实例对象
     * @param startIndex 高亮区间开始位置
     * @param endIndex 高亮区间结束位置
     */
    public final void highlightSpan(HwTextView hv, SpannableString sb, int startIndex, int endIndex) {
        // The range is half-open and must satisfy 0 <= start < end < length. The end is strictly
        // below the text length, so a range that reaches the last character is rejected. For
        // example, with length 20, the range [3, 20) only sets the text unchanged. Spans are added
        // to sb itself, so repeated calls on the same sb keep earlier highlights.
        if (startIndex < 0 || startIndex >= endIndex
            || endIndex >= sb.toString().length()) {
            hv.setText(sb);
            return;
        }
        int color = getResources().getColor(R.color.textColorPrimary);
        // 设置高亮样式一 : 颜色主题色
        ForegroundColorSpan fSpan = new ForegroundColorSpan(color);
        // 设置高亮样式二 : 字体字重 系数更新
        StyleSpan bStyle = new StyleSpan(Typeface.BOLD);
        // 设置高亮样式三 : 字体更新
        TypefaceSpan mediumTypeface = new TypefaceSpan("HwChinese-medium");
        // 开始替换
        sb.setSpan(fSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // All three spans cover the same range. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted
        // at either edge from being styled.
        sb.setSpan(bStyle, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(mediumTypeface, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hv.setText(sb);
    }

    /**
     * Builds the screen in order: app bar, guide message with highlights, guide note with
     * highlight, scan button, image height, and bottom margin.
     */
    @Override
    public void initView() {
        initAppBar();

        guideMessageView = findViewById(R.id.bind_guide_message);
        HwImageView bindImgView = findViewById(R.id.bind_image);
        // Only the exact id "pad_id" swaps the image. Any other deviceId, including null, keeps
        // the image from the layout.
        if (TextUtils.equals("pad_id", deviceId)) {
            bindImgView.setImageResource(R.drawable.sp_bind_pad_guide_img);
        }

        String settingStr = getResources().getString(R.string.step_settings);
        String phoneTabText = getResources().getString(R.string.healthy_using_phone_tablet);
        String childMode = getResources().getString(R.string.step_child);
        String guardianStr = getResources().getString(R.string.mobile_guardian);
        String selectUserStr = getResources().getString(R.string.step_select_user);

        // Fills the first step's template with step number 1 and the label strings. settingStr,
        // phoneTabText and guardianStr each appear twice in the argument list, which is why the
        // later first- and last-occurrence searches can find two separate ranges.
        String mGuideMsgStr1 = getResources().getString(
            R.string.new_tmp_bind_guide_message_old_man, 1,
            settingStr, phoneTabText, guardianStr,
            settingStr, phoneTabText, selectUserStr, childMode, guardianStr);
        // The second step, numbered 2, is appended after a platform line separator, so the message
        // shows two lines.
        mGuideMsgStr1 += System.lineSeparator() + getResources().getString(
            R.string.new_tmp_bind_guide_message_2, 2);

        // One SpannableString is shared by the highlight calls below. Each call re-sets the text
        // with every span added so far, so the final text shows all highlights.
        SpannableString mGuideMsgSpStr1 = new SpannableString(mGuideMsgStr1);

        // 对于 “设置”
        if (mGuideMsgStr1.indexOf(settingStr) != -1
            && mGuideMsgStr1.indexOf(guardianStr) != -1) {
            // 指南一：故索引区间为 [settingStr开始位置， guardianStr结束位置）
            int startIndex1 = mGuideMsgStr1.indexOf(settingStr);
            // The first range runs from the first settings label to the end of the first guardian
            // label. For example, a settings label at 10 and a four-character guardian label at 40
            // give [10, 44).
            int endIndex1 = mGuideMsgStr1.indexOf(guardianStr) + guardianStr.length();
            this.highlightSpan(guideMessageView, mGuideMsgSpStr1, startIndex1, endIndex1);
        }
        // Uses the last occurrences to pick out the second guide range. If each label occurs only
        // once, this equals the first range and the same spans are added again.
        if (mGuideMsgStr1.lastIndexOf(settingStr) != -1
            && mGuideMsgStr1.lastIndexOf(guardianStr) != -1) {
            // 指南二
            int startIndex2 = mGuideMsgStr1.lastIndexOf(settingStr);
            int endIndex2 = mGuideMsgStr1.lastIndexOf(guardianStr) + guardianStr.length();
            this.highlightSpan(guideMessageView, mGuideMsgSpStr1, startIndex2, endIndex2);
        }
        //指南三：故索引区间为 [appName开始位置， appName结束位置）
        String appName = getResources()
                .getString(R.string.app_name);
        // The app name is highlighted at its last occurrence only. If the name is absent, this
        // step is skipped.
        int startIndex3 = mGuideMsgStr1.lastIndexOf(appName);
        if (startIndex3 != -1) {
            int endIndex3 = mGuideMsgStr1.lastIndexOf(appName) + appName.length();
            this.highlightSpan(guideMessageView, mGuideMsgSpStr1, startIndex3, endIndex3);
        }

        guideNoteView = findViewById(R.id.bind_guide_note);
        String guideNote =
            getResources().getString(R.string.new_bind_guide_message_select_user,
            phoneTabText, selectUserStr);
        SpannableString noteSpannableString = new SpannableString(guideNote);

        // Both indexes are computed before the check below. The highlight runs only when both
        // labels are found, and it spans from the start of the phone/tablet label to the end of
        // the select-user label.
        int startIndex = guideNote.indexOf(phoneTabText);
        int endIndex = guideNote.indexOf(selectUserStr) + selectUserStr.length();

        if (guideNote.indexOf(phoneTabText) != -1 && guideNote.indexOf(selectUserStr) != -1) {
            this.highlightSpan(guideNoteView, noteSpannableString, startIndex, endIndex);
        }

        // The scan button and image height are set up after the text, and the bottom margin of the
        // scan container is adjusted last.
        initScanButton();
        adjustImageLayoutHeight();

        CommonBottomMarginUtil.adjustBottomMargin(this,
                (HwColumnRelativeLayout) findViewById(R.id.scan_bind_container));
    }

    /**
     * Integer division halves the screen height. For example, 2400 px gives 1200 px.
     */
    public final void adjustImageLayoutHeight() {
        bindImageLayout = findViewById(R.id.bind_image_layout);
        ViewGroup.LayoutParams layoutParams = bindImageLayout.getLayoutParams();
        layoutParams.height = PadScreenUtils.getScreenHeight(this) / 2;
        bindImageLayout.setLayoutParams(layoutParams);
    }

    /**
     * The click is routed through onScanBindClick, so every tap gets the network and device-limit
     * checks.
     */
    public final void initScanButton() {
        scanButton = (HwButton) findViewById(R.id.scan_bind);
        scanButton.setOnClickListener(v ->
                onScanBindClick(v));
    }

    @Override
    public int getResId() {
        return R.layout.activity_parent_bind_account_guide;
    }

    /**
     * Nothing is loaded here, because all content comes from resources and the intent fields.
     */
    @Override
    public void initData() {
    }

    /**
     * The instrumentation begin and end calls bracket super so they time the whole creation. The
     * same pattern is used in onRestart, onResume and onStart.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle hooks, stop uses a single instrumentation call made before
        // super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
