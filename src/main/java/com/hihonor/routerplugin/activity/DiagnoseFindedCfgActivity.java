/*
 * Lists the router configuration backups found earlier and lets the user either restore one or
 * continue to DiagnoseActivity. initView sets the layout and reads the launch flags, and
 * initComplete then needs that layout: it takes the backup tables from TransObject, turns each
 * into a RouterCfgModel by parsing its cfg JSON, fills the list and title, and wires the
 * listeners. A tap on a backup reads mFindBackupModels and mFindBackupTables at the same position.
 * A password-protected backup goes to BackupRecoveryPwdActivity; any other backup is sent to the
 * router and opens RouterCfgBackupActivity.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.linkservice.HostServiceUtil;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.TransObject;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgBuilder;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.util.HomeRouterUtils;
import com.hihonor.routerplugin.view.HomePageRecylerView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.ArrayList;
import java.util.Map;

/**
 * DiagnoseFindedCfg Activity
 *
 */
public class DiagnoseFindedCfgActivity extends HiLinkBaseActivity {
    private static final String TAG = DiagnoseFindedCfgActivity.class.getSimpleName();

    /**
     * Only the starting capacity; both lists grow past it as needed.
     */
    private static final int INIT_LIST_CAPACITY = 10;

    /**
     * Default for the int extras when the launching intent does not carry them.
     */
    private static final int INIT_INTENT_VALUE = -1;

    /**
     * Starting value of mClickTime, so the first tap's interval is the current epoch time, far
     * above the limit, and is never debounced.
     */
    private static final long DEFAULT_CLICK_LIMIT_TIME = 0L;

    /**
     * Minimum gap in milliseconds between two accepted taps on a backup item.
     */
    private static final long CLICK_LIMIT_TIME = 500L;

    private long mClickTime = DEFAULT_CLICK_LIMIT_TIME;

    /**
     * Sends the chosen backup's configuration to the router in jumpToBackUpActivity.
     */
    private Entity mEntityBackup = Entity.getIentity();

    /**
     * Replaced in initBackUpInfo by the list held in TransObject, which may be null.
     */
    private ArrayList<RouterCfgTable> mFindBackupTables = new ArrayList<>(INIT_LIST_CAPACITY);

    /**
     * One model per non-null table, in table order; handed to the recycler view and read back by
     * position on tap.
     */
    private ArrayList<RouterCfgModel> mFindBackupModels = new ArrayList<>(INIT_LIST_CAPACITY);

    private HwTextView mBackupSize;

    private HwButton mCfgNext;

    private HomePageRecylerView mBackupRecylerView;

    /**
     * Intent extra key under which the chosen RouterCfgTable goes to the next screen.
     */
    protected static final String RESTORE_CFG_TABLE = "restore_cfg_table";

    private Entity mEntity = Entity.getIentity();

    /**
     * Launch flags read in initView and passed on unchanged by the next button.
     */
    private boolean mIsFirstKey;

    private boolean mIsGuideKey;

    private int mWifiKey;

    private int mDeviceChangeFlag;

    /**
     * Builds the model for a backup without a uuid, keyed by serial number. The cfg JSON is parsed
     * once into a map that RouterCfgBuilder reads to fill the WAN, Wi-Fi filter, Wi-Fi, user and
     * backup-password fields, and the raw cfg is kept too. A null table adds nothing.
     */
    private void cfgTableToModel(RouterCfgTable routerCfgTable) {
        LogUtil.debug(TAG, "cfgTableToModel table ==", routerCfgTable);
        RouterCfgModel model = new RouterCfgModel();
        if (routerCfgTable != null) {
            model.setSn(routerCfgTable.getSn());
            model.setBackupTime(routerCfgTable.getDate());
            model.setLocalBackup(routerCfgTable.getLocalBackup());
            model.setWifi5Compat(routerCfgTable.getWifi5Compat());
            Map params = jsonToMap(routerCfgTable.getCfg());
            RouterCfgBuilder cfgBuilder = new RouterCfgBuilder();
            cfgBuilder.configWan(params, model);
            cfgBuilder.configWifiFilter(params, model);
            cfgBuilder.configWifiConfig(params, model);
            cfgBuilder.configUserConfig(params, model);
            cfgBuilder.configBackupPwd(params, model);
            model.setCfg(routerCfgTable.getCfg());
            model.setProdId(routerCfgTable.getProId());
            model.setRouterName(routerCfgTable.getRouterName());
            mFindBackupModels.add(model);
        }
    }

