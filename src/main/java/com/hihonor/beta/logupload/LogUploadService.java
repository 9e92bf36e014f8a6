/*
 * An Android service that takes upload commands and resume requests for log-upload tasks, keeps
 * each task as a record in LogUploadTable, and hands the work to Utils.MyHandler messages on the
 * main looper or to LogUploadTask jobs on ThreadPoolManager. onStartCommand sends the resume
 * action to resumeUploadAll and the command action to command, which picks a create, stop, resume,
 * delete or resend handler from the "command" extra. State is shared through statics: the
 * in-flight create counter, the resume type, the CommonConstants network and upload-type fields,
 * and the two StatePreferenceUtils flags. Database lookups for new and resumed tasks run on
 * short-lived threads, and their results come back as handler messages.
 */
package com.hihonor.beta.logupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.constant.SdkConstants;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.DeviceUtil;
import com.hihonor.beta.logupload.amazon.utils.UploadUtil;
import com.hihonor.beta.logupload.database.LogUploadTable;
import com.hihonor.beta.logupload.theadpool.ThreadPoolManager;
import com.hihonor.beta.logupload.util.CommonConstants;
import com.hihonor.beta.logupload.util.MessageUtil;
import com.hihonor.beta.logupload.util.StatePreferenceUtils;
import com.hihonor.beta.logupload.util.Utils;
import com.hihonor.crowdtestsdk.constants.Constants;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Started service only: every handler returns START_NOT_STICKY, so the system does not restart it
 * with a null intent after the process is killed.
 */
public class LogUploadService extends Service {
    /**
     * 停止上传
     */
    public static final String STOP = "stop";
    /**
     * 继续上传
     */
    public static final String RESUME = "resume";

    /**
     * 请求上传
     */
    public static final String CREATE = "create";

    /**
     * 删除文件
     */
    public static final String DELETE = "delete";
    /**
     * Command that discards any stored record for the id and then creates the upload again from
     * the same extras.
     */
    public static final String RESEND = "resend";
    /**
     * Int extra read by resumeUploadAll; 0 becomes 1 and 1 becomes 2 before it is stored with
     * setType, and any other value is stored unchanged.
     */
    public static final String EXTRA_REASON = "reason";
    /**
     * Logger built once by initLog; the null check there stops a second build on the same
     * instance.
     */
    public L build;
    /**
     * Static, so it is shared by every caller; resumeUploadAll writes it, and it travels as arg1
     * on each message 2 sent from there.
     */
    public static int type = 0;

    /**
     * Counts create requests still being stored: startUpload increments it before its worker
     * thread starts, and that thread decrements it after posting its message.
     */
    public static AtomicInteger insertData = new AtomicInteger(0);

    /**
     * Reads the counter without locking; the value can change right after it is returned.
     */
    public static int getInsertDataCount() {
        return insertData.get();
    }

    /**
     * Held only for callers of getHandler and setHandler; the handlers in this class are built
     * locally from the main looper.
     */
    public Handler handler = null;

