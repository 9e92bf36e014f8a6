/*
 * Runs a conversation screen that shows a paged message list and lets the user send text, emoji,
 * voice recordings and photos, and also copy, save or delete messages. The conversation id from
 * the launch extras goes to WeChatFlowViewModel. The activity then renders what that view model
 * publishes through LiveData: message pages, single new messages, recording status and the current
 * input mode. EventBus events bring send results, retries, history clearing and the emoji
 * catalogue, so the activity registers in initData and unregisters in onDestroy. Panels change
 * mainly by writing a mode to the view model and reacting in the mode observer. messageDataList is
 * the list the chat adapter is built on, with TIME entries placed between real messages.
 */
package com.dorbebex.kidswatch.app.business.wechat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.watchnumber.WatchNumberEditActivity;
import com.dorbebex.kidswatch.app.business.wechat.adapters.WeChatEmojiFragmentAdapter;
import com.dorbebex.kidswatch.app.business.wechat.adapters.WeChatFlowRecyclerAdapter;
import com.dorbebex.kidswatch.app.business.wechat.adapters.WeChatMoreAdapter;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessage;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageContent;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageStatus;
import com.dorbebex.kidswatch.app.business.wechat.divider.WeChatSpaceItemDecoration;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatEvent;
import com.dorbebex.kidswatch.app.business.wechat.media.WeChatMediaPlayer;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatEmojiModel;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatMoreModel;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatPhotoPreviewModel;
import com.dorbebex.kidswatch.app.business.wechat.popup.WeChatPromptView;
import com.dorbebex.kidswatch.app.business.wechat.popup.WeChatRecordPopView;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.business.wechat.utils.TextUtil;
import com.dorbebex.kidswatch.app.business.wechat.utils.WindowUtil;
import com.dorbebex.kidswatch.app.business.wechat.viewmodels.WeChatFlowViewModel;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonMenuData;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonMenuPopup;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.common.util.FileUtils;
import com.dorbebex.kidswatch.app.common.util.KeyboardUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.hihonor.magichome.utils.UriUtil;
import com.dorbebex.kidswatch.app.core.KeyboardStateHelper;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.permission.PermissionCallback;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;
import com.dorbebex.kidswatch.app.core.permission.SuperPermissionCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信聊天界面
 */