    /**
     * Same as cfgTableToModel, but for backups that carry a uuid: it sets the uuid instead of the
     * serial number and also copies the user-pass flag and the salt.
     */
    private void cfgTableToNewModel(RouterCfgTable routerCfgTable) {
        LogUtil.debug(TAG, "cfgTableToNewModel table ==", routerCfgTable);
        RouterCfgModel model = new RouterCfgModel();
        if (routerCfgTable != null) {
            model.setUuid(routerCfgTable.getUuid());
            model.setBackupTime(routerCfgTable.getDate());
            model.setLocalBackup(routerCfgTable.getLocalBackup());
            model.setWifi5Compat(routerCfgTable.getWifi5Compat());
            Map params = jsonToMap(routerCfgTable.getCfg());
            RouterCfgBuilder cfgBuilder = new RouterCfgBuilder();
            cfgBuilder.configWan(params, model);
            cfgBuilder.configWifiFilter(params, model);
            cfgBuilder.configWifiConfig(params, model);
            cfgBuilder.configUserConfig(params, model);
            cfgBuilder.configBackupPwd(params, model);
            model.setCfg(routerCfgTable.getCfg());
            model.setIsUserPass(routerCfgTable.getIsUserPass());
            model.setBackupSalt(routerCfgTable.getCfgSalt());
            model.setProdId(routerCfgTable.getProId());
            model.setRouterName(routerCfgTable.getRouterName());
            mFindBackupModels.add(model);
        }
    }

    /**
     * Looks up views, so it needs the layout that initView sets first.
     */
    private void initBackUpInfo() {
        mFindBackupTables = TransObject.getInstance().getBackupInfos();
        if (mFindBackupTables != null) {
            LogUtil.warn(TAG, "initBackUpInfo findBackupTables size = ", mFindBackupTables.size());
        }
        mCfgNext = findViewById(R.id.cfg_diagnose_find_next_new);
        mBackupSize = findViewById(R.id.cfg_diagnose_find_title);
        mBackupRecylerView = findViewById(R.id.router_backup_recylerview);
        setCenterBigViewWidth(mCfgNext);
    }

    private void initListener() {
        // Forwards the launch flags, mIsClick and mSourceRect to DiagnoseActivity, then finishes
        // this screen so it is not left on the back stack.
        mCfgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Intent intent = new Intent();
                intent.putExtra("ISFRIST", mIsFirstKey);
                intent.putExtra("is_channel_guide", mIsGuideKey);
                intent.putExtra("settingwifi_key", mWifiKey);
                intent.putExtra("device_change_flag", mDeviceChangeFlag);
                intent.putExtra("isClick", mIsClick);
                intent.setSourceBounds(mSourceRect);
                intent.setClass(DiagnoseFindedCfgActivity.this, DiagnoseActivity.class);
                isOpenExitAnimator(true);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackupRecylerView.setOnItemClickListener(new HomePageRecylerView.ItemClickListener() {
            @Override
            public void onItemClick(int postion, RouterCfgModel model) {
                // Ignores positions beyond either list. For example, with 3 models, position 3
                // gives 3 > 2 and returns.
                if (postion > mFindBackupModels.size() - 1 || postion > mFindBackupTables.size() - 1) {
                    return;
                }
                // Debounce. If the last accepted tap was at 1000 ms, a tap at 1300 gives 300 and
                // is dropped, while one at 1600 gives 600 and proceeds. A zero or negative
                // interval, as after a clock change, is not blocked.
                long interval = System.currentTimeMillis() - mClickTime;
                if (interval > 0 && interval < CLICK_LIMIT_TIME) {
                    LogUtil.debug(TAG, " onItemClick less than click limit time");
                    return;
                }
                // Updated only for accepted taps, so the 500 ms window counts from the last tap
                // that went through.
                mClickTime = System.currentTimeMillis();
                jumpToBackUpActivity(mFindBackupModels.get(postion), mFindBackupTables.get(postion));
            }
        });
    }

