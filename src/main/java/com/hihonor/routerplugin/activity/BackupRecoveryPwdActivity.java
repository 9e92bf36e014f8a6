/*
 * Collects the password for restoring a saved router configuration backup, checks it, and on
 * success sends the restored configuration to the router before moving on to
 * RouterCfgBackupActivity. initView finds the views, then initData loads the persisted
 * wrong-attempt state and rebuilds mBackupModel from the RouterCfgTable passed in the
 * "restore_cfg_table" extra. A click on the next button goes to controlCheckBackupPwd, which
 * compares the input directly for local backups. For cloud backups with a stored password, it
 * decrypts on a pool thread and rewrites the cfg JSON with the decrypted keys. Results come back
 * on the UI thread, where saveBackupCfgToRouter or checkBackupPwdFail runs, and wrong attempts are
 * counted in mInputErrCount and persisted through mBackupConfigSp until ERROR_COUNT triggers an
 * error dialog.
 */
package com.hihonor.routerplugin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.httpclient.ThreadPoolUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HomeBiReportUtils;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.comp.common.ui.dialog.CustomAlertDialog;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.backup.BackupCipherInputResult;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.RouterCfgBuilder;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;
import com.hihonor.comp.link.entity.manager.BackupCfgManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.util.HomeRouterUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由器恢复备份配置的密码输入页面
 */
@NBSInstrumented
public class BackupRecoveryPwdActivity extends HiLinkBaseActivity {
    /**
     * 类名
     */
    private static final String TAG = BackupRecoveryPwdActivity.class.getSimpleName();

    /**
     * getDecryptResult returns this on every failure, so callers treat an empty result as "not
     * decrypted" and keep the stored value.
     */
    private static final String EMPTY_STR = "";
    /**
     * Encrypted fields are stored as "ciphertext,length"; getDecryptResult splits them on this
     * separator.
     */
    private static final String SPLIT_STRING = ",";
    /**
     * Value of RouterCfgTable.getLocalBackup that selects the cloud path in controlCheckBackupPwd;
     * any other value, including null, takes the local path.
     */
    private static final String CLOUD_BACKUP = "0";

    /**
     * 加密字段拆分后的最少段数
     */
    private static final int ENCRYPT_LEN = 2;

    /**
     * 最大输入次数
     */
    private static final int ERROR_COUNT = 3;
    /**
     * Starting count, used when no persisted result exists or its next input time has already
     * passed.
     */
    private static final int INIT_ERROR_COUNT = 0;

    /**
     * Window in milliseconds during which a repeated click on the next button is ignored; see the
     * check in onClick.
     */
    private static final long CLICK_LIMIT_TIME = 500;
    /**
     * 不限制按钮单击间隔时间限制
     */
    private static final long DEFAULT_CLICK_LIMIT_TIME = 0L;

    /**
     * Both "Password" constants hold the same key text but are written under different parent
     * objects: BackCfg for this one, WanConfig for the next.
     */
    private static final String CFG_BACKUP_CIPHER_CONFIG = "Password";
    private static final String CFG_WAN_CONFIG_PPPOE_CIPHER = "Password";

    /**
     * Keys that getSecondDecryptionFromCfg and the wifi helpers look for at each JSON level; any
     * other key is left unchanged.
     */
    private static final String CFG_WAN_CONFIG = "WanConfig";
    private static final String CFG_WIFI_CONFIG = "WifiConfig";
    private static final String CFG_BACKUP_CONFIG = "BackCfg";
    private static final String CFG_WIFI_CONFIG_CIPHER = "WpaPreSharedKey";
    private static final String CFG_WIFI_2G_CONFIG = "WifiConfig2G";
    private static final String CFG_WIFI_5G_CONFIG = "WifiConfig5G";
    private static final String CFG_WIFI_5G_2_CONFIG = "WifiConfig5G_2";
    private static final String CFG_GUEST_WIFI = "Guest";

    /**
     * 输入密码
     */
    private HwEditText mCipherEditView;

    /**
     * 错误次数显示
     */
    private HwTextView mBackupCipherErrorView;

    /**
     * 是否明文显示密码
     */
    private HwCheckBox mCipherHintCheckBox;


    /**
     * 下一步按钮
     */
    private HwButton mNextBtn;

    /**
     * 荣耀帐号ID
     */
    private String mHonorId = EMPTY_STR;