@NBSInstrumented
@Route(path = "/kidswatch/WeChatFlowActivity")
public class WeChatFlowActivity extends WeChatBaseActivity
    implements XRecyclerView.LoadingListener, ActivityResultCallback<Uri> {
    private static final String TAG = "WeChatFlowActivity";

    private boolean keyboardOpen;

    /**
     * Main-looper handler for the delayed recording start, the posted scroll-to-bottom and the
     * refresh-complete fallback; onDestroy drops everything still queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private XRecyclerView chatRecyclerView;

    /**
     * Whether the view model reports older history remaining; after each page it decides whether
     * pull-to-refresh stays enabled.
     */
    private boolean isHasMore;

    private WeChatFlowRecyclerAdapter chatFlowAdapter;

    /**
     * Required launch extra: when it is empty the activity finishes before any view model work. It
     * also filters incoming message events so only this conversation's messages are shown.
     */
    private String currentConversationId;

    private String chatTitle;

    private WeChatFlowViewModel chatFlowViewModel;

    private View inputView;

    private TextView recordView;

    private EditText editView;

    private ImageView sendView;

    private View mRootView;

    private ImageView switchView;

    private ImageView moreView;

    private View moreRootView;

    private CommonMenuPopup menuPopup;

    private LinearLayoutManager layoutManager;

    /**
     * Mirror of the last mode the view model published; the toolbar click handlers compare against
     * it so that tapping an active panel's icon returns to TEXT.
     */
    private WeChatInputMode currentInputMode = WeChatInputMode.TEXT;

    private boolean isGroup;

    private WeChatRecordPopView recordPopView;

    /**
     * Registered in initData with SelectPhotoContract and this activity as the result callback, so
     * picked images arrive in onActivityResult(Uri).
     */
    private ActivityResultLauncher selectLaunch;

    /**
     * Camera launcher whose result callback reads mCameraFile rather than the returned intent.
     */
    private ActivityResultLauncher takePhotoLaunch;

    /**
     * Target file of the pending camera capture; kept in a field because the capture result
     * arrives later and only this path is read then.
     */
    private File mCameraFile;

    /**
     * True while the delete bar replaces the input bar; item taps toggle delete marks only in this
     * state, and the right title button then cancels the selection.
     */
    private boolean currentSelectMode = false;

    private View deleteView;

    private KeyboardStateHelper keyboardStateHelper;

    /**
     * Panel heights in pixels from resources: the min size is used for the action grid, the max
     * size is the emoji panel's fallback before any keyboard height has been measured.
     */
    private int moreMinHeight;

    private int moreMaxHeight;

    /**
     * Backing list handed to the chat adapter. First pages are appended, older pages are inserted
     * at index 0, and live messages are appended after a TIME entry when one is produced.
     */
    private final List<WeChatMessageData> messageDataList = new ArrayList<>();

    private ImageView transitionView;

    /**
     * Maps each message's unique id to its index in the adapter data; findAllImage rebuilds it
     * when an image is tapped, and onActivityReenter reads it to find the shared element view.
     */
    private final HashMap<String, Integer> positionMap = new HashMap<>();

    private View emptyView;

    private ImageView emojiView;

    private View emojiRootView;

    private TabLayout emojiTabLayout;

    private ViewPager2 emojiViewPager;

    private WeChatPromptView chatPromptView;

    /**
     * Last emoji JSON applied, so a repeated identical EmojiEvent does not rebuild the pager and
     * its tabs.
     */
    private String currentEmojiJson;

    private XRecyclerView moreRecyclerView;

    /**
     * Message last long-pressed; the prompt menu's copy, save, multi-select and single-delete
     * actions all act on it.
     */
    private WeChatMessageData currentMessage;

    /**
     * When the microphone permission is granted after a record press, only the button label is
     * reset; recording does not start until the user presses again.
     */
    final PermissionCallback recordCallback = new SuperPermissionCallback(this) {
        @Override
        public void onGranted(String[] grantedPermissions) {
            recordView.setText(R.string.wechat_press_to_record);
        }
    };

    // Starts recording after the press delay, asking for the microphone permission first if needed
    private final Runnable recordRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            // A zero-length denied array means RECORD_AUDIO is already held, so recording starts
            // at once; otherwise the request goes out and recordCallback handles the grant.
            if (PermissionUtil.getDeniedPermissions(WeChatFlowActivity.this, permissions).length == 0) {
                chatFlowViewModel.startRecord();
            } else {
                PermissionUtil.checkAndRequestPermissions(WeChatFlowActivity.this, permissions,
                    recordCallback);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_wechat_flow_layout;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        // Extras read are conversationId, isGroup (true when the key is missing) and title, which
        // becomes the title bar's left text.
        Intent intent = getIntent();
        if (intent != null) {
            BaseBundle bundle = IntentHelper.getExtrasSafe(intent);
            if (bundle != null) {
                currentConversationId = bundle.getString("conversationId");
                isGroup = bundle.getBoolean("isGroup", true);
                chatTitle = bundle.getString("title");
            }
        }

        // Returning here skips the view model, the launchers and the observers, which is why
        // onDestroy null-checks the view model. The EventBus registration above has already
        // happened and is undone in onDestroy.
        if (TextUtils.isEmpty(currentConversationId)) {
            finish();
            return;
        }

        commonTitleBar.setLeftText(chatTitle);

        chatFlowViewModel = new ViewModelProvider(this).get(WeChatFlowViewModel.class);
        // The conversation id is set before any observer is attached or any page is fetched.
        chatFlowViewModel.setConversationId(currentConversationId);

        // Launched with null because SelectPhotoContract ignores its input; results come back
        // through this activity's onActivityResult(Uri).
        selectLaunch =
            registerForActivityResult(new SelectPhotoContract(), WeChatFlowActivity.this);

        // Grant callback for the gallery path: once the media or storage permission arrives, it
        // opens the picker.
        PermissionCallback permissionCallback = new SuperPermissionCallback(WeChatFlowActivity.this) {
            @Override
            public void onGranted(String[] grantedPermissions) {
                if (selectLaunch != null) {
                    selectLaunch.launch(null);
                }
            }
        };
        // The camera writes into mCameraFile through EXTRA_OUTPUT, so on RESULT_OK that file's
        // path is sent as an image; a cancelled capture, or a path that is not a file, sends
        // nothing.
        takePhotoLaunch =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    if (mCameraFile != null && mCameraFile.isFile()) {
                        chatFlowViewModel.sendImageMessage(mCameraFile.getPath());
                    }
                }
            });

        // Grid items are handled by their index in the list getMoreData(isGroup) returns: 0
        // gallery, 1 camera, 2 video call, 3 phone call; any other index does nothing.
        WeChatMoreAdapter adapter = new WeChatMoreAdapter(chatFlowViewModel.getMoreData(isGroup));
        moreRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(
            (CommonRecyclerAdapter.ItemClickListener<WeChatMoreModel>) (view, position, model) -> {
                switch (position) {
                    case 0:
                        String[] permissions;
                        // Android 13 and later ask for the media-images permission; earlier
                        // versions ask for external storage write.
                        if (SysUtil.isAndroidTiramisuOrAbove()) {
                            permissions = new String[] {Manifest.permission.READ_MEDIA_IMAGES};
                        } else {
                            permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        }
                        // With the permission already held the picker opens immediately; otherwise
                        // the request runs and permissionCallback opens the picker on grant.
                        if (PermissionUtil.getDeniedPermissions(this, permissions).length == 0) {
                            if (selectLaunch != null) {
                                selectLaunch.launch(null);
                            }
                        } else {
                            PermissionUtil.checkAndRequestPermissions(this, permissions,
                                permissionCallback);
                        }

                        break;
                    case 1:
                        // The camera opens only from the grant callback, through launchCamera with
                        // this activity.
                        PermissionUtil.checkAndRequestPermissions(this,
                            new String[] {Manifest.permission.CAMERA},
                            new SuperPermissionCallback(this) {
                                @Override
                                public void onGranted(String[] grantedPermissions) {
                                    launchCamera(WeChatFlowActivity.this);
                                }
                            });
                        break;
                    case 2:
                        // Without a network connection a toast is shown and the route to the video
                        // call screen is not followed.
                        if (!NetworkUtil.isNetworkConnected(this)) {
                            SystemUtils.showToast(this,
                                getString(R.string.kidswatch_no_network));
                            return;
                        }
                        ARouter.getInstance().build("/kidswatch/WatchVideoCallActivity").navigation();
                        break;
                    case 3:
                        // The permission is requested with the application context, so the grant
                        // callback first checks that this activity is neither destroyed nor
                        // finishing before it starts any screen.
                        PermissionUtil.checkAndRequestPermissions(
                            SystemServiceManager.getAppContext(), new String[] {Manifest.permission.CALL_PHONE},
                            new SuperPermissionCallback(SystemServiceManager.getAppContext()) {
                                @Override
                                public void onGranted(String[] grantedPermissions) {
                                    if (!WeChatFlowActivity.this.isDestroyed() && !WeChatFlowActivity.this.isFinishing()) {
                                        Intent intent1 = new Intent(Intent.ACTION_CALL);
                                        DeviceInfo deviceInfo =
                                            WatchDeviceManager.getInstance().getCurrentDevice();
                                        // Dials the current device's stored phone number. With no
                                        // current device or an empty number, it shows a toast and
                                        // opens WatchNumberEditActivity with an empty phone extra.
                                        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.phone)) {
                                            intent1.setData(Uri.parse("tel:" + deviceInfo.phone));
                                            IntentHelper.startActivitySafe(WeChatFlowActivity.this, intent1,
                                                WeChatFlowActivity.TAG);
                                        } else {
                                            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                                R.string.kidswatch_phone_number_empty);
                                            Intent intentWatch = new Intent(WeChatFlowActivity.this,
                                                WatchNumberEditActivity.class);
                                            intentWatch.putExtra("phone", "");
                                            IntentHelper.startActivitySafe(WeChatFlowActivity.this, intentWatch,
                                                WeChatFlowActivity.TAG);
                                        }
                                    }
                                }
                            });
                        break;
                    default:
                        break;
                }
            });

        // Sender names are shown only in group conversations.
        chatFlowAdapter.setNameShow(isGroup);

        // Observers are attached first. IDLE then collapses every panel and hides the keyboard,
        // the emoji catalogue is requested, and the first message page is loaded.
        initLiveDataObserve();
        chatFlowViewModel.setInputMode(WeChatInputMode.IDLE);
        chatFlowViewModel.getEmojiList();

        requestMessage();
    }

    @Override
    public void initView() {
        mRootView = findViewById(R.id.wechat_flow_cl);
        chatRecyclerView = findViewById(R.id.wechat_flow_rv);
        editView = findViewById(R.id.wechat_input_et);
        recordView = findViewById(R.id.wechat_record_tv);
        switchView = findViewById(R.id.wechat_switch_btn);
        moreView = findViewById(R.id.wechat_more_iv);
        moreRootView = findViewById(R.id.wechat_more_view);
        inputView = findViewById(R.id.wechat_input_layout);
        deleteView = findViewById(R.id.wechat_delete_view);
        sendView = findViewById(R.id.wechat_send_iv);
        // Send starts dimmed; the text watcher set up in initKeyboard raises it to full alpha once
        // the field has content.
        sendView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
        emojiView = findViewById(R.id.wechat_emoji_iv);
        transitionView = findViewById(R.id.wechat_transition_view);
        emptyView = findViewById(R.id.wechat_empty_view);
        moreRecyclerView = findViewById(R.id.wechat_more_recycler);
        moreRecyclerView.setLoadingMoreEnabled(false);
        moreRecyclerView.setPullRefreshEnabled(false);
        // Four-column grid for the action items; the grid has both refresh and load-more turned
        // off.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        moreRecyclerView.setLayoutManager(gridLayoutManager);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        // Older history is loaded only through pull-to-refresh at the top; load-more at the bottom
        // is off and onLoadMore is empty.
        chatRecyclerView.setLoadingMoreEnabled(false);
        chatRecyclerView.setPullRefreshEnabled(true);
        chatRecyclerView.setPullRefreshNow(false);
        chatRecyclerView.setRefreshProgressStyle(1);
        chatRecyclerView.setLoadingListener(this);

        chatFlowAdapter = new WeChatFlowRecyclerAdapter(messageDataList);
        chatRecyclerView.setAdapter(chatFlowAdapter);
        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag dismisses any open long-press menu so it does not stay over
                // content that has scrolled away.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && chatPromptView != null) {
                    chatPromptView.dismiss();
                }
            }
        });

        emojiRootView = findViewById(R.id.wechat_emoji_view);
        emojiTabLayout = emojiRootView.findViewById(R.id.emoji_tab_layout);
        emojiViewPager = emojiRootView.findViewById(R.id.emoji_view_pager);
        // Tab highlight follows the pager: the tab of a newly selected page gets the selector
        // background on its icon, and the tab losing selection has its background cleared.
        emojiTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        AutoLoadImageView imageView =
                            tabView.findViewById(R.id.wechat_emoji_tab_icon);
                        imageView.setBackground(null);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        emojiViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = emojiTabLayout.getTabAt(position);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        AutoLoadImageView imageView =
                            tabView.findViewById(R.id.wechat_emoji_tab_icon);
                        imageView.setBackgroundResource(R.drawable.kidswatch_wechat_emoji_tab_selector);
                    }
                }
            }
        });

        moreMinHeight = getResources().getDimensionPixelSize(R.dimen.wechat_input_more_min_height);
        moreMaxHeight = getResources().getDimensionPixelSize(R.dimen.wechat_input_more_max_height);
        chatRecyclerView.addItemDecoration(new WeChatSpaceItemDecoration(this));
        chatPromptView = new WeChatPromptView(this);
        recordPopView = new WeChatRecordPopView(this);

        // The click, keyboard and record wiring below uses chatPromptView, recordPopView and the
        // chat adapter, all of which are created above.
        setLightNavigationBar();
        initViewClick();
        initKeyboard();
        initRecord();
    }

    @SuppressLint({})
    private void initRecord() {
        recordView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press and hold: recording begins only if the finger stays down for 600 ms. A
                    // release before then removes the pending runnable, so a short tap never
                    // starts a recording.
                    mHandler.postDelayed(recordRunnable, 600);
                    recordView.setBackgroundResource(
                        R.drawable.kidswatch_wechat_record_blank_bg_selected);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Every release or cancel also calls stopRecord and restores the idle
                    // background, whether or not the delayed start has run.
                    mHandler.removeCallbacks(recordRunnable);
                    chatFlowViewModel.stopRecord();
                    recordView.setBackgroundResource(R.drawable.kidswatch_wechat_record_blank_bg);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move event switches between willCancelRecord and resumeRecord,
                    // depending on whether WindowUtil.isCancelled reports the pointer position as
                    // a cancel.
                    if (WindowUtil.isCancelled(v, event)) {
                        chatFlowViewModel.willCancelRecord();
                    } else {
                        chatFlowViewModel.resumeRecord();
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed by this listener.
            return false;
        });
    }

    @SuppressLint({})
    private void initViewClick() {
        sendView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            sendTextMessage();
            NBSActionInstrumentation.onClickEventExit();
        });
        // Prompt menu actions by type: 0 copies the text, 1 saves the image, 2 enters multi-select
        // and 3 asks to delete the single message.
        chatPromptView.setOnSelectClickListener(currentType -> {
            chatPromptView.dismiss();
            switch (currentType) {
                case 0:
                    if (currentMessage != null) {
                        WeChatMessageContent content = currentMessage.messageContent;
                        if (content != null) {
                            String text = content.text;
                            // Only non-empty text is copied, as a plain clip labelled text,
                            // followed by a confirmation toast.
                            if (!TextUtils.isEmpty(text)) {
                                ClipboardManager cm =
                                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("text", text);
                                cm.setPrimaryClip(mClipData);
                                SystemUtils.showToast(this, R.string.wechat_message_copy_done);
                            }
                        }
                    }
                    break;
                case 1:
                    // Saving first requests the CAMERA permission. The remote url is preferred,
                    // and the local path is used when the url is empty.
                    PermissionUtil.checkAndRequestPermissions(this,
                        new String[] {Manifest.permission.CAMERA}, new SuperPermissionCallback(this) {
                            @Override
                            public void onGranted(String[] grantedPermissions) {
                                if (currentMessage != null
                                    && currentMessage.messageContent != null) {
                                    String url = currentMessage.messageContent.url;
                                    String imageUrl =
                                        TextUtils.isEmpty(url) ? currentMessage.messageContent.localPath : url;
                                    chatFlowViewModel.saveImageToGallery(WeChatFlowActivity.this,
                                        imageUrl);
                                }
                            }
                        });
                    break;
                case 2:
                    KeyboardUtils.hideKeyboard(mRootView);
                    // Multi-select hides the keyboard, starts with the long-pressed message
                    // already marked, swaps the input bar for the delete bar and sets the cancel
                    // text on the title's right side.
                    currentSelectMode = true;
                    if (currentMessage != null) {
                        currentMessage.isDelete = 1;
                    }
                    chatFlowAdapter.setShowSelect(true);
                    chatFlowAdapter.notifyDataSetChanged();
                    inputView.setVisibility(View.GONE);
                    deleteView.setVisibility(View.VISIBLE);
                    commonTitleBar.setRightText(R.string.kidswatch_common_ui_cancel);
                    commonTitleBar.showRightBtn(false);
                    break;
                case 3:
                    showDeleteDialog(true);
                    break;
            }
        });
        // A long press remembers the message and opens the prompt menu beside the row, passing
        // whether the message is the user's own. The third flag is true only for TEXT, and only
        // IMAGE uses the four-argument form.
        chatFlowAdapter.setItemOnLongListener((item, position, data) -> {
            if (data == null) {
                return;
            }

            currentMessage = data;
            boolean isJustMe = data.isMe();
            if (TextUtils.equals(data.messageType, "TEXT")) {
                if (chatPromptView != null) {
                    chatPromptView.showAtView(item, isJustMe, true);
                }
            } else if (TextUtils.equals(data.messageType, "IMAGE")) {
                if (chatPromptView != null) {
                    chatPromptView.showAtView(item, isJustMe, false, true);
                }
            } else {
                if (chatPromptView != null) {
                    chatPromptView.showAtView(item, isJustMe, false);
                }
            }
        });
        // The preview gets every image in list order plus the tapped image's index, which is 0 if
        // its id is not found. The transition name is the message's unique id, which
        // onActivityReenter uses to map back.
        chatFlowAdapter.setImageClickListener((view, position, data) -> {
            WeChatMessageContent messageContent = data.messageContent;
            if (messageContent == null) {
                return;
            }

            int index = 0;
            List<WeChatPhotoPreviewModel> lists = findAllImage();
            for (int i = 0; i < lists.size(); i++) {
                if (data.getUniqueId().equals(lists.get(i).id)) {
                    index = i;
                    break;
                }
            }
            Intent intent = new Intent(WeChatFlowActivity.this, WeChatPhotoPreviewActivity.class);
            intent.putExtra("index", index);
            intent.putExtra("imageList", (Serializable) lists);
            startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    WeChatFlowActivity.this, view, data.getUniqueId())
                    .toBundle());
        });
        // A plain tap does nothing here outside select mode; inside it, the tap flips the delete
        // mark between 0 and 1 and redraws the list.
        chatFlowAdapter.setItemClickListener((item, position, data) -> {
            if (currentSelectMode) {
                if (data.isDelete == 1) {
                    data.isDelete = 0;
                } else {
                    data.isDelete = 1;
                }
                chatFlowAdapter.notifyDataSetChanged();
            }
        });
        deleteView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            showDeleteDialog(false);
            NBSActionInstrumentation.onClickEventExit();
        });

        // Each toolbar icon works as a toggle: tapping it while its mode is active goes back to
        // TEXT, and otherwise selects that mode. The mode observer makes the actual view changes.
        switchView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (currentInputMode != WeChatInputMode.AUDIO) {
                chatFlowViewModel.setInputMode(WeChatInputMode.AUDIO);
            } else {
                chatFlowViewModel.setInputMode(WeChatInputMode.TEXT);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        moreView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (currentInputMode != WeChatInputMode.MORE) {
                chatFlowViewModel.setInputMode(WeChatInputMode.MORE);
            } else {
                chatFlowViewModel.setInputMode(WeChatInputMode.TEXT);
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        emojiView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (currentInputMode != WeChatInputMode.EMOJI) {
                chatFlowViewModel.setInputMode(WeChatInputMode.EMOJI);
            } else {
                chatFlowViewModel.setInputMode(WeChatInputMode.TEXT);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Leaves multi-select: restores the input bar, clears the right title text and sets every
     * message's delete mark back to 0, so the next selection starts empty.
     */
    private void cancelSelectDelete() {
        currentSelectMode = false;
        inputView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.GONE);
        commonTitleBar.setRightText("");
        commonTitleBar.showRightBtn(true);

        List<WeChatMessageData> list = chatFlowAdapter.getData();
        Iterator<WeChatMessageData> iterator = list.iterator();
        while (iterator.hasNext()) {
            WeChatMessageData weChatMessageData = iterator.next();
            weChatMessageData.isDelete = 0;
        }

        chatFlowAdapter.setShowSelect(false);
        chatFlowAdapter.notifyDataSetChanged();
    }

    /**
     * Splits the adapter data: marked messages go to updateMessage, unmarked non-TIME messages are
     * kept, and old TIME entries are dropped so addTimeMessageForList can rebuild them for what
     * remains. For example, [TIME, A, B marked, TIME, C] keeps [A, C] and returns them with new
     * TIME entries; callers install the result with setData.
     */
    private List<WeChatMessageData> deleteWithTime() {
        List<WeChatMessageData> allList = chatFlowAdapter.getData();
        List<WeChatMessageData> removeList = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++) {
            WeChatMessageData data = allList.get(i);
            if (data.isDelete == 1) {
                chatFlowViewModel.updateMessage(data);
            } else if (!TextUtils.equals(data.messageType, "TIME")) {
                removeList.add(data);
            }
        }

        return chatFlowViewModel.addTimeMessageForList(removeList);
    }

    /**
     * Walks the whole adapter data once. It records every item's index in positionMap and turns
     * each IMAGE message that has content into a preview model; an IMAGE message without content
     * is indexed but left out of the list.
     */
    private List<WeChatPhotoPreviewModel> findAllImage() {
        int index = 0;
        List<WeChatPhotoPreviewModel> lists = new ArrayList<>();
        List<WeChatMessageData> weChatMessageDataList = chatFlowAdapter.getData();
        for (index = 0; index < weChatMessageDataList.size(); index++) {
            WeChatMessageData data = weChatMessageDataList.get(index);
            positionMap.put(data.getUniqueId(), index);
            if (TextUtils.equals(data.messageType, "IMAGE")) {
                WeChatPhotoPreviewModel model = new WeChatPhotoPreviewModel();
                if (data.messageContent != null) {
                    model.id = data.getUniqueId();
                    model.localPath = data.messageContent.localPath;
                    model.imageUrl = data.messageContent.url;
                    lists.add(model);
                }
            }
        }
        return lists;
    }

    @SuppressLint({})
    private void initLiveDataObserve() {
        chatFlowViewModel.onMessageListData().observe(this, data -> {
            LogUtil.logDebug("wechat", "onMessageListData change: " + data);

            isHasMore = data.hasMore;

            // The current adapter size separates a first page (size 0) from an older page
            // prepended through pull-to-refresh.
            int position = chatFlowAdapter.getData().size();

            List<WeChatMessageData> messageLists = data.messageList;
            // Consecutive pages overlap by one message. When the incoming page's last entry has
            // the same id as the first non-TIME message already shown, that entry is marked read
            // and dropped. For example, if the list starts [TIME, #41, ...] and the page ends with
            // #41, only the messages before #41 are inserted.
            if (position > 0 && messageDataList.size() > 0
                && messageLists.size() > 0) {
                int lastIndex = messageLists.size() - 1;
                WeChatMessage lastMessage = findLastMessage();
                if (lastMessage != null
                    && messageLists.get(lastIndex).messageId == lastMessage.messageId) {
                    chatFlowViewModel.markReadMessage(messageLists.get(messageLists.size() - 1));
                    messageLists.remove(lastIndex);
                }
            }

            // TIME entries are added to the page before it is placed, so both branches below
            // insert an already separated list.
            List<WeChatMessageData> listWithTime =
                chatFlowViewModel.addTimeMessageForList(messageLists);

            // On a first page that has entries, the newest stored message of the conversation
            // becomes its last-read message and the page's final entry is marked read. The list
            // then scrolls to the bottom, and the empty view shows only when the page was empty.
            if (position == 0) {
                if (listWithTime.size() > 0) {
                    WeChatMessage newMessage = WeChatRepository.getInstance()
                        .getMessageDao()
                        .getLastMessageByConversation(currentConversationId);
                    if (newMessage != null) {
                        WeChatRepository.getInstance()
                            .setLastMessageRead(currentConversationId, newMessage.messageId);
                        chatFlowViewModel.markReadMessage(listWithTime.get(listWithTime.size() - 1));
                    }
                }

                messageDataList.addAll(listWithTime);
                chatFlowAdapter.notifyDataSetChanged();
                layoutManager.scrollToPositionWithOffset(chatFlowAdapter.getItemCount(), 0);
                emptyView.setVisibility(listWithTime.size() > 0 ? View.GONE : View.VISIBLE);
            } else {
                // Older pages go in front and are announced as a range insert at 0, which keeps
                // the existing rows in place. refreshComplete ends the pull indicator.
                messageDataList.addAll(0, listWithTime);
                chatFlowAdapter.notifyItemRangeInserted(0, listWithTime.size());
                chatRecyclerView.refreshComplete();
            }
            // When the view model reports no more history, pull-to-refresh is turned off.
            chatRecyclerView.setPullRefreshEnabled(isHasMore);
        });
        // A single new or sent message hides the empty view and is appended, after a TIME entry
        // when one is needed.
        chatFlowViewModel.onMessageData().observe(this, data -> {
            LogUtil.logDebug("wechat", "message change: ");
            if (data != null) {
                emptyView.setVisibility(View.GONE);
                updateMessageWithTime(data);
            }
        });
        // TIME_TOO_SHORT only resets the label and shows a toast. The popup is dismissed in the
        // default branch, which covers every status not listed here.
        chatFlowViewModel.onRecordStatus().observe(this, status -> {
            switch (status) {
                case START:
                    recordView.setText(R.string.wechat_release_to_over);
                    recordPopView.showAtView(mRootView);
                    recordPopView.updateRecordingView();
                    break;
                case PAUSE:
                    recordPopView.updateCancelView();
                    break;
                case RESUME:
                    recordPopView.updateRecordingView();
                    break;
                case TIME_TOO_SHORT:
                    recordView.setText(R.string.wechat_press_to_record);
                    SystemUtils.showToast(this, R.string.wechat_record_too_short);
                    break;
                default:
                    recordView.setText(R.string.wechat_press_to_record);
                    recordPopView.dismiss();
                    break;
            }
        });
        // Every mode change first scrolls to the bottom, then shows one arrangement of the input
        // area.
        chatFlowViewModel.onInputModeChange().observe(this, mode -> {
            currentInputMode = mode;
            scrollToBottom();
            switch (mode) {
                case TEXT:
                    // INVISIBLE rather than GONE keeps the panel's height in the layout while the
                    // keyboard opens; onKeyboardClosed sets it GONE if TEXT is still the active
                    // mode.
                    moreRootView.setVisibility(View.INVISIBLE);
                    editView.setVisibility(View.VISIBLE);
                    recordView.setVisibility(View.GONE);
                    sendView.setVisibility(View.VISIBLE);

                    switchView.setImageResource(R.drawable.kidswatch_wechat_record_icon);
                    emojiView.setImageResource(R.drawable.kidswatch_wechat_emoji_icon);

                    KeyboardUtils.showKeyboard(editView);
                    break;
                case AUDIO:
                    moreRootView.setVisibility(View.GONE);
                    editView.setVisibility(View.GONE);
                    recordView.setVisibility(View.VISIBLE);
                    sendView.setVisibility(View.GONE);

                    switchView.setImageResource(R.drawable.kidswatch_wechat_input_icon);
                    emojiView.setImageResource(R.drawable.kidswatch_wechat_emoji_icon);

                    KeyboardUtils.hideKeyboard(mRootView);
                    break;
                case EMOJI:
                    editView.setVisibility(View.VISIBLE);
                    editView.clearFocus();
                    recordView.setVisibility(View.GONE);
                    sendView.setVisibility(View.VISIBLE);

                    switchView.setImageResource(R.drawable.kidswatch_wechat_record_icon);
                    emojiView.setImageResource(R.drawable.kidswatch_wechat_input_icon);

                    moreRootView.setVisibility(View.VISIBLE);
                    moreRecyclerView.setVisibility(View.GONE);
                    emojiRootView.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(mRootView);

                    // The emoji panel takes the last positive keyboard height stored in
                    // WeChatModule.keyBoardHeight, or moreMaxHeight when none is stored; a stored
                    // 0, for example, gives moreMaxHeight.
                    int keyboardHeight =
                        WeChatModule.keyBoardHeight > 0 ? WeChatModule.keyBoardHeight : moreMaxHeight;
                    fixKeyboardHeight(keyboardHeight);
                    break;
                case MORE:
                    editView.setVisibility(View.VISIBLE);
                    editView.clearFocus();
                    recordView.setVisibility(View.GONE);
                    sendView.setVisibility(View.VISIBLE);

                    switchView.setImageResource(R.drawable.kidswatch_wechat_record_icon);
                    emojiView.setImageResource(R.drawable.kidswatch_wechat_emoji_icon);

                    moreRootView.setVisibility(View.VISIBLE);
                    moreRecyclerView.setVisibility(View.VISIBLE);
                    emojiRootView.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(mRootView);
                    // The action grid always uses the fixed minimum height, whatever the keyboard
                    // size.
                    fixKeyboardHeight(moreMinHeight);
                    break;
                // IDLE collapses every panel and hides the keyboard but keeps the text field and
                // send button visible; dispatchTouchEvent switches to it when the chat list is
                // touched.
                case IDLE:
                    moreRootView.setVisibility(View.GONE);
                    recordView.setVisibility(View.GONE);
                    editView.setVisibility(View.VISIBLE);
                    sendView.setVisibility(View.VISIBLE);
                    switchView.setImageResource(R.drawable.kidswatch_wechat_record_icon);
                    emojiView.setImageResource(R.drawable.kidswatch_wechat_emoji_icon);

                    KeyboardUtils.hideKeyboard(mRootView);
                    break;
            }
        });
    }

    private void initKeyboard() {
        keyboardStateHelper = new KeyboardStateHelper(this);
        keyboardStateHelper.addKeyboardStateListener(
            new KeyboardStateHelper.KeyboardStateListener() {
                @Override
                public void onKeyboardOpened(int keyBoardHeight) {
                    keyboardOpen = true;
                    LogUtil.logDebug("wechat", "onKeyboardOpened: " + keyBoardHeight);
                    // Only positive heights are stored for later use by the emoji panel. The panel
                    // is then sized to the reported height and shown, and any mode other than TEXT
                    // is switched to TEXT because the keyboard now occupies the input area.
                    if (keyBoardHeight > 0) {
                        WeChatModule.keyBoardHeight = keyBoardHeight;
                    }
                    fixKeyboardHeight(keyBoardHeight);
                    if (currentInputMode != WeChatInputMode.TEXT) {
                        chatFlowViewModel.setInputMode(WeChatInputMode.TEXT);
                    }
                }

                @Override
                public void onKeyboardClosed() {
                    keyboardOpen = false;
                    // Closing the keyboard collapses the panel only in TEXT mode; in EMOJI or MORE
                    // the panel stays, because it took the keyboard's place.
                    if (currentInputMode == WeChatInputMode.TEXT) {
                        moreRootView.setVisibility(View.GONE);
                    }
                }
            });
        editView.setOnEditorActionListener(
            (textView, actionId, keyEvent) -> {
                // The keyboard's send action sends the text like the send button does and consumes
                // the event; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMessage();
                    return true;
                }

                return false;
            });
        // Send enablement follows the field: empty text disables and dims the button, and any
        // content enables it at full alpha. Text made only of spaces still enables it and is
        // rejected later in sendTextMessage.
        editView.addTextChangedListener(
            new WeChatInputTextWatcher(
                editView,
                content -> {
                    if (!TextUtils.isEmpty(content)) {
                        sendView.setEnabled(true);
                        sendView.setAlpha(1f);
                    } else {
                        sendView.setEnabled(false);
                        sendView.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
                    }
                }));
    }

    /**
     * Resets the view model's paging, empties the adapter data and fetches the first page, so the
     * list observer sees size 0 and takes the first-page branch.
     */
    private void requestMessage() {
        chatFlowViewModel.resetMessage();

        List<WeChatMessageData> list = chatFlowAdapter.getData();
        if (list != null && list.size() > 0) {
            list.clear();
        }

        chatFlowViewModel.getMessageList(currentConversationId);
    }

    /**
     * Posted to the main looper so the scroll runs after the current callback has returned and the
     * latest adapter change has been applied.
     */
    private void scrollToBottom() {
        if (layoutManager != null) {
            mHandler.post(
                () ->
                    layoutManager.scrollToPositionWithOffset(chatFlowAdapter.getItemCount(), 0));
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Pull-to-refresh asks for the next older page. The observer prepends it and calls
     * refreshComplete, and the delayed call also ends the indicator after 600 ms whether or not a
     * page has arrived.
     */
    @Override
    public void onRefresh() {
        LogUtil.logDebug("wechat", "onRefresh: ");
        chatFlowViewModel.getMessageList(currentConversationId);
        mHandler.postDelayed(() -> chatRecyclerView.refreshComplete(), 600);
    }

    /**
     * Returning from the photo preview with RESULT_OK and an id, this looks up the id's index from
     * the last findAllImage pass. It then maps the transition name to the view at that index, so
     * the return animation targets the matching thumbnail.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String id = IntentHelper.getStringSafe(data, "id");
            if (TextUtils.isEmpty(id)) {
                return;
            }

            int position = positionMap.get(id);

            setExitSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names,
                        Map<String, View> sharedElements) {
                        names.add(id);
                        sharedElements.put(id,
                            WeChatFlowActivity.this.findSharedViewByPos(position));
                    }
                });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Names the file after the current time in milliseconds with .jpg in the public DCIM folder.
     * It exposes the file through the FileProvider authority formed from the package name plus
     * .appuploadfileprovider and asks the camera to write there. Any exception is only logged, and
     * then nothing is launched.
     */
    private void startCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String cameraFileName = System.currentTimeMillis() + ".jpg";
            mCameraFile =
                new File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM),
                    cameraFileName);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".appuploadfileprovider",
                mCameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            takePhotoLaunch.launch(intent);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    /**
     * These lifecycle overrides only wrap the superclass calls in instrumentation begin and end
     * hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * After a configuration change the keyboard helper and the editor listeners are set up again
     * and the whole list is redrawn.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initKeyboard();
        chatFlowAdapter.notifyDataSetChanged();
    }

    /**
     * Gallery result: the picked content Uri is resolved to a file path and sent as an image. A
     * null Uri, as from a cancelled pick, sends nothing, and so does a path that cannot be
     * resolved.
     */
    @Override
    public void onActivityResult(Uri result) {
        if (result != null) {
            String path = UriUtil.getRealPathFromUri(this, result);
            if (!TextUtils.isEmpty(path)) {
                chatFlowViewModel.sendImageMessage(path);
            }

            Console.log.d(TAG, "onCreate: select image path->" + path);
        }
    }

    /**
     * Sets the panel's height in pixels and makes it visible; callers pass a measured keyboard
     * height, moreMaxHeight or moreMinHeight.
     */
    private void fixKeyboardHeight(int keyboardHeight) {
        ViewGroup.LayoutParams params = moreRootView.getLayoutParams();
        params.height = keyboardHeight;
        moreRootView.setLayoutParams(params);
        moreRootView.requestLayout();
        moreRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the camera permission callback with this activity to start the capture.
     */
    public static void launchCamera(WeChatFlowActivity activity) {
        activity.startCamera();
    }

    /**
     * Text that TextUtil.isBlank rejects only shows a toast and stays in the field. Otherwise the
     * trimmed text is sent and the field is cleared, so "  hi " is sent as "hi".
     */
    private void sendTextMessage() {
        String text = editView.getText().toString();
        if (TextUtil.isBlank(text)) {
            SystemUtils.showToast(this, R.string.wechat_send_blank_message);
        } else {
            chatFlowViewModel.sendTextMessage(text.trim());
            editView.setText("");
        }
    }

    private void showDeleteDeviceDialog() {
        String content = getString(R.string.wechat_message_delete_device_content);
        // The same chat title fills both format slots of the clear-history message.
        String finalContent = String.format(content, chatTitle, chatTitle);

        // Cancel only dismisses the dialog; delete asks the view model to clear the conversation's
        // history.
        new CommonDialog.CommonBuilder(this)
            .title(R.string.kidswatch_delete_dialog_title, 16)
            .message(finalContent)
            .negativeButtonTextColor(getColor(R.color.wechat_message_cancel_color))
            .negativeButton(
                R.string.kidswatch_common_ui_cancel,
                v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NBSActionInstrumentation.onClickEventExit();
                })
            .positiveButtonTextColor(getColor(R.color.wechat_message_delete_color))
            .positiveButton(R.string.kidswatch_delete, v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                chatFlowViewModel.clearChatHistory();
                NBSActionInstrumentation.onClickEventExit();
            })
            .build()
            .show();
    }

    /**
     * One confirmation dialog serves both delete paths: true deletes currentMessage from the
     * long-press menu, and false deletes every marked message in select mode. Cancel runs
     * cancelSelectDelete in both cases, which clears all marks and restores the input bar.
     */
    private void showDeleteDialog(boolean trueSingleFalseMultiple) {
        new CommonDialog.CommonBuilder(this)
            .title(R.string.kidswatch_delete_dialog_title, 16)
            .message(getString(R.string.wechat_message_delete_dialog_content))
            .negativeButtonTextColor(getColor(R.color.wechat_message_cancel_color))
            .negativeButton(
                R.string.kidswatch_common_ui_cancel,
                v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    cancelSelectDelete();
                    NBSActionInstrumentation.onClickEventExit();
                })
            .positiveButtonTextColor(getColor(R.color.wechat_message_delete_color))
            .positiveButton(
                R.string.kidswatch_delete,
                v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Single delete marks the message itself so deleteWithTime picks it up. Multi
                    // delete first leaves select mode. Both then replace the adapter data with the
                    // rebuilt list.
                    if (trueSingleFalseMultiple) {
                        if (currentMessage != null) {
                            currentMessage.isDelete = 1;
                        }
                        chatFlowAdapter.setData(deleteWithTime());
                    } else {
                        currentSelectMode = false;
                        inputView.setVisibility(View.VISIBLE);
                        deleteView.setVisibility(View.GONE);
                        commonTitleBar.setRightText("");
                        commonTitleBar.showRightBtn(true);
                        chatFlowAdapter.setShowSelect(false);
                        chatFlowAdapter.setData(deleteWithTime());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                })
            .build()
            .show();
    }

    /**
     * Appends one message, preceded by a TIME entry whenever addTimeMessage returns one for the
     * gap between the previous entry's sendTime and now; an empty list compares against 0. A
     * message with a positive messageId is also marked read.
     */
    private void updateMessageWithTime(WeChatMessageData data) {
        WeChatMessageData timeMessage = null;
        int dataSize = messageDataList.size();
        if (dataSize == 0) {
            timeMessage = chatFlowViewModel.addTimeMessage(0, System.currentTimeMillis());
        } else {
            timeMessage = chatFlowViewModel.addTimeMessage(
                messageDataList.get(dataSize - 1).sendTime,
                System.currentTimeMillis());
        }

        if (timeMessage != null) {
            messageDataList.add(timeMessage);
        }

        if (data.messageId > 0) {
            chatFlowViewModel.markReadMessage(data);
        }

        messageDataList.add(data);
        chatFlowAdapter.notifyItemInserted(messageDataList.size());
        scrollToBottom();
    }

    /**
     * Returns the view for a shared element by asking the layout manager for position + 1, so list
     * index 4 maps to layout position 5. When that row is not laid out, transitionView is returned
     * instead, and null is returned only if the lookup throws.
     */
    private View findSharedViewByPos(int position) {
        try {
            View view = layoutManager.findViewByPosition(position + 1);
            if (view != null) {
                return view.findViewById(R.id.wechat_pic_img);
            } else {
                return transitionView;
            }
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }

        return null;
    }

    /**
     * Returns the first non-TIME entry of messageDataList, or null when there is none. Because
     * older pages are prepended, this is the oldest message currently in the list.
     */
    private WeChatMessageData findLastMessage() {
        return messageDataList
            .stream()
            .filter(data -> !TextUtils.equals(data.messageType, "TIME"))
            .findFirst()
            .orElse(null);
    }

    /**
     * Opens the system picker for external images. The String input is ignored, and parseResult
     * returns the intent's data Uri without checking the result code; a missing intent gives null.
     */
    public static class SelectPhotoContract extends ActivityResultContract<String, Uri> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String input) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            return intent;
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return intent.getData();
        }
    }

    /**
     * Drops queued handler work so a delayed recording start, scroll or refresh-complete cannot
     * run after teardown. It then releases the view model, the select launcher, the keyboard
     * helper and the shared media player, and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (chatFlowViewModel != null) {
            chatFlowViewModel.release();
        }
        if (selectLaunch != null) {
            selectLaunch.unregister();
        }
        if (keyboardStateHelper != null) {
            keyboardStateHelper.destroyView();
        }
        WeChatMediaPlayer.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A retry requested from a message row sets the status to SEND and redraws the list before the
     * view model resends the same message object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatRetryMessageEvent(WeChatEvent.MessageRetryEvent event) {
        WeChatMessageData data = event.messageData;
        data.messageStatus = WeChatMessageStatus.SEND.toString();

        if (chatFlowAdapter != null) {
            chatFlowAdapter.notifyDataSetChanged();
        }

        chatFlowViewModel.retrySendMessage(data);
    }

    @SuppressLint({})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatMessageEvent(WeChatEvent.MessageEvent event) {
        LogUtil.logDebug("wechat", "send message result: " + event.messageData);

        WeChatMessageData data = event.messageData;
        if (data == null || chatFlowAdapter == null) {
            return;
        }

        if (!TextUtils.equals(data.conversationId, currentConversationId)) {
            return;
        }

        if (event.isAdd) {
            WeChatRepository.getInstance().setLastMessageRead(currentConversationId, data.messageId);
            chatFlowViewModel.markReadMessage(data);
            emptyView.setVisibility(View.GONE);
            updateMessageWithTime(data);
        } else {
            chatFlowAdapter.notifyDataSetChanged();

            if (TextUtils.equals(WeChatMessageStatus.READ.toString(), data.messageStatus)) {
                WeChatMessageContent content = data.messageContent;
                if (content != null) {
                    FileUtils.deleteSingleFile(content.localPath);
                }
            }
        }
    }

    @SuppressLint({})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatClearEvent(WeChatEvent.MessageClearEvent event) {
        LogUtil.logDebug("wechat", "onWeChatClearEvent: ");
        if (chatFlowAdapter != null) {
            // After history is cleared, the adapter gets a new empty list.
            chatFlowAdapter.setData(new ArrayList<>());
        }
    }

    @SuppressLint({})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatEmojiEvent(WeChatEvent.EmojiEvent event) {
        String body = event.value;
        if (TextUtils.isEmpty(body)) {
            return;
        }

        if (body.equals(currentEmojiJson)) {
            return;
        }

        currentEmojiJson = body;
        List<WeChatEmojiModel> models = JSON.parseArray(body, WeChatEmojiModel.class);
        List<WeChatEmojiFragment> fragments = new ArrayList<>();
        for (WeChatEmojiModel model : models) {
            WeChatEmojiFragment fragment =
                new WeChatEmojiFragment().bindData(chatFlowViewModel, model.emojiList);

            fragments.add(fragment);
        }

        WeChatEmojiFragmentAdapter fragmentAdapter =
            new WeChatEmojiFragmentAdapter(this, fragments);
        emojiViewPager.setAdapter(fragmentAdapter);
        new TabLayoutMediator(
            emojiTabLayout,
            emojiViewPager,
            (tab, position) -> {
                tab.setCustomView(R.layout.kidswatch_wechat_emoji_tab_item);
                AutoLoadImageView imageView =
                    tab.getCustomView().findViewById(R.id.wechat_emoji_tab_icon);
                imageView.setImageUrlWithoutCorner(models.get(position).url);
            }).attach();
    }

    /**
     * A finger landing on the chat list collapses TEXT, EMOJI or MORE to IDLE, while AUDIO is left
     * alone so the record button stays. The event then continues through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (WindowUtil.inRangeOfView(chatRecyclerView, ev)) {
                if (currentInputMode != WeChatInputMode.IDLE && currentInputMode != WeChatInputMode.AUDIO) {
                    chatFlowViewModel.setInputMode(WeChatInputMode.IDLE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The title's right button cancels the selection in select mode and opens WeChatMemberActivity
     * for this conversation in a group chat. Otherwise it shows a one-entry menu whose action
     * opens the clear-history confirmation. The popup is built once and reused, and since isGroup
     * is false in that branch, its entry carries the clear-history label.
     */
    @Override
    public void onRightClick() {
        if (currentSelectMode) {
            cancelSelectDelete();
        } else {
            if (isGroup) {
                Intent intent = new Intent(this, WeChatMemberActivity.class);
                intent.putExtra("conversationId", currentConversationId);
                IntentHelper.startActivitySafe(this, intent, TAG);
            } else {
                if (menuPopup == null) {
                    List<CommonMenuData> deviceList = new ArrayList<>();
                    CommonMenuData data = new CommonMenuData();
                    if (isGroup) {
                        data.name = getResources().getString(R.string.kidswatch_wechat_member_title);
                    } else {
                        data.name = getResources().getString(R.string.wechat_clear_chat_history);
                    }
                    deviceList.add(data);
                    menuPopup = new CommonMenuPopup(this);
                    menuPopup.setMenuData(deviceList);
                    menuPopup.setOnItemClick(
                        (view, position, menuData) -> {
                            menuPopup.dismiss();
                            showDeleteDeviceDialog();
                        });
                    menuPopup.showAtView(commonTitleBar.getRightView());
                } else {
                    menuPopup.showAtView(commonTitleBar.getRightView());
                }
            }
        }
    }

    /**
     * Only reports the key code to the instrumentation hook before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