    /**
     * 功能描述： 处理Service不同状态
     *
     * @param extras 包含命令类型
     * @return 命令处理结果
     */
    private int command(Bundle extras) {
        L.d("BETACLUB_SDK", "[LogUploadService.command]start");
        // A missing bundle or an empty "command" string is ignored and not reported back to the
        // sender.
        if (extras == null) {
            return Service.START_NOT_STICKY;
        }
        String command = extras.getString("command");
        if (TextUtils.isEmpty(command)) {
            return Service.START_NOT_STICKY;
        }
        // Commands are matched case-insensitively, so "Stop" and "STOP" both pause; an unknown
        // command falls through and changes nothing.
        if (STOP.equalsIgnoreCase(command)) {
            stopUpload(extras);
            L.i("BETACLUB_SDK", "[LogUploadService.command]STOP");
        } else if (RESUME.equalsIgnoreCase(command)) {
            resumeUpload(extras);
            L.i("BETACLUB_SDK", "[LogUploadService.command]RESUME");
        } else if (CREATE.equalsIgnoreCase(command)) {
            startUpload(extras);
            L.i("BETACLUB_SDK", "[LogUploadService.command]REQUEST");
        } else if (DELETE.equalsIgnoreCase(command)) {
            deleteUpload(extras);
            L.i("BETACLUB_SDK", "[LogUploadService.command]DELETE");
        } else if (RESEND.equalsIgnoreCase(command)) {
            resendUpload(extras);
            L.i("BETACLUB_SDK", "[LogUploadService.command]RESEND");
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Dispatches on the "deleteType" extra; any value other than "all" or "single" does nothing.
     */
    private void deleteUpload(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("deleteType");
        if ("all".equalsIgnoreCase(type)) {
            deleteAll();
        } else if ("single".equalsIgnoreCase(type)) {
            // Bundle.getLong returns 0 when the key is absent, so a missing id looks up record 0.
            long id = bundle.getLong("id");
            delete(id);
        }
    }

    /**
     * The stored table is cleared before the in-memory task list, and upload type 0 and
     * Utils.release follow; message 0 is sent last, after all of this state is reset.
     */
    private int deleteAll() {
        L.d("BETACLUB_SDK", "[LogUploadService.deleteAll]");
        LogUploadTable.deleteAll();
        CommonConstants.getTaskList().clear();
        CommonConstants.setUploadType(0);
        Utils.release();
        Handler handler = new Utils.MyHandler(Looper.getMainLooper());
        handler.sendMessage(handler.obtainMessage(0));
        return Service.START_NOT_STICKY;
    }

    /**
     * An unknown id is a no-op; for a known one the encrypted file and the task status entry are
     * removed before the row, and all three are keyed by the loaded record.
     */
    private int delete(long id) {
        L.d("BETACLUB_SDK", "[LogUploadService.delete]id:" + id);
        LogUpload delete = LogUploadTable.selectLogUpload(String.valueOf(id));
        if (delete != null) {
            Utils.deleteEncryptedFile(delete);
            Utils.removeTaskStatus(delete);
            LogUploadTable.delete(delete);
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Resumes every stored task after checking the upload type and the current network. Records
     * are read and messages are sent on a new thread, so the method returns before any task is
     * queued.
     */
    private int resumeUploadAll(final Bundle bundle) {
        L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]");
        if (bundle == null) {
            return Service.START_NOT_STICKY;
        }
        int reason = bundle.getInt(EXTRA_REASON);
        Context context = AppContext.getContext();
        // Cleared at once, before any check, so even an early return leaves this flag false.
        StatePreferenceUtils.setState(context, "exist_new_create_issue", false);
        // Only upload types 0, 2 and 3 go ahead; any other type returns without touching tasks or
        // the network state.
        if (CommonConstants.getUploadType() != 0 && CommonConstants.getUploadType() != 3
                && CommonConstants.getUploadType() != 2) {
            L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]getUploadType:" + CommonConstants.getUploadType());
            return Service.START_NOT_STICKY;
        }
        if (reason == 0) {
            reason = 1;
        } else if (reason == 1) {
            reason = 2;
        }
        setType(reason);
        // Refreshes the shared network fields that the flag checks below, and prepareForUpload,
        // read later.
        CommonConstants.setNetworkType(Utils.getPsType(Utils.getActiveNetworkInfo(context)));
        CommonConstants.setNetType(Utils.getAvailableNetwork(context));
        // With no usable network, the in-memory list and upload type are reset just as in
        // deleteAll, but stored records stay, so a later resume can pick them up.
        if (CommonConstants.getNetType() == -1 || CommonConstants.getNetworkType() == 0) {
            L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]Start to kill process!");
            CommonConstants.getTaskList().clear();
            CommonConstants.setUploadType(0);
            Utils.release();
            Handler handler = new Utils.MyHandler(Looper.getMainLooper());
            handler.sendMessage(handler.obtainMessage(0));
            return Service.START_NOT_STICKY;
        }
        // Called on the caller's thread before the worker starts.
        Utils.lockCreate(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LongSparseArray<LogUpload> uploadTasks = LogUploadTable.select();
                if (uploadTasks != null && uploadTasks.size() > 0) {
                    // isEmpty stays true only if no task was sent or found already running;
                    // isWifiEmpty records that at least one task was held back because it needs
                    // Wi-Fi.
                    boolean isEmpty = true;
                    boolean isWifiEmpty = false;
                    int totalSize = uploadTasks.size();
                    L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]Upload list size:" + totalSize);
                    for (int i = 0; i < totalSize; i++) {
                        LogUpload mLogupload = uploadTasks.valueAt(i);
                        if (mLogupload != null) {
                            L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]Task id=" + mLogupload.getId());
                            L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]logUpload："
                                    + mLogupload.toString());
                            long taskStartTime = mLogupload.getStartTime();
                            long curTime = System.currentTimeMillis();
                            if (mLogupload.isPaused()) {
                                L.d("BETACLUB_SDK",
                                        "[LogUploadService.resumeUpload]Task paused, will NOT resume automatically!");
                                continue;
                            } else if (curTime - taskStartTime >= 259200000L) {
                                L.d("BETACLUB_SDK",
                                        "[LogUploadService.resumeUpload]Arrive to upload limited time, begin to delete the task!");
                                UploadRequest.deleteTaskAndReport(mLogupload, false);
                                continue;
                            }
                            // Status 1 or 2 means the task is already tracked, so it is not sent
                            // again, but it still counts as pending.
                            int status = Utils.getTaskStatus(mLogupload);
                            if (status == 1 || status == 2) {
                                L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]taskId:"
                                        + mLogupload.getTaskId() + "status:" + status
                                        + ", is existed, continue!");
                                isEmpty = false;
                                continue;
                            }
                            // Bit 1 allows Wi-Fi, bit 2 the 3G class and bit 4 the 2G class; the
                            // masked values keep their bit weight, so the 3G test compares to 2
                            // and the 2G test to 4. Flags 6 give flagWifi 0, flag3g 2, flag2g 4.
                            int flags = mLogupload.getFlags();
                            int flagWifi = flags & 1;
                            int flag3g = flags & 2;
                            int flag2g = flags & 4;
                            L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]flagWifi="
                                    + flagWifi + ", flag3g=" + flag3g + ", flag2g=" + flag2g);
                            // Network type 1 counts as Wi-Fi only when the device is not acting as
                            // a hotspot; a hotspot connection follows the mobile rules in the else
                            // branch.
                            if (CommonConstants.getNetworkType() == 1
                                    && !DeviceUtil.isPhoneHotPot(context)) {
                                if (flagWifi == 1) {
                                    // Utils.acquire is called for every user type except 0 and 2,
                                    // before the message is sent.
                                    if (mLogupload.getUserType() != 0
                                            && mLogupload.getUserType() != 2) {
                                        Utils.acquire();
                                    }
                                    Handler handler = new Utils.MyHandler(Looper.getMainLooper());
                                    Message msg = handler.obtainMessage(2);
                                    msg.obj = uploadTasks.valueAt(i);
                                    msg.arg1 = LogUploadService.getType();
                                    handler.sendMessage(msg);
                                } else {
                                    L.d("BETACLUB_SDK",
                                            "[LogUploadService.resumeUpload]Do not upload in Wifi, continue!");
                                    continue;
                                }
                            } else {
                                L.d("BETACLUB_SDK", "[LogUploadService.resumeUpload]NetworkType:"
                                        + CommonConstants.getNetworkType());
                                // A task needing Wi-Fi on any other network is skipped but marked,
                                // so the exist_upload_task flag is kept for it below.
                                if (flag3g != 2 && flag2g != 4) {
                                    L.d("BETACLUB_SDK",
                                            "[LogUploadService.resumeUpload]Do not upload in Non-Wifi, continue!");
                                    isWifiEmpty = true;
                                    continue;
                                }
                                Handler handler = new Utils.MyHandler(Looper.getMainLooper());
                                Message msg = handler.obtainMessage(2);
                                msg.obj = uploadTasks.valueAt(i);
                                msg.arg1 = LogUploadService.getType();
                                handler.sendMessage(msg);
                            }
                            isEmpty = false;
                        }
                    }
                    // Paused, expired and Wi-Fi-only tasks on Wi-Fi leave isEmpty true; the flag
                    // is cleared only when nothing was held back for Wi-Fi, and message 0 is sent
                    // in both cases.
                    if (isEmpty) {
                        if (!isWifiEmpty) {
                            StatePreferenceUtils.setState(context, "exist_upload_task", false);
                        }
                        L.d("BETACLUB_SDK",
                                "[LogUploadService.resumeUpload]No upload task, start to kill process!");
                        Handler handler = new Utils.MyHandler(Looper.getMainLooper());
                        handler.sendMessage(handler.obtainMessage(0));
                    } else {
                        StatePreferenceUtils.setState(context, "exist_upload_task", true);
                    }
                } else {
                    L.d("BETACLUB_SDK",
                            "[LogUploadService.resumeUpload]Upload list is empty, start to kill process!");
                    StatePreferenceUtils.setState(context, "exist_upload_task", false);
                    Handler handler = new Utils.MyHandler(Looper.getMainLooper());
                    handler.sendMessage(handler.obtainMessage(0));
                }
            }
        }).start();
        return Service.START_NOT_STICKY;
    }

    /**
     * Clears the paused mark and saves it before any restart, so resumeUploadAll will also pick
     * the task up again later.
     */
    private void resumeUpload(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        long id = bundle.getLong("id");
        // -1 is the "keep stored flags" value; any other value replaces the allowed-network bits.
        int uploadFlags = bundle.getInt("uploadFlags", -1);
        LogUpload logUpload = LogUploadTable.selectLogUpload(String.valueOf(id));
        if (logUpload != null) {
            logUpload.setPaused(false);
            if (uploadFlags != -1) {
                logUpload.setFlags(uploadFlags);
            }
            LogUploadTable.update(logUpload, true);
            // A task with status 1 is left alone; any other status gets a new LogUploadTask with
            // mode 2 on the pool.
            if (Utils.getTaskStatus(logUpload) != 1) {
                ThreadPoolManager.getInstance().execute(new LogUploadTask(logUpload, 2));
            }
        }
    }

    /**
     * Removes the old record, its encrypted file and its status synchronously, so startUpload's
     * later lookup by the same id normally finds nothing and inserts a fresh row.
     */
    private void resendUpload(Bundle extras) {
        L.d("BETACLUB_SDK", "[LogUploadService.resendUpload]start");
        if (extras == null) {
            return;
        }
        long id = extras.getLong("id");
        LogUpload logUpload = LogUploadTable.selectLogUpload(String.valueOf(id));
        if (logUpload != null) {
            Utils.deleteEncryptedFile(logUpload);
            Utils.removeTaskStatus(logUpload);
            LogUploadTable.delete(logUpload);

            L.d("BETACLUB_SDK", "[LogUploadService.delete]logId:" + id);
        }
        startUpload(extras);
    }

    /**
     * Copies the request extras into a new record. Missing booleans become false, a missing
     * channelId becomes 0, and string fields are set only when present, so the record's own
     * defaults remain otherwise.
     */
    private LogUpload getLogUploadInfoFromRequest(Bundle extras) {
        LogUpload logUploadInfo = new LogUpload();
        logUploadInfo.setVisible(extras.getBoolean(
                "alert_visible", false));
        logUploadInfo.setFilePath(extras.getString("filepath"));
        logUploadInfo.setId(extras.getLong("id"));
        logUploadInfo.setSize(extras.getLong("size"));
        logUploadInfo.setEncrypt(extras.getBoolean("encrypt", false));
        logUploadInfo.setPrivacy(extras.getBoolean("privacy", false));
        logUploadInfo.setFlags(extras.getInt("flags"));
        logUploadInfo.setChannelId(extras.getInt("channelId", 0));
        logUploadInfo.setFeedBackPackageName(extras.getString("feedBackPackageName"));
        logUploadInfo.setFeedBackClassName(extras.getString("feedBackClassName"));
        // The start time is the moment of the request; resumeUploadAll measures the 72-hour limit
        // from it.
        logUploadInfo.setStartTime(System.currentTimeMillis());
        logUploadInfo.setAppId(extras.getString("appId"));
        if (extras.getString("encryptKey", null) != null) {
            logUploadInfo.setSecret(extras.getString("encryptKey"));
        }
        if (!TextUtils.isEmpty(extras.getString("romVersion"))) {
            String romVersion = extras.getString("romVersion");
            logUploadInfo.setRomVersion(romVersion);
        }
        if (!TextUtils.isEmpty(extras.getString("zipTime"))) {
            String zipTime = extras.getString("zipTime");
            logUploadInfo.setZipTime(zipTime);
        }
        // Maps the request user type onto the stored one: 1 or a missing value gives 0, 3 gives 1,
        // 2 gives 2, and any other value gives 3.
        if ((extras.getInt("usertype", 1)) == 1) {
            logUploadInfo.setUserType(0);
        } else if ((extras.getInt("usertype", 1)) == 3) {
            logUploadInfo.setUserType(1);

        } else if ((extras.getInt("usertype", 1)) == 2) {
            logUploadInfo.setUserType(2);

        } else {
            logUploadInfo.setUserType(3);
        }
        L.e("BETACLUB_SDK", "[LogUploadService.startUpload]logUploadInfo.getUserType():" + logUploadInfo.getUserType());
        L.e("BETACLUB_SDK", "[LogUploadService.startUpload]logUploadInfo:" + logUploadInfo.toString());
        return logUploadInfo;
    }

    /**
     * File logging caps each file at 10485760 bytes (10 MB) and writes to the SDK's own and backup
     * log folders.
     */
    private void initLog(Context context) {
        if (build == null) {
            build = new L.Builder()
                    .logSwitch(true)//log总开关
                    .consoleSwitch(true)//日志输出到控制台开关
                    .globalTag("BETACLUB_SDK_ALL")//log标签
                    .logHeadSwitch(false)//日志头部信息开关
                    .log2FileSwitch(true)//日志写入本地文件开关
                    .filePath(SdkConstants.getMyOwnLogPathDirectory(context))
                    .bakFilePath(SdkConstants.getBakLogPath(context))
                    .logFileSize(10485760L)//本地文件最大值（字节）
                    .borderSwitch(false)//输出日志是否带边框开关
                    .build();
        }
    }

    /**
     * Builds the record on the calling thread, then looks it up and stores it on a new thread, and
     * posts message 1 with the result to the main looper.
     */
    private void startUpload(Bundle extras) {
        if (extras == null) {
            return;
        }
        // Incremented before any early work so getInsertDataCount already reports this request
        // while its thread runs.
        insertData.getAndIncrement();
        final LogUpload logUploadInfo = getLogUploadInfoFromRequest(extras);
        Context mContext = AppContext.getContext();
        // Both flags are set true before the database work, so they report a task even while the
        // insert is still pending.
        StatePreferenceUtils.setState(mContext, "exist_upload_task", true);
        StatePreferenceUtils.setState(mContext, "exist_new_create_issue", true);
        // Uses the service itself as the context, while resumeUploadAll passes the application
        // context.
        Utils.lockCreate(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A second create for an existing id reuses the stored record, so the flags and
                // other extras in the new request are not applied.
                LogUpload mLogupload = LogUploadTable.selectLogUpload(String.valueOf(logUploadInfo.getId()));

                if (mLogupload == null) {
                    // The id from the insert becomes the task id, and it is set before
                    // setTaskStatus so the status entry uses it.
                    long taskId = LogUploadTable.insert(logUploadInfo);
                    logUploadInfo.setTaskId(taskId);
                    L.d("BETACLUB_SDK",
                            "[LogUploadService.startUpload]taskId:" + taskId
                                    + "logUploadInfoTemp.getId():" + logUploadInfo.getId()
                                    + "logUploadInfoTemp.getFilepath():" + logUploadInfo.getFilePath()
                                    + "logUploadInfoTemp().getSize():" + logUploadInfo.getSize());
                    Utils.setTaskStatus(logUploadInfo, 2);
                    L.d("BETACLUB_SDK",
                            "[LogUploadService.startUpload]logUploadInfo.getTaskId():"
                                    + logUploadInfo.getTaskId() + "CommonConstants.getTaskList():"
                                    + CommonConstants.getTaskList());
                    Handler handler = new Utils.MyHandler(Looper.getMainLooper());
                    Message msg = handler.obtainMessage(1);
                    msg.obj = logUploadInfo;
                    handler.sendMessage(msg);
                } else {
                    // A running task keeps status 1; any other status is reset to 2.
                    int taskstatus = Utils.getTaskStatus(mLogupload);
                    if (taskstatus != 1) {
                        Utils.setTaskStatus(mLogupload, 2);
                    }
                    L.d("BETACLUB_SDK",
                            "[LogUploadService.startUpload]mLogupload.getTaskId():"
                                    + mLogupload.getTaskId() + "CommonConstants.getTaskList():"
                                    + CommonConstants.getTaskList());
                    Handler handler = new Utils.MyHandler(Looper.getMainLooper());
                    Message msg = handler.obtainMessage(1);
                    msg.obj = mLogupload;
                    handler.sendMessage(msg);
                }
                // Reached only after the message is posted, so the count covers the whole lookup
                // and insert.
                insertData.getAndDecrement();
            }
        }).start();
    }

    /**
     * Marks the task paused and saves it first, so a later resumeUploadAll skips it.
     */
    private void stopUpload(Bundle extras) {
        if (extras == null) {
            return;
        }
        long id = extras.getLong("id");
        LogUpload mLogupload = LogUploadTable.selectLogUpload(String.valueOf(id));
        if (mLogupload != null) {
            mLogupload.setPaused(true);
            LogUploadTable.update(mLogupload, true);
            // If the task is not at status 1, the stopped message goes out at once; otherwise the
            // id is passed to UploadUtil.addStop instead.
            if (Utils.getTaskStatus(mLogupload) != 1) {
                MessageUtil.sendUploadStoppedMsg(mLogupload);
            } else {
                UploadUtil.addStop(id);
            }
        } else {
            // For an unknown id a record holding only that id is built, so a stopped message is
            // still sent for the request.
            LogUpload logUpload = new LogUpload();
            logUpload.setId(id);
            MessageUtil.sendUploadStoppedMsg(logUpload);
        }
        L.i("BETACLUB_SDK", "[LogUploadService.command]STOP logId:" + id);
    }

    /**
     * Reads the network state again and either queues a LogUploadTask with mode 0 on the pool or
     * sends message 0 when the task may not run on this network.
     */
    public static void prepareForUpload(LogUpload mLogupload) {
        CommonConstants.setNetworkType(Utils.getPsType(Utils.getActiveNetworkInfo(AppContext.getContext())));
        CommonConstants.setNetType(Utils.getAvailableNetwork(AppContext.getContext()));
        L.d("BETACLUB_SDK", "[LogUploadService.prepareForUpload]networkType="
                + CommonConstants.getNetworkType() + ", netType="
                + CommonConstants.getNetType());
        // Network type 0 ends here with message 0, before the flags are read.
        if (CommonConstants.getNetworkType() == 0) {
            Handler handler = new Utils.MyHandler(Looper.getMainLooper());
            handler.sendMessage(handler.obtainMessage(0));
            return;
        }
        int flags = mLogupload.getFlags();
        int flagWifi = flags & 1;
        int flag3g = flags & 2;
        int flag2g = flags & 4;
        L.d("BETACLUB_SDK", "[LogUploadService.prepareForUpload]flagWifi="
                + flagWifi + ", flag3g=" + flag3g + ", flag2g=" + flag2g);
        // Same Wi-Fi rule as resumeUploadAll: type 1 counts only when the device is not acting as
        // a hotspot, and flag bit 1 is then required.
        if (CommonConstants.getNetworkType() == 1
                && !DeviceUtil.isPhoneHotPot(AppContext.getContext())) {
            if (flagWifi == 1) {
                if (mLogupload.getUserType() != 0 && mLogupload.getUserType() != 2) {
                    Utils.acquire();
                }
                L.d("BETACLUB_SDK", "[LogUploadService.prepareForUpload]Begin to start the thread");
                ThreadPoolManager.getInstance().execute(new LogUploadTask(mLogupload, 0));
            } else {
                Handler handler = new Utils.MyHandler(Looper.getMainLooper());
                handler.sendMessage(handler.obtainMessage(0));
            }
        } else if (CommonConstants.getNetworkType() == 5) {
            // Network type 5 starts the task without checking any flag bits; it still calls
            // Utils.acquire for user types other than 0 and 2.
            if (mLogupload.getUserType() != 0 && mLogupload.getUserType() != 2) {
                Utils.acquire();
            }
            L.d("BETACLUB_SDK", "[LogUploadService.prepareForUpload]TYPE_PROXY Begin to start the thread");
            ThreadPoolManager.getInstance().execute(new LogUploadTask(mLogupload, 0));
        } else {
            L.d("BETACLUB_SDK", "[LogUploadService.prepareForUpload]networkType=" + CommonConstants.getNetworkType());
            // On any other network a task runs only when bit 2 or bit 4 is set, so a Wi-Fi-only
            // task gets message 0 instead.
            if (flag3g == 2 || flag2g == 4) {
                L.d("BETACLUB_SDK", "[LogUploadService.prepareForUpload]Begin to start the thread");
                ThreadPoolManager.getInstance().execute(new LogUploadTask(mLogupload, 0));
            } else {
                Handler handler = new Utils.MyHandler(Looper.getMainLooper());
                handler.sendMessage(handler.obtainMessage(0));
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returning null means clients cannot bind; all work arrives through startService intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * AppContext is set before initLog and before any command runs, since the handlers read the
     * context through AppContext.getContext.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(getApplicationContext());
        Constants.initPathPre(getApplicationContext());
        initLog(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the resume action to resumeUploadAll and the command action to command; other actions
     * are ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("BETACLUB_SDK", "[LogUploadService.onStartCommand]");

        Bundle extras = null;
        // A null intent makes getExtras throw; the exception is caught and logged, and the check
        // below then returns START_NOT_STICKY.
        try {
            extras = intent.getExtras();
        } catch (Exception e) {
            L.e("BETACLUB_SDK", "[LogUploadService.onStartCommand]getExtras exception:", e);
        }

        // An intent without extras is dropped, even for the resume action.
        if (intent == null || extras == null) {
            return Service.START_NOT_STICKY;
        }

        String action = intent.getAction();
        if ("com.hihonor.crowdtestsdk.RESUME_UPLOAD".equals(action)) {
            return resumeUploadAll(extras);
        } else if ("com.hihonor.crowdtestsdk.UPLOAD_COMMAND".equals(action)) {
            return command(extras);
        } else {
            return Service.START_NOT_STICKY;
        }
    }

    /**
     * Writes the static shared by all instances; only resumeUploadAll sets it in this class.
     */
    public static void setType(int type) {
        LogUploadService.type = type;
    }

    public static int getType() {
        return type;
    }

    /**
     * Only logs and defers to Service, since onBind hands out no binder.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        L.d("BETACLUB_SDK", "onUnbind()");
        return super.onUnbind(intent);
    }
}
