package com.dorbebex.kidswatch.app.business.album.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelper;
import com.dorbebex.kidswatch.app.business.album.adapter.WatchAlbumPreviewAdapter;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.album.event.WatchPreviewClickEvent;
import com.dorbebex.kidswatch.app.business.album.http.WatchAlbumHttp;
import com.dorbebex.kidswatch.app.business.album.utils.WatchAlbumUtil;
import com.dorbebex.kidswatch.app.common.ui.view.ViewPagerFixed;
import com.dorbebex.kidswatch.app.common.util.FixSizeLinkedList;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;
import com.dorbebex.kidswatch.app.core.permission.SuperPermissionCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册预览界面
 */
@NBSInstrumented
public class WatchAlbumPreviewActivity extends TitleBarBaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    public static final String TAG = "WatchAlbumPreviewActivity";

    /**
     * 相册下标
     */
    public static final String ALBUM_POSITION = "ALBUM_POSITION";

    /**
     * 相册是否展开
     */
    public static final String IS_ALBUM_EXPAND = "ALBUM_EXPAND";

    /**
     * 默认相册下标
     */
    private static final int DEFAULT_INDEX = 0;

    /**
     * 相册移除删除权限
     */
    public static final String HAS_DELETE_PERMISSION = "HAS_DELETE_PERMISSION";

    private View mPreviewRootView;

    /**
     * 顶部左侧返回布局
     */
    private LinearLayout mBarLeftLl;

    /**
     * 顶部标题
     */
    private RelativeLayout mBarViewRl;

    /**
     * 相册预览顶部左侧内容
     */
    private HwTextView mBarLeftTv;

    /**
     * 相册预览顶部左侧副标题内容
     */
    private HwTextView mBarLeftDescTv;

    /**
     * 相册预览顶部右侧多选控件
     */
    private CheckBox mAlbumPreviewCb;

    /**
     * 相册预览底部操作布局
     */
    private LinearLayout mAlbumOperateViewLl;

    /**
     * 相册查看viewPager
     */
    private ViewPagerFixed mAlbumVp;

    /**
     * 底部删除按钮
     */
    private LinearLayout mAlbumDeleteLl;

    /**
     * 底部下载按钮
     */
    private LinearLayout mAlbumDownLl;

    /**
     * 相册适配器对象
     */
    private WatchAlbumPreviewAdapter mAlbumPreviewAdapter;

    /**
     * 是否展开全部相册
     */
    private boolean mIsAlbumExpand;

    /**
     * 相册删除权限
     */
    private boolean mHasDeletePermission;

    /**
     * 查看的图片下标
     */
    private int mAlbumPosition;

    /**
     * 保存的所有相册信息
     */
    private List<WatchAlbumPhotoBean> mAlbumPhotoList;

    /**
     * 顶部消失动画
     */
    private Animation mTitleBarDismissAnimation;

    /**
     * 底部消失动画
     */
    private Animation mBottomDismissAnimation;

    /**
     * 顶部出现动画
     */
    private Animation mTitleBarShowAnimation;

    /**
     * 底部出现动画
     */
    private Animation mBottomShowAnimation;

    /**
     * 标识顶部消失动画和出现动画切换的开关
     */
    private boolean mIsTitleDismiss = true;

    /**
     * 动画序列
     */
    private FixSizeLinkedList<Animation> mTitleQueueList = new FixSizeLinkedList<>(2);

    private FixSizeLinkedList<Animation> mBottomQueueList = new FixSizeLinkedList<>(2);

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Forces fontScale back to 1 on every lookup, so this screen's text ignores the system
        // font size setting.
        if (res != null) {           //fontScale字体系数
            if (res.getConfiguration().fontScale != 1) {
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;
                //若影响res的display metrics,传入参数修改
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //fontScale字体系数
        if (newConfig.fontScale != 1) {
            // Calls getResources() only for its side effect of resetting fontScale before the
            // superclass handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_album_preview;
    }

    @Override
    public void initData() {
        mAlbumPhotoList = WatchAlbumHelper.getInstance().getShowAlbumList();
        if (getIntent() != null) {
            mAlbumPosition = IntentHelper.getIntSafe(getIntent(), ALBUM_POSITION, DEFAULT_INDEX);
            mIsAlbumExpand = IntentHelper.getBooleanSafe(getIntent(), IS_ALBUM_EXPAND, false);
            mHasDeletePermission = IntentHelper.getBooleanSafe(getIntent(), HAS_DELETE_PERMISSION, false);
        }
        // Expanded mode shows the multi-select checkbox and the count title and hides the bottom
        // bar. Partial mode shows the time subtitle and the download and delete actions.
        if (mIsAlbumExpand) {
            //全部相册切换显示多选控件
            mBarLeftDescTv.setVisibility(View.GONE);
            mAlbumPreviewCb.setVisibility(View.VISIBLE);
            mAlbumOperateViewLl.setVisibility(View.GONE);
            mBarLeftTv.setText(String.format(getString(R.string.kidswatch_album_select_number),
                    WatchAlbumHelper.getInstance().getSelectAlbumList().size()));
        } else {
            //部分相册时间显示，
            mBarLeftDescTv.setVisibility(View.VISIBLE);
            mAlbumPreviewCb.setVisibility(View.GONE);
            mAlbumOperateViewLl.setVisibility(View.VISIBLE);
            // The delete action appears only with delete permission. The bottom show animation
            // re-applies this rule every time the bar reappears.
            mAlbumDeleteLl.setVisibility(mHasDeletePermission ? View.VISIBLE : View.GONE);
        }
        //相册详情适配器
        mAlbumPreviewAdapter = new WatchAlbumPreviewAdapter(mAlbumPhotoList);
        mAlbumVp.setAdapter(mAlbumPreviewAdapter);
        mAlbumVp.setCurrentItem(mAlbumPosition);
        // setCurrentItem(0) on a pager already at index 0 fires no page change, so the checkbox
        // state and title for the first photo would never be set without this manual call.
        if (mAlbumPosition == DEFAULT_INDEX) {
            //停留在首页时不会回调onPageSelected，需手动调用
            this.onPageSelected(DEFAULT_INDEX);
        }
        initAnimation();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mPreviewRootView = findViewById(R.id.photo_review_root_view);
        mBarLeftLl = (LinearLayout) findViewById(R.id.ll_bar_left);
        mBarViewRl = (RelativeLayout) findViewById(R.id.rl_bar_view);
        mBarLeftTv = (HwTextView) findViewById(R.id.tv_bar_left);
        mBarLeftDescTv = (HwTextView) findViewById(R.id.tv_bar_left_desc);
        mAlbumPreviewCb = (CheckBox) findViewById(R.id.cb_album_preview);
        mAlbumOperateViewLl = (LinearLayout) findViewById(R.id.ll_album_operate_view);
        mAlbumVp = (ViewPagerFixed) findViewById(R.id.vp_album);
        mAlbumDeleteLl = (LinearLayout) findViewById(R.id.ll_album_delete);
        mAlbumDownLl = (LinearLayout) findViewById(R.id.ll_album_download);
        mAlbumVp.addOnPageChangeListener(this);
        mBarLeftLl.setOnClickListener(this);
        mAlbumDeleteLl.setOnClickListener(this);
        mAlbumDownLl.setOnClickListener(this);
        //顶部标题栏按可见区域顶部留出间距
        mBarViewRl.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            mBarViewRl.setPadding(0, rect.top, 0, 0);
        });
        mAlbumPreviewCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //仅处理用户点击引起的选中变化
            if (!buttonView.isPressed()) {
                return;
            }
            if (isChecked) {
                // At most 100 photos can be selected. Reaching the cap shows a toast and reverts
                // the box to unchecked.
                if (WatchAlbumHelper.getInstance().getSelectAlbumList().size() >= 100) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(),
                            String.format(getString(R.string.kidswatch_album_select_number_max), 100));
                    mAlbumPreviewCb.setChecked(false);
                    return;
                }
                // mAlbumPosition is the current page, kept up to date by onPageSelected.
                WatchAlbumHelper.getInstance().addSelectAlbum(mAlbumPhotoList.get(mAlbumPosition));
            } else {
                WatchAlbumHelper.getInstance().removeSelectAlbum(mAlbumPhotoList.get(mAlbumPosition));
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Fast repeated taps are ignored. Every return path must call onClickEventExit to close
        // the instrumentation pairing.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.ll_bar_left) {
            finish();
        } else if (view.getId() == R.id.ll_album_download) {
            String[] permissions = PermissionUtil.STORAGE_PERMISSIONS;
            // From Android 13 (Tiramisu), image access is requested as READ_MEDIA_IMAGES instead
            // of the general storage permissions.
            if (SysUtil.isAndroidTiramisuOrAbove()) {
                permissions = new String[]{ "android.permission.READ_MEDIA_IMAGES" };
            }
            String[] deniedPermissions = PermissionUtil.getDeniedPermissions(SystemServiceManager.getAppContext(), permissions);
            // The download runs at once when nothing is denied. Otherwise it runs only from
            // onGranted after the request.
            if (deniedPermissions.length > 0) {
                PermissionUtil.checkAndRequestPermissions(SystemServiceManager.getAppContext(), permissions, new SuperPermissionCallback(SystemServiceManager.getAppContext()) {
                    @Override
                    public void onGranted(String[] perms) {
                        downloadPhoto();
                    }
                });
            } else {
                downloadPhoto();
            }
        } else if (view.getId() == R.id.ll_album_delete) {
            // The position is checked against the size because deletions can shrink the list while
            // a position still points past its end.
            if (mAlbumPhotoList != null && mAlbumPosition < mAlbumPhotoList.size()) {
                WatchAlbumUtil.showSingleDeleteDialog(this,
                        mAlbumPhotoList.get(mAlbumPosition).getId());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void downloadPhoto() {
        if (mAlbumPhotoList != null && mAlbumPosition < mAlbumPhotoList.size()) {
            WatchAlbumHttp.getInstance().downloadImage(new String[]{mAlbumPhotoList.get(mAlbumPosition).getUrl()});
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored before the null check, so later clicks use the page actually
        // shown.
        mAlbumPosition = position;
        Console.log.i(TAG, "onPageSelected position = " + position);
        if (mAlbumPhotoList == null) {
            return;
        }
        if (position < mAlbumPhotoList.size()) {
            WatchAlbumPhotoBean albumPhotoBean = mAlbumPhotoList.get(position);
            List<WatchAlbumPhotoBean> selectAlbumList = WatchAlbumHelper.getInstance().getSelectAlbumList();
            boolean isAlbumSelect = false;
            // A photo counts as selected when its id matches one in the shared selection list.
            for (int i = 0; i < selectAlbumList.size(); i++) {
                if (albumPhotoBean.getId() == selectAlbumList.get(i).getId()) {
                    isAlbumSelect = true;
                    break;
                }
            }
            mAlbumPreviewCb.setChecked(isAlbumSelect);
            // The date and time title is shown only in partial mode. In expanded mode the title
            // holds the selection count.
            if (!mIsAlbumExpand) {
                formatTitleTime(albumPhotoBean.getCreateTime());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //未使用
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //未使用
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAlbumSelectEvent(WatchAlbumEvent.WatchAlbumSelectEvent event) {
        // Refreshes the selected count whenever the selection changes elsewhere.
        mBarLeftTv.setText(String.format(getString(R.string.kidswatch_album_select_number),
                WatchAlbumHelper.getInstance().getSelectAlbumList().size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAlbumDeleteEvent(WatchAlbumEvent.WatchAlbumDeleteEvent event) {
        // A null id list leaves the list and adapter untouched.
        if (event.ids == null) {
            return;
        }
        for (int i = 0; i < event.ids.length; i++) {
            // Walks backwards so that remove(j) shifts only the entries already checked, and no
            // matching neighbour is skipped. Every entry with a matching id is removed, including
            // duplicates.
            for (int j = mAlbumPhotoList.size() - 1; j >= 0; j--) {
                if (mAlbumPhotoList.get(j).getId() == event.ids[i]) {
                    mAlbumPhotoList.remove(j);
                }
            }
        }
        // The adapter receives the pruned list and redraws all pages.
        mAlbumPreviewAdapter.setData(mAlbumPhotoList);
        mAlbumPreviewAdapter.notifyDataSetChanged();
    }

    private void initAnimation() {
        // 顶部相册标题隐藏动画
        mTitleBarDismissAnimation = AnimationUtils.loadAnimation(this, R.anim.kidswatch_basic_info_dismiss_anim);
        mTitleBarDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar is set to GONE only after the animation ends, so the slide-out stays
                // visible while it plays.
                mBarViewRl.setVisibility(View.GONE);
                // Drops the entry for the animation that just ended. If a tap queued another one
                // meanwhile, only the opposite animation is replayed, and the queue is then
                // emptied so nothing runs twice.
                if(mTitleQueueList.size() > 0) {
                    mTitleQueueList.removeFirst();
                }
                if(mTitleQueueList.size() > 0){
                    Animation lastAnimation = mTitleQueueList.getLast();
                    if (lastAnimation == mTitleBarShowAnimation) {
                        mBarViewRl.startAnimation(lastAnimation);
                    }
                    mTitleQueueList.clear();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //do nothing
            }
        });

        // 显示顶部相册标题动画
        mTitleBarShowAnimation = AnimationUtils.loadAnimation(this, R.anim.kidswatch_basic_info_show_anim);
        mTitleBarShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The bar becomes visible as the animation starts, so the slide-in can be seen.
                mBarViewRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mTitleQueueList.size() > 0) {
                    mTitleQueueList.removeFirst();
                }
                if(mTitleQueueList.size() > 0){
                    Animation lastAnimation = mTitleQueueList.getLast();
                    if (lastAnimation == mTitleBarDismissAnimation) {
                        mBarViewRl.startAnimation(lastAnimation);
                    }
                    mTitleQueueList.clear();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //do nothing
            }
        });

        //向下滚动到底部消失动画
        mBottomDismissAnimation = AnimationUtils.loadAnimation(this, R.anim.kidswatch_exit_to_bottom);
        mBottomDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAlbumOperateViewLl.setVisibility(View.GONE);
                if(mBottomQueueList.size() > 0) {
                    mBottomQueueList.removeFirst();
                }
                if(mBottomQueueList.size() > 0){
                    Animation lastAnimation = mBottomQueueList.getLast();
                    if (lastAnimation == mBottomShowAnimation) {
                        mAlbumOperateViewLl.startAnimation(lastAnimation);
                    }
                    mBottomQueueList.clear();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //do nothing
            }
        });
        // 从底部向上滑动显示底部操作布局到中间位置动画
        mBottomShowAnimation = AnimationUtils.loadAnimation(this, R.anim.kidswatch_enter_from_bottom);
        mBottomShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The bar is made visible and the delete permission rule is re-applied as the
                // slide-in starts.
                mAlbumOperateViewLl.setVisibility(View.VISIBLE);
                mAlbumDeleteLl.setVisibility(mHasDeletePermission ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mBottomQueueList.size() > 0) {
                    mBottomQueueList.removeFirst();
                }
                if(mBottomQueueList.size() > 0){
                    Animation lastAnimation = mBottomQueueList.getLast();
                    if (lastAnimation == mBottomDismissAnimation) {
                        mAlbumOperateViewLl.startAnimation(lastAnimation);
                    }
                    mBottomQueueList.clear();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //do nothing
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchPreviewClickEvent(WatchPreviewClickEvent event) {
        // Each tap flips between hiding and showing the bars. The first tap hides them, since
        // mIsTitleDismiss starts true.
        startTitleAnimation(mIsTitleDismiss ? mTitleBarDismissAnimation : mTitleBarShowAnimation);
        // In expanded mode the bottom bar is never shown, so it is not animated either.
        if (!mIsAlbumExpand) {
            startBottomAnimation(mIsTitleDismiss ? mBottomDismissAnimation : mBottomShowAnimation);
        }
        if (SysUtil.isDarkMode(this)) {
            mPreviewRootView.setBackgroundResource(R.color.kidswatch_common_page_background_color);
            setFontSystemBar(false);
        } else {
            // In light mode the background turns black while the bars are hidden and returns to
            // the page colour when they come back. In dark mode it always stays the page colour.
            mPreviewRootView.setBackgroundResource(mIsTitleDismiss ? R.color.common_black : R.color.kidswatch_common_page_background_color);
            // isDarkMode() is false in this branch, so the argument is true exactly when the bars
            // are being shown again.
            setFontSystemBar(SysUtil.isDarkMode(this) == mIsTitleDismiss);
        }
        mIsTitleDismiss = !mIsTitleDismiss;
    }

    private void startBottomAnimation(Animation animation) {
        mBottomQueueList.add(animation);
        if (mAlbumOperateViewLl != null) {
            if (mAlbumOperateViewLl.getAnimation() != null) {
                // Cancelling a started animation runs its onAnimationEnd. That sets the final
                // visibility and pops the queue, so the visibility test below sees the settled
                // state.
                mAlbumOperateViewLl.getAnimation().cancel();//清除动画
            }
            // && binds tighter than ||. The animation starts only when it changes the state: show
            // while GONE, or dismiss while VISIBLE. A request that matches the current state is
            // left in the queue for the end callbacks to trim.
            if (mAlbumOperateViewLl.getVisibility() == View.GONE && animation == mBottomShowAnimation
                    || mAlbumOperateViewLl.getVisibility() == View.VISIBLE && animation == mBottomDismissAnimation) {
                mAlbumOperateViewLl.startAnimation(animation);
            }
        }
    }

    private void startTitleAnimation(Animation animation) {
        mTitleQueueList.add(animation);
        if (mBarViewRl != null) {
            if (mBarViewRl.getAnimation() != null) {
                mBarViewRl.getAnimation().cancel();
            }
            if (mBarViewRl.getVisibility() == View.GONE && animation == mTitleBarShowAnimation
                    || mBarViewRl.getVisibility() == View.VISIBLE && animation == mTitleBarDismissAnimation) {
                mBarViewRl.startAnimation(animation);
            }
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Expects a 14-digit yyyyMMddHHmmss string. The medium date goes to the title and the short
     * time to the subtitle, both in the default locale. An empty or unparsable value is logged and
     * leaves both texts unchanged.
     */
    public void formatTitleTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            LogUtil.log(TAG, "formatTitleTime createtime is empty");
            return;
        }
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date date = df.parse(createTime);
            DateFormat df2 = DateFormat.getDateInstance(DateFormat.MEDIUM);
            String strDate = df2.format(date);
            mBarLeftTv.setText(strDate);

            DateFormat df1 = DateFormat.getTimeInstance(DateFormat.SHORT);
            String strTime = df1.format(date);
            mBarLeftDescTv.setText(strTime);
        } catch (Exception e) {
            LogUtil.log(TAG, "formatTitleTime exception: " + e);
        }
    }
}