    /**
     * Time of the last click that counts for debouncing. Only the empty-password branch updates
     * it, so the window only follows an empty submit, and the initial 0 makes the first difference
     * far larger than the window.
     */
    private long mClickTime = DEFAULT_CLICK_LIMIT_TIME;

    /**
     * 当前页面用来保存用户输入的密码数据
     */
    private final RouterCfgModel mBackupModel = new RouterCfgModel();

    /**
     * Persists the BackupCipherInputResult (error count, delay count, next input time), so the
     * lockout survives leaving and reopening this page.
     */
    private final BackupCfgManager.BackupConfigSp mBackupConfigSp = new BackupCfgManager.BackupConfigSp();

    /**
     * 恢复密码的错误输入次数
     */
    private int mInputErrCount;

    /**
     * 从上个页面传递过来的备份数据
     */
    private RouterCfgTable mBackupTable;

    @Override
    public void initView() {
        setContentView(R.layout.router_recovery_pwd);
        mNextBtn = findViewById(R.id.cfg_recovery_save_btn);
        setCenterViewWidth(mNextBtn);
        mCipherEditView = findViewById(R.id.router_recovery_edit_pwd);
        mCipherEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mCipherHintCheckBox = findViewById(R.id.router_recovery_edit_pwd_checkbox);
        mBackupCipherErrorView = findViewById(R.id.router_recovery_pwd_error);

        // Data is loaded before the listeners are attached, so a click always sees mBackupModel
        // already built from the intent's table, or left as constructed if the extra was missing.
        initData();
        initListener();
    }

    @Override
    public void initComplete() {

    }

