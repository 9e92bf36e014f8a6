/*
 * Lets the user choose which family a home-screen family widget shows, identified by mWidgetId and
 * familyId. initData reads the widget id and any saved family id, loads family members on an I/O
 * thread with an RxJava Single, and resets other instances of the same widget provider that have
 * no usable family. The members go into a grid adapter, and tapping one calls onMemberSelected,
 * which draws the family card into the widget and closes the screen. When permission, login or
 * member data is missing, an empty page appears instead. Its tip text holds a clickable link that
 * opens login, child protection or member management.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.ChildProtectionActivity;
import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.databinding.ActivityWidgetFamilySpaceEditBinding;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace_api.IFamilyMemberService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.InputUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity behind the widget edit screen. mWidgetId is inherited from WidgetDeviceEditBaseActivity
 * and is the widget instance being configured.
 */
@NBSInstrumented
public class WidgetDeviceFamilySpaceEditActivity extends WidgetDeviceEditBaseActivity implements View.OnClickListener {
    private static final String TAG = "WidgetDeviceFamilySpaceEditActivity";

    /**
     * Data-binding root, assigned in setContentView; every view access below goes through it.
     */
    public ActivityWidgetFamilySpaceEditBinding binding;
    /**
     * Re-read from LoginManager each time it is used (link click and member display), so a login
     * made while the screen is open is picked up.
     */
    public boolean loggedIn;
    /**
     * Starts as the family id saved for this widget and is passed to the adapter with the member
     * list; it is overwritten when a member is picked.
     */
    public String familyId;
    /**
     * Link on the family-space word in the no-family tip; each path through onClick launches
     * another screen except the no-network case.
     */
    public ClickableSpan familyLinkSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Underline is removed, so the ForegroundColorSpan added in showNoFamilyTip is the
            // only visual cue of the link.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget);
            // LinkedHashMap keeps the event fields in the order they are put before the report is
            // sent.
            LinkedHashMap<String, String> event = new LinkedHashMap<>();
            event.put("eventTag", "020001011");
            event.put("eventDesc", "negativeScreenStartApp");
            event.put("operName", "negativeScreenStartApp");
            HAUtil.reportEventWithContext(mContext, event);
            Intent intent = new Intent();
            // Login must be current here, because the target screen depends on it.
            loggedIn = LoginManager.getInstance().isLogin2();
            // Routing: logged in with permission goes to ChildProtectionActivity for a child
            // account, otherwise to the member-manager route. Any other case goes to
            // WelcomeActivity.
            if (loggedIn && PermissionUtils.hasPermission()) {
                if (isChildAccount()) {
                    LogUtil.logDebug(TAG, "accountInfo child.");
                    intent.setClass(WidgetDeviceFamilySpaceEditActivity.this, ChildProtectionActivity.class);
                } else {
                    LogUtil.logInfo(TAG, "mFamilySpanClick onClick isAcceptUserPrivacy/Logged true");
                    // Without network the link only shows a toast and returns early; the exit hook
                    // is called first so the click enter/exit instrumentation pair stays balanced,
                    // and the screen stays open.
                    if (!NetworkUtil.isNetworkAvailable(WidgetDeviceFamilySpaceEditActivity.this)) {
                        ToastUtil.showToast(R.string.msg_no_network_connection);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Postcard postcard = ARouter.getInstance().build("/family_lib/manager_member_v2");
                    // completion resolves the route path into a destination class. If none
                    // resolves, the intent keeps no component and is still handed to
                    // startActivitySafe.
                    LogisticsCenter.completion(postcard);
                    Class<?> clazz = postcard.getDestination();
                    if (clazz != null) {
                        intent.setClass(WidgetDeviceFamilySpaceEditActivity.this, clazz);
                    }
                }
            } else {
                LogUtil.logInfo(TAG, "mFamilySpanClick onClick isAcceptUserPrivacy/Logged false");
                intent.setClass(WidgetDeviceFamilySpaceEditActivity.this, WelcomeActivity.class);
            }
            // The target opens in a new task, and this edit screen then finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(WidgetDeviceFamilySpaceEditActivity.this, intent, TAG);
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public int getResId() {
        return R.layout.activity_widget_family_space_edit;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "initData");
        // Order matters: initIntent fills mWidgetId and familyId before members load (the adapter
        // marks familyId) and before clearStaleWidgets, which skips mWidgetId.
        super.initData();
        initIntent();
        loadFamilyMembers();
        clearStaleWidgets();
    }

