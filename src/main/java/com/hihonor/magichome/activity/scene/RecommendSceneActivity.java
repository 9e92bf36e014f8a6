/*
 * Shows a two-column grid of recommended scenes for the current wallpaper home. The user can open
 * a scene's detail screen or switch into a select mode to add several scenes at once, and the list
 * reloads when the network returns. The ViewModel's LiveData drive the screen: requestStatus and
 * the exclusive scene source choose between the list, loading and retry states, sceneList and
 * checkedList refresh the adapter and the add button, and addStatus ends a batch add.
 * setContentView must run before initData and initView, since both use binding and initData also
 * uses viewModel. onResume loads data and registers the network observer once, and onDestroy
 * unregisters it and clears the main-thread handler.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.DiscoverySceneDetailActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adapter.RecommendSceneAdapter;
import com.hihonor.magichome.databinding.ActivityRecommendSceneBinding;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.bean.ExclusiveSceneInfo;
import com.hihonor.magichome.scene.bean.RecommendSceneBean;
import com.hihonor.magichome.scene.view.CreateSceneActivity;
import com.hihonor.magichome.scene.viewmodel.OnItemClickListener;
import com.hihonor.magichome.scene.viewmodel.RecommendViewModel;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NoNetworkSpUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the click listener for the bottom buttons, the cancel button and the error layout; the
 * flags openingDetail and eventRegistered carry state between callbacks.
 */