    /**
     * The account id and the error state are read first, so they are set even when the intent or
     * its table is missing; in that case mBackupTable stays null and controlCheckBackupPwd takes
     * the local path.
     */
    private void initData() {
        mHonorId = DataBaseApi.getHonorId();
        initBackupInputResult();
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.warn(TAG, "intent is null");
            return;
        }
        // SafeIntent wraps the intent for reading the extra; only a RouterCfgTable instance is
        // accepted, and anything else is logged and ignored.
        Serializable serializableExtra = new SafeIntent(intent).getSerializableExtra("restore_cfg_table");
        if (serializableExtra instanceof RouterCfgTable) {
            mBackupTable = (RouterCfgTable) serializableExtra;
            initBackupModelFromTable();
        } else {
            LogUtil.warn(TAG, "mBackupTable is null");
        }
    }

    private void initBackupInputResult() {
        BackupCipherInputResult backupCipherInputResult = mBackupConfigSp.getBackupCipherInputResult();
        mInputErrCount = INIT_ERROR_COUNT;
        // The persisted count is used only while the current time is before getNextInputTime. For
        // example, 3 stored errors with a next time five minutes ahead keep mInputErrCount at 3,
        // so the next click shows the error dialog at once; an expired time resets the count to 0.
        if (backupCipherInputResult != null && System.currentTimeMillis() < backupCipherInputResult.getNextInputTime()) {
            mInputErrCount = backupCipherInputResult.getErrCount();
        }
        LogUtil.debug(TAG, "initBackupInputResult mInputErrCount =", mInputErrCount);
    }

    /**
     * Copies the table's metadata into mBackupModel, parses the cfg JSON into a map and lets
     * RouterCfgBuilder fill the model's fields from it. decryptOtherSensitiveField later reads
     * these fields expecting the "ciphertext,length" form. The salt copied at the end is the one
     * getDecryptResult uses for every field.
     */
    private void initBackupModelFromTable() {
        if (mBackupTable == null) {
            LogUtil.warn(TAG, "mBackupTable is null, not initBackupModelFromTable");
            return;
        }
        LogUtil.debug(TAG, "initBackupModelFromTable backupTable =", mBackupTable);
        mBackupModel.setSn(mBackupTable.getSn());
        mBackupModel.setUuid(mBackupTable.getUuid());
        mBackupModel.setBackupTime(mBackupTable.getDate());
        mBackupModel.setLocalBackup(mBackupTable.getLocalBackup());
        mBackupModel.setWifi5Compat(mBackupTable.getWifi5Compat());
        Map<String, Object> jsonMap = JsonParser.fromJsonObject(mBackupTable.getCfg());
        RouterCfgBuilder builder = new RouterCfgBuilder();
        builder.configWan(jsonMap, mBackupModel);
        builder.configWifiFilter(jsonMap, mBackupModel);
        builder.configWifiConfig(jsonMap, mBackupModel);
        builder.configUserConfig(jsonMap, mBackupModel);
        builder.configBackupPwd(jsonMap, mBackupModel);
        mBackupModel.setCfg(mBackupTable.getCfg());
        mBackupModel.setIsUserPass(mBackupTable.getIsUserPass());
        mBackupModel.setBackupSalt(mBackupTable.getCfgSalt());
    }

    private void initListener() {
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Debounce: a click is dropped only when it comes more than 0 and less than
                // CLICK_LIMIT_TIME ms after mClickTime. For example, a click 300 ms after an
                // empty-password toast is ignored, while one 600 ms later goes through.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mClickTime > DEFAULT_CLICK_LIMIT_TIME &&
                        currentTime - mClickTime < CLICK_LIMIT_TIME) {
                    LogUtil.debug(TAG, " onItemClick less than click limit time");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                LogUtil.debug(TAG, "get hwId = ", CommonLibUtil.fuzzyData(mHonorId));
                String tempPwd = mCipherEditView.getText().toString();
                // Empty input shows a toast and starts the debounce window without counting as a
                // wrong attempt.
                if (TextUtils.isEmpty(tempPwd)) {
                    ToastUtil.showShortToast(BackupRecoveryPwdActivity.this, getResources().getString(
                            R.string.cfg_backup_empty_clone_pwd));
                    mClickTime = System.currentTimeMillis();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Once the limit is reached no check runs: the error time is reported and the
                // dialog is shown again. Because the dialog is cancelable, it reappears on every
                // later click.
                if (mInputErrCount >= ERROR_COUNT) {
                    LogUtil.debug(TAG, "onClick, showErrorDialog, mInputErrCount =",
                            mInputErrCount);
                    // 上报密码错误的时间
                    LinkedHashMap<String, String> map = new LinkedHashMap<>(8);
                    map.put("key_backup_error_cip_time", "" + System.currentTimeMillis());
                    HomeBiReportUtils.getInstance().otherFunctionOnEvent(getApplicationContext(),
                            "870102104", map);
                    showErrorDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                controlCheckBackupPwd(tempPwd);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Switches between the visible-password and hidden-password input types.
        mCipherHintCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // 如果选中，显示密码
                if (isCheck) {
                    mCipherEditView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 否则隐藏密码
                    mCipherEditView.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so the selection is put back at the
                // end of the text.
                Editable etable = mCipherEditView.getEditableText();
                if (etable != null) {
                    Selection.setSelection(etable, etable.length());
                }
            }
        });

    }

    /**
     * 控制检查用户输入的密码
     *
     * @param inputPwd 用户输入的密码
     */
    private void controlCheckBackupPwd(String inputPwd) {
        // A null table counts as local. Cloud backups with a stored backup password go to
        // asynchronous decryption; without one, the config is sent to the router with no check.
        // Local backups compare the input to the stored backup password as text, and a mismatch or
        // a missing password counts as a wrong attempt.
        boolean isCloudBackup = mBackupTable != null && CLOUD_BACKUP.equals(mBackupTable.getLocalBackup());
        LogUtil.info(TAG, "controlCheckBackupPwd isCloudBackup =", isCloudBackup);
        if (isCloudBackup) { // 云备份
            if (mBackupModel.getBackupPwd() != null) {
                LogUtil.info(TAG, "cloudBackup has backupCipher, check decrypt");
                checkUserPwdAndControlRecovery(inputPwd);
            } else {
                LogUtil.info(TAG, "cloudBackup no backupCipher");
                showWaitingDialogBase(getString(R.string.check_backup_pwd));
                saveBackupCfgToRouter();
            }
        } else { // 本地备份
            LogUtil.info(TAG, "controlCheckBackupPwd localBackup");
            if (mBackupModel != null && mBackupModel.getBackupPwd() != null &&
                    TextUtils.equals(inputPwd, String.valueOf(mBackupModel.getBackupPwd()))) {
                showWaitingDialogBase(getString(R.string.check_backup_pwd));
                saveBackupCfgToRouter();
            } else {
                checkBackupPwdFail();
            }
        }
        // Runs on every path, including before the asynchronous check has finished; the runnable
        // keeps its own reference to inputPwd.
        clearPwd(inputPwd);
    }

    /**
     * 用用户输入的密码解密备份密码，并与用户输入的密码进行对比
     *
     * @param inputPwd 用户输入的密码
     */
    private void checkUserPwdAndControlRecovery(final String inputPwd) {
        // The waiting dialog is shown before handing work to the pool. It is dismissed in
        // updateCipherCheckResult on failure, or in the router response callback on success.
        showWaitingDialogBase(getString(R.string.check_backup_pwd));
        ThreadPoolUtils.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The stored backup password is itself "ciphertext,length". Decrypting it with the
                // input and getting back exactly the input is what proves the input right; an
                // empty result from bad format, failed decryption or too short a plaintext counts
                // as wrong.
                String backupPwd = String.valueOf(mBackupModel.getBackupPwd());
                String backupSalt = mBackupModel.getBackupSalt();
                String decryptResult = getDecryptResult(inputPwd, backupSalt, backupPwd);
                if (TextUtils.isEmpty(decryptResult) || !TextUtils.equals(inputPwd, decryptResult)) {
                    LogUtil.info(TAG, "cipher input is error, decryptResult =", !TextUtils.isEmpty(decryptResult));
                    updateCipherCheckResult(false);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Order matters: the model fields and the cfg string are replaced with decrypted
                // values before updateCipherCheckResult(true). This is because
                // saveBackupCfgToRouter sends mBackupModel and the next page receives
                // mBackupTable.
                mBackupModel.setBackupPwd(decryptResult.toCharArray());
                decryptOtherSensitiveField(inputPwd);
                if (mBackupTable != null) {
                    String cfg = mBackupTable.getCfg();
                    cfg = getSecondDecryptionFromCfg(cfg);
                    mBackupModel.setCfg(cfg);
                    mBackupTable.setCfg(cfg);
                }
                updateCipherCheckResult(true);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 将已解密的字段写回配置JSON字符串中
     *
     * @param srcCfg 原配置JSON字符串
     * @return 替换后的配置字符串，解析失败时返回原字符串
     */
    private String getSecondDecryptionFromCfg(String srcCfg) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(srcCfg)) {
            return srcCfg;
        }
        try {
            // Writes the decrypted values from mBackupModel into a freshly parsed copy and returns
            // its string form. If parsing fails, or getJSONObject finds a handled key whose value
            // is not an object, the exception is caught and the untouched source string is
            // returned.
            JSONObject srcJson = new JSONObject(srcCfg);
            Iterator<String> iterator = srcJson.keys();
            while (iterator.hasNext()) {
                String keyName = iterator.next();
                if (CFG_WAN_CONFIG.equals(keyName)) {
                    // With Android's JSONObject, putting a null value removes the key, so a null
                    // getter result drops that field from the object instead of writing it.
                    srcJson.getJSONObject(keyName).put(CFG_WAN_CONFIG_PPPOE_CIPHER, mBackupModel.getPassword());
                } else if (CFG_WIFI_CONFIG.equals(keyName)) {
                    JSONObject srcWifiConfig = srcJson.getJSONObject(keyName);
                    configWifiCipherToCfg(srcWifiConfig);
                } else if (CFG_BACKUP_CONFIG.equals(keyName)) {
                    // 云备份的密码信息, Password为云备份密码
                    srcJson.getJSONObject(keyName).put(CFG_BACKUP_CIPHER_CONFIG, String.valueOf(mBackupModel.getBackupPwd()));
                } else {
                    LogUtil.debug(TAG, "getSecondDecryptionFromCfg other type");
                }
            }
            return srcJson.toString();
        } catch (JSONException e) {
            LogUtil.error(TAG, "getSecondDecryptionFromCfg srcJson JSONException");
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "getSecondDecryptionFromCfg srcJson ClassCastException");
        }
        return srcCfg;
    }

    /**
     * Fills WpaPreSharedKey in the WifiConfig2G, WifiConfig5G and WifiConfig5G_2 objects from the
     * matching decrypted model fields, and descends into Guest. Exceptions are caught here, so a
     * bad entry stops only the remaining wifi keys; getSecondDecryptionFromCfg still keeps its
     * WanConfig and BackCfg changes.
     */
    private void configWifiCipherToCfg(JSONObject srcWifiConfig) {
        Iterator<String> iterator = srcWifiConfig.keys();
        try {
            while (iterator.hasNext()) {
                String wifiKeyName = iterator.next();
                if (CFG_WIFI_5G_CONFIG.equals(wifiKeyName)) {
                    srcWifiConfig.getJSONObject(wifiKeyName).put(CFG_WIFI_CONFIG_CIPHER, mBackupModel.getSharedKey5G());
                } else if (CFG_WIFI_2G_CONFIG.equals(wifiKeyName)) {
                    srcWifiConfig.getJSONObject(wifiKeyName).put(CFG_WIFI_CONFIG_CIPHER, mBackupModel.getSharedKey2G());
                } else if (CFG_WIFI_5G_2_CONFIG.equals(wifiKeyName)) {
                    // WifiConfig5G_2 对应游戏WiFi的密码
                    srcWifiConfig.getJSONObject(wifiKeyName).put(CFG_WIFI_CONFIG_CIPHER, mBackupModel.getSharedKey5gGame());
                } else if (CFG_GUEST_WIFI.equals(wifiKeyName)) {
                    LogUtil.info(TAG, "configWifiCipherToCfg add guest wifi");
                    configGuestWifiCipherToCfg(srcWifiConfig.getJSONObject(wifiKeyName));
                } else {
                    LogUtil.debug(TAG, "configWifiCipherToCfg other wifi type");
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "configWifiCipherToCfg srcJson JSONException router has not key-value");
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "configWifiCipherToCfg srcJson ClassCastException");
        }
    }

    /**
     * 终端添加guestWifi密码到JSON字符串
     *
     * @param srcWifiConfig 原WifiConfig对应的JSONObject
     */
    private void configGuestWifiCipherToCfg(JSONObject srcWifiConfig) {
        // Uses the same key scheme as configWifiCipherToCfg, one level lower under Guest, and
        // takes its values from the guest getters. A failure stops only the remaining guest keys.
        Iterator<String> iterator = srcWifiConfig.keys();
        try {
            while (iterator.hasNext()) {
                String wifiKeyName = iterator.next();
                if (CFG_WIFI_5G_CONFIG.equals(wifiKeyName)) {
                    srcWifiConfig.getJSONObject(wifiKeyName).put(CFG_WIFI_CONFIG_CIPHER, mBackupModel.
                            getSharedKey5gGuest());
                } else if (CFG_WIFI_2G_CONFIG.equals(wifiKeyName)) {
                    srcWifiConfig.getJSONObject(wifiKeyName).put(CFG_WIFI_CONFIG_CIPHER, mBackupModel.
                            getSharedKey2gGuest());
                } else if (CFG_WIFI_5G_2_CONFIG.equals(wifiKeyName)) {
                    srcWifiConfig.getJSONObject(wifiKeyName).put(CFG_WIFI_CONFIG_CIPHER, mBackupModel.
                            getSharedKey5g2Guest());
                } else {
                    LogUtil.debug(TAG, "configGuestWifiCipherToCfg other wifi type");
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "configGuestWifiCipherToCfg srcJson JSONException router has not key-value");
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "configGuestWifiCipherToCfg srcJson ClassCastException");
        }
    }

    /**
     * Each field goes through getDecryptResult with the same input and salt. A field whose result
     * is empty (absent, badly formed or not decryptable) keeps its stored value, so fields that
     * did decrypt are still updated when others do not.
     */
    private void decryptOtherSensitiveField(String inputPwd) {
        LogUtil.debug(TAG, "decryptOtherSensitiveField start");
        // 只需要将取出的第一部分作为密码值进行解密操作
        String backupSalt = mBackupModel.getBackupSalt();
        String sharedKey2GRet = getDecryptResult(inputPwd, backupSalt, mBackupModel.getSharedKey2G());
        if (!TextUtils.isEmpty(sharedKey2GRet)) {
            mBackupModel.setSharedKey2G(sharedKey2GRet);
        }
        // 只需要将取出的第一部分作为密码值进行解密操作
        String sharedKey5GRet = getDecryptResult(inputPwd, backupSalt, mBackupModel.getSharedKey5G());
        if (!TextUtils.isEmpty(sharedKey5GRet)) {
            mBackupModel.setSharedKey5G(sharedKey5GRet);
        }
        // 只需要将取出的第一部分作为密码值进行解密操作
        String passwordRet = getDecryptResult(inputPwd, backupSalt, mBackupModel.getPassword());
        if (!TextUtils.isEmpty(passwordRet)) {
            mBackupModel.setPassword(passwordRet);
        }
        String game5gRet = getDecryptResult(inputPwd, backupSalt, mBackupModel.getSharedKey5gGame());
        if (!TextUtils.isEmpty(game5gRet)) {
            mBackupModel.setSharedKey5gGame(game5gRet);
        }
        String guest2gRet = getDecryptResult(inputPwd, backupSalt, mBackupModel.getSharedKey2gGuest());
        if (!TextUtils.isEmpty(guest2gRet)) {
            mBackupModel.setSharedKey2gGuest(guest2gRet);
        }
        String guest5gRet = getDecryptResult(inputPwd, backupSalt, mBackupModel.getSharedKey5gGuest());
        if (!TextUtils.isEmpty(guest5gRet)) {
            mBackupModel.setSharedKey5gGuest(guest5gRet);
        }
        String guest5g2Ret = getDecryptResult(inputPwd, backupSalt, mBackupModel.getSharedKey5g2Guest());
        if (!TextUtils.isEmpty(guest5g2Ret)) {
            mBackupModel.setSharedKey5g2Guest(guest5g2Ret);
        }
        LogUtil.debug(TAG, "decryptOtherSensitiveField end");
    }

    /**
     * Expects "ciphertext,length". For example, "Q1x,8" splits into "Q1x" and "8"; the first part
     * is decrypted with the input and salt, and if the plaintext has at least 8 characters its
     * first 8 are returned. "Q1x," gives one element because String.split drops trailing empty
     * strings, so it returns EMPTY_STR; parts after the second are ignored.
     */
    private String getDecryptResult(String inputPwd, String backupSalt, String wifiPwd) {
        if (TextUtils.isEmpty(wifiPwd)) {
            return EMPTY_STR;
        }
        String[] split = wifiPwd.split(SPLIT_STRING);
        if (split.length < ENCRYPT_LEN) {
            return EMPTY_STR;
        }
        int keyNum = NumberParser.parseObjectNum(split[1]);
        String decryptResult = CommonUtil.getAesDecryptForBackup(inputPwd, backupSalt, split[0]);
        // A null decryption, or one shorter than the declared length, is treated as failure rather
        // than returned partially.
        if (decryptResult == null || decryptResult.length() < keyNum) {
            return EMPTY_STR;
        }
        return decryptResult.substring(0, keyNum);
    }

    /**
     * Called from the pool thread; it posts the outcome to the UI thread because both branches
     * touch views and dialogs.
     */
    private void updateCipherCheckResult(final boolean isCipherCheckSuccess) {
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (isCipherCheckSuccess) {
                    saveBackupCfgToRouter();
                } else {
                    dismissWaitingDialogBase();
                    checkBackupPwdFail();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Runs on the UI thread on every path. It resets the in-memory and persisted error state
     * before sending, so even an error reply from the router leaves no lockout behind.
     */
    private void saveBackupCfgToRouter() {
        mInputErrCount = 0;
        mBackupConfigSp.clearBackupCipherInputResult();
        GlobalModuleSwitchIoEntityModel capacity = HomeRouterUtils.getInstance().getCapacity();
        boolean isSupportBackupPartEncrypt = false;
        // A missing capability object counts as no support for partial backup encryption.
        if (capacity != null && capacity.isSupportBackupPartEncrypt()) {
            isSupportBackupPartEncrypt = true;
        }
        LogUtil.info(TAG, "saveBackupCfgToRouter isSupportBackupPartEncrypt =", isSupportBackupPartEncrypt);
        // The callback dismisses the waiting dialog and opens RouterCfgBackupActivity whether the
        // response is null, an error or a success; the result is only logged.
        Entity.getIentity().setRouterCfgToRouter(false, mBackupModel, isSupportBackupPartEncrypt, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel response) {
                if (response != null) {
                    LogUtil.info(TAG, "saveBackupCfgToRouter, response = ", response.errorCode);
                } else {
                    LogUtil.warn(TAG, "fail saveBackupCfgToRouter, response is null");
                }
                dismissWaitingDialogBase();
                gotoRouterCfgBackupActivity();
            }
        });
    }

    /**
     * Passes on mBackupTable, with its cfg already rewritten after a successful cloud check, plus
     * the inherited mIsClick and mSourceRect. It then finishes, so back navigation does not return
     * to the password page.
     */
    private void gotoRouterCfgBackupActivity() {
        Intent intent = new Intent();
        intent.putExtra("restore_cfg_table", mBackupTable);
        LogUtil.debug(TAG, "gotoRouterCfgBackupActivity table = ", mBackupTable);
        intent.setClassName(this, RouterCfgBackupActivity.class.getName());
        intent.putExtra("isClick", mIsClick);
        intent.setSourceBounds(mSourceRect);
        startActivity(intent);
        finish();
    }

    private void checkBackupPwdFail() {
        // 备份密码输入错误次数
        LogUtil.info(TAG, "checkBackupPwdFail mInputErrCount = ", ++mInputErrCount);
        // The count is saved into the persisted result, which is created if absent. At ERROR_COUNT
        // or more, the delay count is first raised by one through updateDelayCountAndNextTime, so
        // getDelayMin and the next initBackupInputResult see the new state.
        BackupCipherInputResult backupCipherInputResult = mBackupConfigSp.getBackupCipherInputResult();
        if (backupCipherInputResult == null) {
            backupCipherInputResult = new BackupCipherInputResult();
        }
        backupCipherInputResult.setErrCount(mInputErrCount);
        if (mInputErrCount >= ERROR_COUNT) {
            backupCipherInputResult.updateDelayCountAndNextTime(backupCipherInputResult.getDelayCount() + 1);
        }
        mBackupConfigSp.saveBackupCipherInputResult(backupCipherInputResult);
        // Example: the third wrong attempt raises the count from 2 to 3, hides the attempts-left
        // text and shows the dialog. The first and second attempts instead show 2 and 1 attempts
        // left through updateErrorView.
        if (mInputErrCount >= ERROR_COUNT) {
            mBackupCipherErrorView.setVisibility(View.GONE);
            // 上报密码错误的时间
            LinkedHashMap<String, String> map = new LinkedHashMap<>(8);
            map.put("key_backup_error_cip_time", "" + System.currentTimeMillis());
            HomeBiReportUtils.getInstance().otherFunctionOnEvent(this,
                    "870102104", map);
            showErrorDialog();
        } else {
            updateErrorView(mInputErrCount);
        }
    }

    /**
     * The message is formatted with Locale.ROOT from the attempt limit and the current delay in
     * minutes. The only button leaves for DiagnoseActivity.
     */
    private void showErrorDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.router_recovery_pwd_error);
        builder.setMessage(String.format(Locale.ROOT,  getString(R.string.router_recovery_count_limit), String.
                valueOf(ERROR_COUNT), getDelayMin()));
        builder.setPositiveButton(R.string.cfg_backup_wan_modify_isp_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jumpToOldGuide();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private String getDelayMin() {
        BackupCipherInputResult backupCipherInputResult = mBackupConfigSp.getBackupCipherInputResult();
        // Falls back to 1 when no input result has been persisted.
        return String.valueOf(backupCipherInputResult != null ? backupCipherInputResult.getDelayMin() : 1);
    }

    /**
     * Opens DiagnoseActivity with the "ISFRIST" flag set and closes this page.
     */
    private void jumpToOldGuide() {
        Intent intent = new Intent();
        intent.putExtra("ISFRIST", true);
        intent.setClassName(this, DiagnoseActivity.class.getName());
        startActivity(intent);
        finish();
    }

    /**
     * Shows the attempts left as ERROR_COUNT minus errCount. It is only called while errCount is
     * from 1 up to just below ERROR_COUNT, so the shown value is 2 or 1.
     */
    private void updateErrorView(int errCount) {
        mBackupCipherErrorView.setVisibility(View.VISIBLE);
        mBackupCipherErrorView.setText(getString(R.string.router_backup_recovery_pwd_error, ERROR_COUNT - errCount));
    }

    /**
     * The lifecycle, touch and key overrides only wrap the superclass calls with instrumentation
     * hooks, apart from the screen-capture calls in onResume and onPause.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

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

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // Turned on after super.onResume and off in onPause before super.onPause, so it covers the
        // whole time this page is in the foreground.
        CommonLibUtils.hideScreenCapture(this, true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        CommonLibUtils.hideScreenCapture(this, false);
        super.onPause();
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

}