    private void initRouterCfg() {
        // With no backup list the screen gets no adapter and the title text is left unchanged.
        if (mFindBackupTables == null) {
            return;
        }
        for (RouterCfgTable table : mFindBackupTables) {
            if (table == null) {
                continue;
            }
            // entries without a uuid use the older backup format
            if (TextUtils.isEmpty(table.getUuid())) {
                cfgTableToModel(table);
            } else {
                cfgTableToNewModel(table);
            }
        }
        // An inner adapter of this recycler view; it takes its data from setBackupInfo below, not
        // from its constructor.
        final HomePageRecylerView.BackupAdapter backupAdapter = mBackupRecylerView.new BackupAdapter();
        // Turns off vertical scrolling in the list's own layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBackupRecylerView.setLayoutManager(linearLayoutManager);
        mBackupRecylerView.setBackupInfo(mFindBackupModels);
        mBackupRecylerView.setAdapter(backupAdapter);
        // The count both picks the plural form and fills its placeholder, so 1 and 3 backups get
        // different wording.
        mBackupSize.setText(getResources().getQuantityString(R.plurals.cfg_backup_find_title, mFindBackupModels.size(),
                mFindBackupModels.size()));
    }

    /**
     * Returns a raw Map that the RouterCfgBuilder config methods read.
     */
    private Map jsonToMap(String json) {
        return JsonParser.fromJsonObject(json, "NFD");
    }

    /**
     * With pwdEnable 1 and a non-null backup password, only the password screen opens and nothing
     * is sent. Otherwise the support flag is read from the router capability (false when absent),
     * and the configuration is sent. RouterCfgBackupActivity starts right after the call without
     * waiting, and the callback only logs the error code. This screen stays open.
     */
    private void jumpToBackUpActivity(RouterCfgModel item, RouterCfgTable table) {
        if (item != null) {
            LogUtil.info(TAG, "jumpToBackUpActivity getPwdEnable = ", item.getPwdEnable(),
                    "getBackupPwd is null =", item.getBackupPwd() == null ? "yes" : "no");
        }
        if (item != null && item.getPwdEnable() == 1 && item.getBackupPwd() != null) {
            jumpToBackupRecoveryPwdActivity(table);
            return;
        }
        boolean isSupportBackupEncrypt = false;
        GlobalModuleSwitchIoEntityModel globalModel = HomeRouterUtils.getInstance().getCapacity();
        if (globalModel != null) {
            isSupportBackupEncrypt = globalModel.isSupportBackupPartEncrypt();
        }
        LogUtil.info(TAG, "isSupportBackupPartEncrypt:", isSupportBackupEncrypt);
        mEntityBackup.setRouterCfgToRouter(false, item, isSupportBackupEncrypt, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response != null) {
                    LogUtil.debug(TAG, " setRouterCfgToRouter response errcode= ", response.errorCode);
                }
            }
        });
        Intent intent = new Intent();
        intent.putExtra(RESTORE_CFG_TABLE, table);
        intent.setClass(this, RouterCfgBackupActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the password screen with the table, mIsClick and mSourceRect; nothing is sent to the
     * router on this path.
     */
    private void jumpToBackupRecoveryPwdActivity(RouterCfgTable table) {
        Intent intent = new Intent();
        intent.putExtra(RESTORE_CFG_TABLE, table);
        intent.putExtra("isClick", mIsClick);
        intent.setSourceBounds(mSourceRect);
        intent.setClassName(this, BackupRecoveryPwdActivity.class.getName());
        startActivity(intent);
    }

    /**
     * Each lifecycle and input override wraps its super call in the NBS instrumentation hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Order matters: views and the backup list first, then the models and adapter, then listeners
     * that use mCfgNext, the recycler view and both lists.
     */
    @Override
    public void initComplete() {
        initBackUpInfo();
        initRouterCfg();
        initListener();
    }

    /**
     * Missing extras fall back to false for the flags and to -1 for the ints.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_cfg_find_guide);
        Intent intent = getIntent();
        if (intent != null) {
            mIsFirstKey = intent.getBooleanExtra("ISFRIST", false);
            mIsGuideKey = intent.getBooleanExtra("is_channel_guide", false);
            mWifiKey = intent.getIntExtra("settingwifi_key", INIT_INTENT_VALUE);
            mDeviceChangeFlag = intent.getIntExtra("device_change_flag", INIT_INTENT_VALUE);
        }
    }

    /**
     * Records the exit event and clears the HiLink login state before the default back handling
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        LogUtil.debug(TAG, "GuideBi:configure_backup_exit_by_return_key");
        HostServiceUtil.guideBiPoint("030000025",
                "configNetwork",
                "configure_backup_exit_by_return_key ");
        DataBaseApi.setHilinkLoginState(false);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();

    }
}
