/*
 * Lazily created singleton that shows a confirmation dialog before a terminal device is used,
 * unless its id is in an in-memory list of devices whose tip the user chose to stop seeing.
 * getDeviceTipsList loads that list from the database on an io thread, prunes it when large, and
 * publishes it on the main thread. showDialogTips consults the list. The dialog's buttons append
 * to it and persist the id through the DAO on a thread pool. The checkbox state is shared between
 * the dialog listener and insertTipsDao.
 */
package com.hihonor.magichome.scene.base.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.database.TerminalDevTipsDao;
import com.hihonor.magichome.database.TerminalDevTipsDaoImpl;
import com.hihonor.magichome.database.TerminalDeviceTipsEntity;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 不同品类终端设备缺少触发条件的时候展示tips提示
 *
 */
public class TerminalDeviceTipsManager {
    private static final String TAG = TerminalDeviceTipsManager.class.getSimpleName();
    /**
     * Stored-entry count above which getDeviceTipsList deletes entries; at 100 or fewer nothing is
     * deleted.
     */
    private static final int DAO_MAX_SIZE = 100;
    /**
     * Cache of suppressed device ids. It is replaced whole by each load result and appended to by
     * insertTipsDao. Until a load completes it is empty, so every device gets the dialog.
     */
    private List<TerminalDeviceTipsEntity> mDeviceTipsEntityList = new ArrayList<>();
    /**
     * Checkbox state of the dialog currently shown; only when true does a button click record the
     * device.
     */
    private boolean mNotMind = false;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile TerminalDeviceTipsManager mTipsManager;

    private final TerminalDevTipsDao mTipsDao;
    private CustomDialog mDialog;

    private TerminalDeviceTipsManager() {
        mTipsDao = new TerminalDevTipsDaoImpl(LibContext.getInstance().getAppInfo().getContext());
    }

    public static TerminalDeviceTipsManager getInstance() {
        if (mTipsManager == null) {
            synchronized (TerminalDeviceTipsManager.class) {
                if (mTipsManager == null) {
                    mTipsManager = new TerminalDeviceTipsManager();
                }
            }
        }
        return mTipsManager;
    }

    /**
     * Adds the id to the cache at once, so the next showDialogTips for it skips the dialog, and
     * writes it to the database off the calling thread.
     */
    private void insertTipsDao(final String devId) {
        LogUtil.logInfo(TAG, "setNotmind = " + mNotMind);
        if (mNotMind) {
            TerminalDeviceTipsEntity entity = new TerminalDeviceTipsEntity();
            entity.devId = devId;
            if (mDeviceTipsEntityList != null) {
                mDeviceTipsEntityList.add(entity);
            }
            ThreadPoolManager.getInstance().execute(() -> mTipsDao.insert(entity));
        }
    }