@NBSInstrumented
public class RecommendSceneActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = RecommendSceneActivity.class.getSimpleName();

    /**
     * Registered in onCreate because AndroidX accepts registerForActivityResult only before the
     * activity is started; a result of -1 (RESULT_OK) triggers a reload.
     */
    public ActivityResultLauncher detailLauncher;

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance and its LiveData
     * survive configuration changes.
     */
    public RecommendViewModel viewModel;
    public ActivityRecommendSceneBinding binding;
    public RecommendSceneAdapter adapter;
    /**
     * wallpaper id
     */
    public String wallpaperId;
    /**
     * Holds the list last read from sceneList in the item click handler; this same list object is
     * written back to both sceneList and checkedList.
     */
    public List<RecommendSceneBean> sceneBeans;
    /**
     * Set once the user opens a scene detail and never reset here. Afterwards, loads skip the
     * loading spinner, and failed loads show a toast instead of the retry layout.
     */
    public boolean openingDetail = false;
    /**
     * Keeps repeated onResume calls from registering more than once, and tells onDestroy whether
     * to unregister.
     */
    public boolean eventRegistered = false;

    /**
     * Handed to NetworkStateChangedObserver below; only onAvailable acts, and the other callbacks
     * just log.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogUtil.info(TAG, "onAvailable: network connected");
            // Reloads only while the error layout is showing, that is after a failed load or while
            // offline; the reload is posted as message 1 to the main-thread handler instead of
            // running here.
            if (binding.rlErrorLayout.getVisibility() == View.VISIBLE) {
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Logs the transport only for validated networks; capability changes on unvalidated
            // networks are ignored.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogUtil.info(TAG, "onCapabilitiesChanged: WIFI");
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    LogUtil.info(TAG, "onCapabilitiesChanged: data network");
                } else {
                    LogUtil.info(TAG, "onCapabilitiesChanged: unknow network");
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.info(TAG, "onLost: lost network");
        }
    };

    /**
     * Registered and unregistered on SimpleEventBus under the same event key by the two methods
     * below.
     */
    public IObserver<NetworkStateChangedEvent> networkObserver = new NetworkStateChangedObserver(networkCallback);
    /**
     * Bound to the main looper, so loadRecommendScenes, which touches views, runs on the main
     * thread whatever thread sent the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtil.info(TAG, "getRecommendScene DATA1111111");
                // Checked again at handling time, because another load may have replaced the error
                // layout between sending and handling.
                if (binding.rlErrorLayout.getVisibility() == View.VISIBLE) {
                    loadRecommendScenes();
                }
            }
        }
    };

    /**
     * Called after a successful batch add. The tips bar offers a shortcut to the scene creation
     * screen and hides itself after 4000 ms.
     */
    public final void showSnackbar() {
        binding.rlSuccessTips.setVisibility(View.VISIBLE);
        binding.tvSnackbarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HAUtil.reportClick("010001707", null, "tv_snackbar_btn");
                startSceneActivity(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Each call posts its own hide runnable; earlier pending ones are not removed.
        binding.rlSuccessTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.rlSuccessTips.setVisibility(View.GONE);
            }
        }, 4000L);

    }

    /**
     * Starts a fetch whose outcome comes back through requestStatus and the exclusive scene
     * LiveData; it does nothing while offline or before setContentView has created viewModel.
     */
    public final void loadRecommendScenes() {
        LogUtil.info(TAG, "getRecommendScene DATA");
        if (viewModel == null || !SysUtil.isNetworkAvailable()) {
            return;
        }
        binding.llNoNetwork.setVisibility(View.GONE);
        // Example: after returning from a detail screen openingDetail is true, so the list stays
        // on screen with no spinner during the refresh.
        binding.llLoading.setVisibility(openingDetail ? View.GONE : View.VISIBLE);
        // The push-content consent flag is read fresh on every load and passed to the ViewModel
        // together with the current wallpaperId.
        boolean isAccepted = PrefManager.getBoolean(mContext, PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED);
        viewModel.loadRecommendScene(wallpaperId, true, isAccepted);
    }

    /**
     * Opens the screen built by CreateSceneActivity.createIntent; used by the snackbar button and
     * by the right button outside select mode.
     */
    public final void startSceneActivity(int type) {
        Intent launchIntent = CreateSceneActivity.createIntent(this);
        startActivity(launchIntent);
    }

    public final void registerNetworkObserver() {
        SimpleEventBus.registerAll(networkObserver, "event_type_network_state_changed");
    }

    public final void unregisterNetworkObserver() {
        SimpleEventBus.unregisterAll(networkObserver, "event_type_network_state_changed");
    }

    @Override
    public int getResId() {
        return R.layout.activity_recommend_scene;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
        // Created right after the binding, so both are set before initData and initView use them.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(RecommendViewModel.class);
    }

    @Override
    public void initData() {
        NoNetworkSpUtil.bindNoNetworkView(this, binding.tvNonetwork);
        // Read only here; every later load and the batch add use this id.
        wallpaperId = WallpaperConfig.getCurrentHomeId();
        adapter = new RecommendSceneAdapter(viewModel);
        // Stable ids let RecyclerView match items across reloadData calls instead of treating
        // every item as new.
        adapter.setHasStableIds(true);
        binding.sceneRecyclerView.setAdapter(adapter);
        /**
         * manage adapter item click event
         */
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the current list from sceneList, so position indexes the same data the
                // adapter shows.
                sceneBeans = viewModel.sceneList.getValue();
                RecommendSceneBean sceneBean = sceneBeans.get(position);
                // Outside select mode a tap reports the click and opens the detail; inside select
                // mode it toggles the item's checked flag.
                if (!adapter.isSelectMode()) {
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("eventTag", "020000501");
                    linkedHashMap.put("eventDesc", "itemClick");
                    linkedHashMap.put("operName", "itemClick");
                    linkedHashMap.put("sceneId", sceneBean.getSceneId());
                    HAUtil.reportEvent(linkedHashMap);
                    if (SysUtil.isNetworkAvailable()) {
                        // Set before launching, so the reload after returning keeps the list on
                        // screen and reports failures by toast.
                        openingDetail = true;
                        Intent intent = new Intent(RecommendSceneActivity.this, DiscoverySceneDetailActivity.class);
                        intent.putExtra("scene_id", sceneBean.getSceneId());
                        intent.putExtra("scene_type", 1);
                        detailLauncher.launch(intent);

                    } else {
                        ToastUtil.showHint(RecommendSceneActivity.this, R.string.s_txt_no_network_and_check_settings);
                    }
                } else {
                    // Flips the checked flag on the bean in place; set() then writes it back at
                    // the same index.
                    if (sceneBean.isChecked()) {
                        sceneBean.setChecked(false);
                    } else {
                        sceneBean.setChecked(true);
                    }
                    sceneBeans.set(position, sceneBean);
                }
                /**
                 * update list data
                 */
                viewModel.sceneList.setValue(sceneBeans);
                // Pushing the list into both LiveData makes the sceneList observer reload the
                // adapter and the checkedList observer recompute whether the add button is
                // enabled.
                viewModel.checkedList.setValue(sceneBeans);
            }
        });
        // Status "0" means success: the list, the button bar and the normal state are shown. Any
        // other value shows the retry layout, or only a toast once a detail has been opened.
        viewModel.requestStatus.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String status) {
                if (status == null) {
                    LogUtil.info(TAG, "null request status");
                    return;
                }
                if (!status.equals("0")) {
                    if (!openingDetail) {
                        showRetryState();
                    } else {
                        ToastUtil.showNotice(RecommendSceneActivity.this, getString(R.string.refresh_layout_refresh_failed));
                    }
                } else {
                    binding.sceneRecyclerView.setVisibility(View.VISIBLE);
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llBtnBar.setVisibility(View.VISIBLE);
                    binding.setVariable(28, 0);
                }
            }
        });
        viewModel.getExclusiveScene().observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                // With no usable data and no detail opened, only the spinner and the button bar
                // are hidden, without switching to the retry state.
                if ((data == null || !(data instanceof ExclusiveSceneInfo)) && !openingDetail) {
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llBtnBar.setVisibility(View.GONE);
                    return;
                }
                if (data instanceof ExclusiveSceneInfo) {
                    ExclusiveSceneInfo sceneInfo = (ExclusiveSceneInfo) data;
                    // A non-empty exclusive list replaces sceneList. An empty or null list, or
                    // non-ExclusiveSceneInfo data after a detail was opened, falls through to the
                    // retry state below.
                    if (sceneInfo.getExclusiveList() != null && sceneInfo.getExclusiveList().size() > 0) {
                        viewModel.sceneList.setValue(sceneInfo.getExclusiveList());
                        binding.llBtnBar.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                binding.llBtnBar.setVisibility(View.GONE);
                showRetryState();
            }
        });
        viewModel.sceneList.observe(this, new Observer<List<RecommendSceneBean>>() {
            @Override
            public void onChanged(List<RecommendSceneBean> recommendSceneBeans) {
                adapter.reloadData();
            }
        });
        viewModel.checkedList.observe(this, new Observer<List<RecommendSceneBean>>() {
            @Override
            public void onChanged(List<RecommendSceneBean> sceneBeans) {
                // Only in select mode. The scan enables the add button at the first checked item
                // and disables it when the last index is reached unchecked. Example: [unchecked,
                // checked] enables at i=1, and [unchecked, unchecked] disables at i=1. An empty
                // list leaves the button as it was.
                if (adapter.isSelectMode()) {
                    for (int i = 0; i < sceneBeans.size(); i++) {
                        if (sceneBeans.get(i).isChecked()) {
                            binding.rightBtn.setEnabled(true);
                            break;
                        }
                        if (i == sceneBeans.size() - 1) {
                            binding.rightBtn.setEnabled(false);
                        }
                    }
                }
            }
        });
        viewModel.addStatus.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String status) {
                // The result is reported before the null check, so a null status is reported as
                // failure.
                LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                hashMap.put("eventTag", "020000006");
                hashMap.put("eventDesc", "addScene");
                hashMap.put("operName", "sceneAdd");
                hashMap.put("operResult", "0".equals(status) ? "success" : "failure");
                hashMap.put("timeStamp", System.currentTimeMillis());
                HAUtil.reportEvent(hashMap);
                if (status == null) {
                    LogUtil.info(TAG, "null request status");
                    return;
                }
                // On success the snackbar appears and select mode ends; otherwise select mode and
                // the current selection stay.
                if ("0".equals(status)) {
                    showSnackbar();
                    exitSelectMode();
                } else {
                    ToastUtil.showText(RecommendSceneActivity.this, getString(R.string.scene_add_fail));
                }
            }
        });
    }

    @Override
    public void initView() {
        // Sets the default title and button labels; exitSelectMode restores these same three
        // strings.
        binding.setVariable(79, getString(R.string.scene_recommended));
        binding.setVariable(46, getString(R.string.scene_batch_add));
        binding.setVariable(58, getString(R.string.scene_discover_more));
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        binding.sceneRecyclerView.setLayoutManager(manager);
        binding.sceneRecyclerView.b(false);
        binding.sceneRecyclerView.c(false);
        // All four views route to onClick below, which switches on the view id.
        binding.rightBtn.setOnClickListener(this);
        binding.leftBtn.setOnClickListener(this);
        binding.cancelBtn.setOnClickListener(this);
        binding.llError.setOnClickListener(this);
        binding.appBar.setAppBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The title bar back button leaves select mode first; only a press outside select
                // mode finishes the activity.
                if (adapter.isSelectMode()) {
                    HAUtil.reportClick("010001702", null, "titlebar_back");
                    exitSelectMode();
                } else {
                    HAUtil.reportClick("010001701", null, "titlebar_back");
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing wraps the whole onCreate, starting before super and ending after the launcher is
        // registered.
        NBSTraceEngine.startTracing(RecommendSceneActivity.class.getName());
        super.onCreate(savedInstanceState);
        detailLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // -1 is Activity.RESULT_OK; any other result leaves the list as it is.
                        if (-1 == result.getResultCode()) {
                            LogUtil.info(TAG, "back from scene detail");
                            loadRecommendScenes();
                        }
                    }
                });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs before delegating to super, which forwards launcher results to the callback
        // registered in onCreate.
        LogUtil.info(TAG, "view from detail");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.left_btn:
                HAUtil.reportClick("010001703", null, "left_btn");
                // Entering select mode disables the add button until the checkedList observer
                // finds a checked item.
                adapter.setSelectMode(true);
                binding.setVariable(79, getString(R.string.scene_to_add));
                binding.setVariable(43, true);
                binding.setVariable(46, getString(R.string.cancel));
                binding.setVariable(58, getString(R.string.add));
                binding.rightBtn.setEnabled(false);
                break;
            case R.id.right_btn:
                // Both branches of the right button need the network, so the check comes first.
                if (!SysUtil.isNetworkAvailable()) {
                    ToastUtil.showRes(this, R.string.msg_no_network_connection);
                    break;
                }
                if (adapter.isSelectMode()) {
                    HAUtil.reportClick("010001706", null, "right_btn");
                    addSelectedScenes();
                } else {
                    HAUtil.reportClick("010001704", null, "right_btn");
                    startSceneActivity(2);
                }
                break;
            case R.id.cancel_btn:
                HAUtil.reportClick("010001705", null, "cancel_btn");
                exitSelectMode();
                break;
            case R.id.ll_error:
                HAUtil.reportClick("010001708", null, "ll_error");
                // The error layout acts as a retry button; taps while offline do nothing.
                if (SysUtil.isNetworkAvailable()) {
                    loadRecommendScenes();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reverses the left button's changes: the labels go back to the initView strings and the right
     * button is enabled again.
     */
    public final void exitSelectMode() {
        adapter.setSelectMode(false);
        binding.rightBtn.setEnabled(true);
        binding.setVariable(43, false);
        binding.setVariable(46, getString(R.string.scene_batch_add));
        binding.setVariable(58, getString(R.string.scene_discover_more));
        binding.setVariable(79, getString(R.string.scene_recommended));
    }

    /**
     * Sends the adapter's checked scenes to the ViewModel with the current wallpaperId; the
     * outcome arrives through the addStatus observer. Returns early while checkedList has no
     * value.
     */
    public final void addSelectedScenes() {
        if (viewModel == null) {
            return;
        }
        if (viewModel.checkedList.getValue() == null) {
            return;
        }
        try {
            List<RecommendSceneBean> addList = adapter.getCheckedScenes();
            LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
            hashMap.put("eventTag", "020000525");
            hashMap.put("eventDesc", "addScene");
            hashMap.put("operName", "sceneAdd");
            // patchCount records how many scenes are sent in this batch.
            hashMap.put("patchCount", addList.size());
            hashMap.put("timeStamp", System.currentTimeMillis());
            HAUtil.reportEvent(hashMap);
            viewModel.addScenes(addList, wallpaperId);
        } catch (JSONException e) {
            LogUtil.error(TAG, "add scene fail");
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RecommendSceneActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RecommendSceneActivity.class.getName());
        super.onResume();
        // view state variable 28: 0 normal, 1 no network, 2 load failed
        if (!SysUtil.isNetworkAvailable()) {
            binding.setVariable(27, getString(R.string.scene_load_fail_try_later));
            binding.setVariable(28, 1);
            binding.sceneRecyclerView.setVisibility(View.GONE);
            binding.llBtnBar.setVisibility(View.GONE);
            binding.llLoading.setVisibility(View.GONE);
        } else {
            binding.setVariable(28, 0);
            loadRecommendScenes();
            LogUtil.info(TAG, "getRecommendScene data");
        }
        // Registration happens once per instance even though onResume runs many times.
        if (!eventRegistered) {
            registerNetworkObserver();
            eventRegistered = true;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Used for failed loads. Unlike the offline state set in onResume, its message invites a tap
     * on the error layout, which onClick turns into a reload.
     */
    public final void showRetryState() {
        binding.setVariable(28, 2);
        binding.sceneRecyclerView.setVisibility(View.GONE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llBtnBar.setVisibility(View.GONE);
        binding.setVariable(27, getString(R.string.scene_load_fail_touch_to_retry));
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RecommendSceneActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RecommendSceneActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onResume registered.
        if (eventRegistered) {
            unregisterNetworkObserver();
        }
        if (handler != null) {
            // Drops any pending reload message so that none runs against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
