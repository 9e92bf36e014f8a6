/*
 * Sends upload-status broadcasts with action ACTION_UPLOAD_FEEDBACK_COMMAND, each carrying a
 * "command" extra that names the stage (waiting, encrypting, resend, progress, stop, result), and
 * restricts them to receivers holding BETACLUB_DOMESTIC_PERMISSION. Most methods send only the log
 * id and the command; the progress message adds a byte range that it also writes back into the
 * LogUpload, the result message is addressed to the log's feedback package and class, and the
 * exception message carries no log id.
 */
package com.hihonor.beta.logupload.util;

import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUpload;

/**
 * Title:MessageUtil
 * <p/>
 * Description:消息工具类
 */
public class MessageUtil {
    /**正在等待进行压缩*/
    public static final String WAITING = "waiting";
    
    /**正在压缩*/
    public static final String ENCRYPTING = "encrypting";
    
    /**等待上传*/
    public static final String RESEND = "resend";
	
	/**正在上传*/
    public static final String PROGRESS = "progress";

    /**压缩完成，上传停止*/
    public static final String STOP = "stop";

    /**上传完成*/
    public static final String RESULT = "result";

    /**
    * 压缩开始提示
    *
    * @param log LogUpload
    */
    public static void sendUploadWaitMsg(LogUpload log) {
        Intent intent = new Intent();
        intent.setAction(CommonConstants.ACTION_UPLOAD_FEEDBACK_COMMAND);
        intent.putExtra(CommonConstants.EXTRA_ID, log.getId());
        intent.putExtra("command", WAITING);
        AppContext.getContext().sendBroadcast(intent, CommonConstants.BETACLUB_DOMESTIC_PERMISSION);
    }

    /**
     * 正在压缩提示
     *
     * @param log LogUpload
     */
    public static void sendUploadEncryptingMsg(LogUpload log) {
        Intent intent = new Intent();
        intent.setAction(CommonConstants.ACTION_UPLOAD_FEEDBACK_COMMAND);
        intent.putExtra(CommonConstants.EXTRA_ID, log.getId());
        intent.putExtra("command", ENCRYPTING);
        AppContext.getContext().sendBroadcast(intent, CommonConstants.BETACLUB_DOMESTIC_PERMISSION);
    }

    /**
     * 文件重传
     *
     * @param log LogUpload
     */
    public static void sendResendMsg(LogUpload log) {
        Intent intent = new Intent();
        intent.setAction(CommonConstants.ACTION_UPLOAD_FEEDBACK_COMMAND);
        intent.putExtra(CommonConstants.EXTRA_ID, log.getId());
        intent.putExtra("command", RESEND);
        AppContext.getContext().sendBroadcast(intent, CommonConstants.BETACLUB_DOMESTIC_PERMISSION);
    }

    /**
     *文件上传进度
     *
     * @param log LogUpload
     * @param progress int  上传进度
     */
    public static void sendUploadProgressMsg(LogUpload log, int progress) {
		L.i("BETACLUB_SDK_ALL", "[MessageUtil.sendUploadProgressMsg]progress:" + progress);
        Intent intent = new Intent();
        intent.setAction(CommonConstants.ACTION_UPLOAD_FEEDBACK_COMMAND);
        intent.putExtra("command", PROGRESS);
		long size = log.getSize();
		// progress is taken as a percentage of size in long arithmetic with truncation: size 2000
		// and progress 45 give 90000 / 100 = 900, so "[0,900]"; size 999 and progress 33 give 329.
		// progress is not clamped, so a value above 100 gives an end beyond size.
		String contextRange = "[" + "0" + "," + String.valueOf(progress * size / 100) + "]";
		// The range is stored on the LogUpload as well as sent, so this call changes the object's
		// state.
		log.setContentRange(contextRange);
		intent.putExtra("contentRange", contextRange);
		intent.putExtra(CommonConstants.EXTRA_FEEDBACK_PACKAGE_NAME, log.getFeedBackPackageName());
		intent.putExtra(CommonConstants.EXTRA_SIZE, size);
        intent.putExtra(CommonConstants.EXTRA_ID, log.getId());
        AppContext.getContext().sendBroadcast(intent, CommonConstants.BETACLUB_DOMESTIC_PERMISSION);
    }

    /**
     *上传暂停
     *
     * @param log LogUpload
     */
    public static void sendUploadStoppedMsg(LogUpload log) {
        Intent intent = new Intent();
        intent.setAction(CommonConstants.ACTION_UPLOAD_FEEDBACK_COMMAND);
        intent.putExtra(CommonConstants.EXTRA_ID, log.getId());
        intent.putExtra("command", STOP);
        AppContext.getContext().sendBroadcast(intent, CommonConstants.BETACLUB_DOMESTIC_PERMISSION);
    }

    /**
     * 发送上传结果
     *
     * @param log LogUpload
     * @param success 是否上传成功
     */
    public static void sendResultMsg(LogUpload log, boolean success) {
		L.i("BETACLUB_SDK_ALL", "[MessageUtil.sendResultMsg]succeed:" + success);
        Intent intent = new Intent();
        intent.setAction(CommonConstants.ACTION_UPLOAD_FEEDBACK_COMMAND);
        intent.putExtra("command", RESULT);
        // setClassName makes the intent explicit, so only the log's feedback class receives it;
        // unlike the other messages the id goes under "logId" rather than EXTRA_ID.
        intent.setClassName(log.getFeedBackPackageName(), log.getFeedBackClassName());
        intent.putExtra("logId", log.getId());
        intent.putExtra("filepath", log.getFilePath());

        String command = log.getPolicy();
        // serverCommand is added only when the log's policy is neither null nor empty, so
        // receivers must treat it as optional.
        if (!TextUtils.isEmpty(command)) {
            intent.putExtra("serverCommand", command);
        }

        // uploadResult is 0 for success and 1 for failure.
        if (success) {
            intent.putExtra("uploadResult", 0);
        } else {
            intent.putExtra("uploadResult", 1);
        }
        intent.putExtra("submitFlag", log.getFlags());
        // resultFlag reflects the active network when this message is sent, which may differ from
        // the network used for the upload; submitFlag carries the flags stored on the log.
        intent.putExtra("resultFlag",
                Utils.convertFlag(Utils.getPsType(Utils.getActiveNetworkInfo(AppContext
                    .getContext()))));
        AppContext.getContext().sendBroadcast(intent, CommonConstants.BETACLUB_DOMESTIC_PERMISSION);
    }

    /**
     * 提交前发送异常扫描
     * 
     */
    public static void sendExceptionMsg() {
        Intent intent = new Intent();
        intent.setAction(CommonConstants.ACTION_UPLOAD_FEEDBACK_COMMAND);
        // Reuses the PROGRESS command with exception "1" and the fixed PACKAGE_NAME instead of a
        // log id, so receivers tell it apart from real progress by the exception extra.
        intent.putExtra("command", PROGRESS);
        intent.putExtra("packageName", CommonConstants.PACKAGE_NAME);
        intent.putExtra("exception", "1");
        AppContext.getContext().sendBroadcast(intent, CommonConstants.BETACLUB_DOMESTIC_PERMISSION);
    }
}