    /**
     * Linear scan by devId; returns false when the cache is null or empty.
     */
    private boolean isContainsDevId(String devId) {
        if (ListUtil.isNotEmpty(mDeviceTipsEntityList)) {
            for (TerminalDeviceTipsEntity entity : mDeviceTipsEntityList) {
                if (TextUtils.equals(entity.devId, devId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 关闭提示弹框
     *
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 从数据库取不同品类终端设备缺少触发条件的时候展示tips缓存设备id
     *
     * @param devIds 需保留的设备id集合
     */
    public synchronized void getDeviceTipsList(List<String> devIds) {
        // The DAO work runs on an io thread and the result is delivered on the main thread, where
        // the cache is swapped.
        Observable.create((ObservableEmitter<List<TerminalDeviceTipsEntity>> emitter) -> {
            List<TerminalDeviceTipsEntity> deviceTipsEntityList = mTipsDao.getDeviceTipsList();
            LogUtil.logInfo(TAG, "deviceTipsEntityList size== " + ListUtil.size(deviceTipsEntityList));
            List<TerminalDeviceTipsEntity> saveList = new ArrayList<>();
            // For example, with 150 stored entries, those whose devId is in devIds are kept and
            // the rest deleted. With 100 or fewer, all are kept whatever devIds holds.
            if (ListUtil.size(deviceTipsEntityList) > DAO_MAX_SIZE) {
                List<TerminalDeviceTipsEntity> deleteList = new ArrayList<>();
                for (TerminalDeviceTipsEntity entity : deviceTipsEntityList) {
                    if (devIds.contains(entity.devId)) {
                        saveList.add(entity);
                    } else {
                        deleteList.add(entity);
                    }
                }
                if (ListUtil.isNotEmpty(deleteList)) {
                    mTipsDao.deleteList(deleteList);
                }
            } else {
                saveList.addAll(deviceTipsEntityList);
            }
            emitter.onNext(saveList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TerminalDeviceTipsEntity>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // 无需处理
                    }

                    @Override
                    public void onNext(@NonNull List<TerminalDeviceTipsEntity> entityList) {
                        // A null result becomes an empty list, so later scans never see null.
                        mDeviceTipsEntityList = (entityList == null) ? new ArrayList<>() : entityList;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.logWarn(TAG, "throwable:" + e.getMessage());
                        // On failure the cache is emptied, so every device shows the dialog again.
                        mDeviceTipsEntityList = new ArrayList<>();
                    }

                    @Override
                    public void onComplete() {
                        // 无需处理
                    }
                });
    }

    /**
     * 显示安全提示弹框
     *
     * @param activity 当前acitivity
     * @param devId    设备ID
     * @param callback 用户点击知道后执行下一步的回调
     */
    public synchronized void showDialogTips(final Activity activity, final String devId, final Callback callback) {
        // Reset so each dialog starts unchecked, matching the setCheckBoxChecked(mNotMind) call
        // below.
        mNotMind = false;
        // A suppressed device skips the dialog and goes straight to the callback.
        if (isContainsDevId(devId)) {
            LogUtil.logInfo(TAG, "isContainsDevId== true");
            if (callback != null) {
                callback.onNextStep();
            }
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setStyle(CustomDialog.STYLE.POSITIVE_DEFAULT_BUTTON)
                .setTitle(activity.getString(R.string.permission_tip_title))
                .setCancelable(false)
                .setMessage(activity.getString(R.string.select_terminal_device_msg_tips))
                .setCheckBoxText(activity.getString(R.string.not_suggestions))
                .setPositiveColorRes(R.color.magic_functional_blue)
                .setPositiveBgDrawable(R.drawable.hwbutton_default_large_magic)
                .setCheckBoxChecked(mNotMind) //默认不勾选
        ;

        //左侧按钮点击 cancel
        builder.setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
            // Cancel closes the dialog without running the callback, but still records the device
            // if the box was ticked.
            dialog.cancel();
            insertTipsDao(devId);
        });
        //右侧按钮点击 下一步
        builder.setPositiveButton(R.string.known, (dialog, which) -> {
            // Continues the caller's flow, then records the device if the box was ticked.
            if (callback != null) {
                callback.onNextStep();
            }
            insertTipsDao(devId);
        });
        builder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.logDebug(TAG, "security tip setting = " + isChecked);
            // Read by insertTipsDao when a button is clicked, so ticking the box must happen
            // before either button.
            mNotMind = isChecked;
        });
        mDialog = builder.create3();
        if (mDialog != null) {
            try {
                // Shows the dialog only while the activity is alive; a RuntimeException from show
                // is logged, and the callback is then not run.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    mDialog.show();
                }
            } catch (RuntimeException e) {
                LogUtil.logError(TAG, " dialog show exception = " + e.getMessage());
            }
        }
    }

    /**
     * 回调
     *
     */
    public interface Callback {
        /**
         * Called when the user may proceed: the device was already suppressed, or the positive
         * button was clicked.
         */
        void onNextStep();
    }
}