    /**
     * Reads the widget id from the launching intent and looks up the family saved for it.
     */
    public final void initIntent() {
        Intent intent = getIntent();
        LogUtil.logInfo(TAG, "initData");
        if (intent == null) {
            return;
        }
        // A missing extra yields INVALID_APPWIDGET_ID, which refreshWidget later logs as a
        // warning.
        mWidgetId = IntentHelper.getIntSafe(intent, AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        WidgetFamilyEntity familyEntity = WidgetPrefManager.getWidgetFamilyEntity(this, mWidgetId);
        if (familyEntity != null) {
            familyId = familyEntity.getFamilyId();
        } else {
            // familyId then stays null, so no member is marked as current.
            LogUtil.logWarn(TAG, "find devId to widget :" + mWidgetId + " failed");
        }
    }

    /**
     * The no-family panel and the member list are mutually exclusive; true shows the panel and
     * hides the list.
     */
    private void showEmptyPage(boolean isEmpty) {
        LogUtil.logInfo(TAG, "showEmptyPage is show " + isEmpty);
        if (isEmpty) {
            binding.widgetNoFamily.setVisibility(View.VISIBLE);
            binding.widgetDeviceSingle.setVisibility(View.GONE);
        } else {
            binding.widgetNoFamily.setVisibility(View.GONE);
            binding.widgetDeviceSingle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView");
        SourceUtil.parseWidgetSource("jtkjk");
        // Taps on either container close the screen through onClick.
        binding.container.setOnClickListener(this);
        binding.flContainer.setOnClickListener(this);
        // The tip is built once here but is only visible after showEmptyPage(true).
        showNoFamilyTip();
    }

    /**
     * 展示家庭成员
     *
     * @param members 家庭成员列表
     */
    public final void showFamilyMembers(@Nullable List<FamilyBean> members) {
        // A new adapter is built per call, with clicks routed to onMemberSelected.
        WidgetFamilyMemberAdapter memberAdapter = new WidgetFamilyMemberAdapter(mContext);
        memberAdapter.setItemClick(this::onMemberSelected);
        loggedIn = LoginManager.getInstance().isLogin2();
        int columnCount;
        // Members show only when the list is non-empty and the user is logged in. Columns equal
        // member count capped at 3: 2 members give 2 columns, 5 give 3 columns over two rows.
        // Otherwise the empty page shows and 3 columns are used.
        if (ListUtil.isNotEmpty(members) && loggedIn) {
            memberAdapter.setMembers(members, familyId);
            columnCount = members.size();
            LogUtil.logInfo(TAG, "family member size is : " + columnCount);
            if (columnCount >= 3) {
                columnCount = 3;
            }
        } else {
            LogUtil.logInfo(TAG, "family member is null.");
            showEmptyPage(true);
            columnCount = 3;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.widgetFamilyList.setLayoutManager(layoutManager);
        // Spacing is derived from the same column count, so edge columns get the outer margin.
        initItemDecoration(columnCount);

        binding.widgetFamilyList.setAdapter(memberAdapter);
        // Avatar caching needs the member service; the null check covers a missing service.
        IFamilyMemberService familyMemberService = KExt.mapIfNotNull(IFamilySpaceService.get(),
                IFamilySpaceService::getFamilyMemberService);
        // Caching depends only on members and the service, so avatars are still cached when the
        // user is logged out.
        if (!ListUtil.isNotEmpty(members) || familyMemberService == null) {
            return;
        }

        // Each avatar is fetched as a Bitmap through Glide with the application context, so the
        // request is not bound to this activity's lifecycle.
        for (FamilyBean family : members) {
            Glide.with(HonorApplication.getAppContext()).asBitmap()
                    .load(family.getFileUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> transition) {
                            LogUtil.logInfo(TAG, "onResourceReady start.");
                            // The avatar map is held by the member service and keyed by file id;
                            // an id already present is not saved again.
                            if (familyMemberService.getAvatarFileMap().containsKey(family.getFileId())) {
                                LogUtil.logInfo(TAG, "localAvatar Cached fileId exist.");
                                return;
                            }
                            // Saves the bitmap, resolves it to a file, records it in the shared
                            // map and persists a head entity. The entity's family-id field holds
                            // the member's file id, not a family id.
                            String fileRootUrl = InputUtils.saveBitmap(resource, family.getFileId(), "familyId");
                            File avatarFile = familyMemberService.getAvatarFile(fileRootUrl, family.getFileId());
                            LogUtil.logInfo(TAG, "localAvatar Cached fileId." + family.getFileId());
                            familyMemberService.getAvatarFileMap().put(family.getFileId(), avatarFile);
                            WidgetFamilyHeadEntity entity = new WidgetFamilyHeadEntity();
                            entity.setFamilyId(family.getFileId());
                            entity.setPath(avatarFile.getPath());
                            WidgetPrefManager.addWidgetFamilyHeadEntity(HonorApplication.getAppContext(), entity);
                        }
                    });
        }
    }

    /**
     * Item spacing per grid column. With spanCount 3: column 0 gets marginStart left and
     * horizontalMargin right, column 1 horizontalMargin on both sides, column 2 horizontalMargin
     * left and marginStart right. With spanCount 1 every item is column 0.
     */
    private void initItemDecoration(int spanCount) {
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2);
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2);
        int marginStart = getResources().getDimensionPixelSize(R.dimen.dialogMarginStart);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                int index = parent.getChildLayoutPosition(view);
                // Column is the layout position modulo the span count, e.g. position 4 in 3
                // columns is column 1.
                int column = index % spanCount;
                outRect.top = verticalMargin;
                outRect.bottom = verticalMargin;
                if (column == 0) {
                    outRect.left = marginStart;
                    outRect.right = horizontalMargin;
                } else if (column < spanCount - 1) {
                    outRect.left = horizontalMargin;
                    outRect.right = horizontalMargin;
                } else {
                    outRect.left = horizontalMargin;
                    outRect.right = marginStart;
                }
            }
        };
        binding.widgetFamilyList.removeItemDecoration(itemDecoration);
        binding.widgetFamilyList.addItemDecoration(itemDecoration);
    }

    /**
     * Returns the locally stored families from the member service, without a network call.
     */
    private static List fetchMembers(IFamilySpaceService familySpace) {
        return familySpace.getFamilyMemberService().getLocalFamilies();
    }

    /**
     * Runs on the I/O scheduler. A null result (no family-space service) is emitted as an error,
     * which onLoadError turns into the empty page.
     */
    private static void emitMembers(SingleEmitter emitter) throws Throwable {
        List familyValues = KExt.mapIfNotNull(IFamilySpaceService.get(),
                WidgetDeviceFamilySpaceEditActivity::fetchMembers);
        if (familyValues == null) {
            emitter.onError(new IllegalStateException("familyValues is null"));
        } else {
            emitter.onSuccess(familyValues);
        }
    }

    /**
     * Without permission the empty page shows at once. Otherwise members load off the main thread
     * and are shown on the main thread.
     */
    public final void loadFamilyMembers() {
        if (!PermissionUtils.hasPermission()) {
            showEmptyPage(true);
        } else {
            Single.<List<FamilyBean>>create(WidgetDeviceFamilySpaceEditActivity::emitMembers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showFamilyMembers, this::onLoadError);
        }
    }

    /**
     * Any load failure just shows the empty page; the error is not logged.
     */
    public final void onLoadError(Throwable error) throws Throwable {
        showEmptyPage(true);
    }

    /**
     * 无家庭成员提示文案设置
     */
    public final void showNoFamilyTip() {
        // Plain text of the family-space word, which is formatted into the tip and then located in
        // it.
        String familySpace = new SpannableString(getString(R.string.home_family_space)).toString();
        String allTip = String.format(getString(R.string.widget_no_family_tip), familySpace);
        // The last occurrence is linked, so an earlier instance of the same word in the tip text
        // stays plain.
        int begin = allTip.lastIndexOf(familySpace);

        SpannableString spannableString = new SpannableString(allTip);
        spannableString.setSpan(familyLinkSpan, begin, begin + familySpace.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                        R.color.magic_launchercard_public_text_activated)), begin, begin + familySpace.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the highlight color
        // shows while pressed.
        binding.widgetNoFamilyText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.widgetNoFamilyText.setHighlightColor(ContextCompat.getColor(this, R.color.agreement_text_bg));
        binding.widgetNoFamilyText.setText(spannableString);

        // 按栅格宽度（5列加4个间距）调整提示区域宽度
        if (!RasterizedUI.getInstance().isSmallScreen()) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) binding.llMsg.getLayoutParams();
            // Example: column width 60 px and gutter 12 px give 60 × 5 + 12 × 4 = 348 px. On small
            // screens the layout's own width is kept.
            layoutParams.width =
                    (int) (RasterizedUI.getInstance().getColumnSystem().getColumnWidth() * 5.0F
                            + RasterizedUI.getInstance().getColumnSystem().getGutter() * 4);
            binding.llMsg.setLayoutParams(layoutParams);
            binding.llMsg.requestLayout();
        }

        // 非荣耀设备，透明度设为1
        if (!SysUtil.isHonorDevice()) {
            // Only when SysUtil.isHonorDevice() is false is the alpha set here; otherwise the
            // layout's alpha stays.
            binding.llMsg.setAlpha(1);
        }
        try {
            // The app icon is looked up by package name; if it is not found, the image view keeps
            // whatever the layout gives it.
            Drawable drawable = mContext.getPackageManager().getApplicationIcon("com.hihonor.magichome");
            binding.widgetEditIcon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logInfo(TAG, "getApplicationIcon NameNotFoundException");
        }
    }

    /**
     * Visits every instance of AppWidgetFamilyNewSpaceProvider except the one being edited. An
     * instance with no saved entity gets a new no-device entity stored. One whose entity has an
     * empty family id gets a no-device view pushed.
     */
    public final void clearStaleWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this,
                AppWidgetFamilyNewSpaceProvider.class));
        for (int appWidgetId : appWidgetIds) {
            if (appWidgetId == mWidgetId) {
                continue;
            }
            WidgetFamilyEntity familyEntity = WidgetPrefManager.getWidgetFamilyEntity(this, appWidgetId);
            if (familyEntity == null) {
                // Only the stored entity is created here; the widget view for that id is not
                // updated in this pass.
                WidgetFamilyEntity entity = WidgetUtil.createNoDeviceEntity(appWidgetId, 4);
                WidgetPrefManager.addWidgetFamilyEntity(this, entity);

                continue;
            }

            if (TextUtils.isEmpty(familyEntity.getFamilyId())) {
                RemoteViews views = WidgetUtil.createNoDeviceView(mContext, appWidgetId, "");
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    /**
     * Handles a tap in the member grid. Null is ignored, and when no device component is available
     * the method returns without finishing, so the screen stays open.
     */
    public final void onMemberSelected(@Nullable FamilyBean familyBean) {
        if (familyBean == null) {
            return;
        }
        LogUtil.logInfo(TAG, "memberAdapter onClick.");
        familyId = familyBean.getFamilyId();
        FamilyMemberDeviceComponent deviceComponent = KExt.mapIfNotNull(IFamilySpaceService.get(),
                IFamilySpaceService::getLocalFamilyDeviceComponent);
        if (deviceComponent == null) {
            return;
        }
        // Passes the device map for the chosen family, or null when none exists, together with the
        // member and this widget id. The screen closes only after the card has been drawn.
        WidgetUtil.displayFamilyCard(this, deviceComponent.getDeviceMapOrDefault(familyId, null), familyBean,
                mWidgetId, 4);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key for instrumentation, then defers to the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Both container ids close the screen; a click on any other view does nothing besides the
        // instrumentation hooks.
        if (view.getId() == R.id.container) {
            LogUtil.logInfo(TAG, "onClick finish");
            finish();
        } else if (view.getId() == R.id.fl_container) {
            LogUtil.logInfo(TAG, "onClick all finish");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        // Lifecycle overrides wrap the super call in instrumentation begin/end hooks and add no
        // behavior of their own.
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
        LogUtil.logInfo(TAG, "onResume");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only logged; nothing is read from the returned intent.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG, "onActivityResult start");
    }

    @Override
    public void refreshWidget() {
        LogUtil.logInfo(TAG, "refreshWidget");
        // Only logs an invalid widget id; widget views are updated elsewhere, in onMemberSelected
        // and clearStaleWidgets.
        if (mWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            LogUtil.logWarn(TAG, "refreshWidget, mWidgetId:" + mWidgetId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        HAUtil.reportAppLaunch(WidgetDeviceFamilySpaceEditActivity.class.getSimpleName());
        // With the family module disabled a toast shows and finish() is called. finish() only
        // schedules closing, so the rest of onCreate, including the end hook, still runs.
        if (!Feature.isFamilyModuleEnabled()) {
            ToastUtil.showToast(R.string.sp_current_device_no_support);
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
