/*
 * Holds Android UI and connection helpers: one blocks copy and paste on an EditText, and the rest
 * drive a repeating client heartbeat to the router. setHiLinkHeartBeatDelay starts the loop, and
 * setHiLinkHeartBeat sends one heartbeat and posts a delayed message on the shared static handler.
 * When that message arrives, MessageProcessHandler calls setHiLinkHeartBeat again, so a beat goes
 * out every delayTime milliseconds. The loop ends when removeHeartBeatMessage drops the pending
 * message or when the connection is no longer local; stopHiLinkHeartBeat only tells the router the
 * app is leaving.
 */
package com.hihonor.routerplugin.util;

import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.HiLinkHeartBeatModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * Built with Handler's no-argument constructor when the class is first loaded, so it binds to
     * that thread's Looper; the first use of Utils must therefore happen on a thread that has one,
     * such as the main thread.
     */
    private static MessageProcessHandler sHandler = new MessageProcessHandler();

    private static final int NOT_KEEP_ALIVE_VALUE = 0;

    private static final int KEEP_ALIVE_VALUE = 1;

    private static final int NET_TYPE_LTE = 1;

    private static final int NET_TYPE_WIMAX_2PLUS = 2;

    private static final int NET_TYPE_UMTS = 3;

    private static List<Device> sDeviceList = new ArrayList<>(16);

    private static int sDeviceChangeFlag = 0;

    /**
     * Serves as the message what of every heartbeat message; hasMessages and removeMessages on
     * this value find the pending beat.
     */
    private static int sMessageTask = 0;

    private Utils() {

    }

    /**
     * 通过可编辑的输入文本，用于密码、邮箱等。禁止复制、粘贴等
     *
     * @param editText 可编辑的输入文本，用于密码、邮箱等
     */
    public static void notAllowCopy(EditText editText) {
        if (editText == null) {
            LogUtil.error(TAG, "notAllowCopy() editText is null");
            return;
        }

        // Turning off long-click and text selection removes the usual ways to open the copy and
        // paste menu.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // setImeOptions replaces any IME options set earlier rather than adding to them.
        editText.setImeOptions(0x10000000);

        // Returning false from onCreateActionMode cancels the selection action mode, so no cut,
        // copy or paste menu is shown even if selection starts some other way.
        ActionMode.Callback mockCallback = new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(mockCallback);
    }

    private static void setHiLinkHeartBeat(int delayTime, boolean isKeepAlive) {
        // When the connection is not local, nothing is sent and no message is posted, which also
        // ends a running loop at its next tick.
        if (HomeDeviceManager.isbLocal() == false) {
            return;
        }

        HiLinkHeartBeatModel hiLinkHeartBeatModel = new HiLinkHeartBeatModel();
        hiLinkHeartBeatModel.setAppAlive(isKeepAlive);
        // The reply is ignored; the next beat is scheduled whether or not this one succeeded.
        Entity.getIentity().setClientHeartBeat(hiLinkHeartBeatModel,
                new EntityResponseCallback() {
                    @Override
                    public void onResponse(BaseEntityModel baseEntityModel) {

                    }
                });

        Message message = sHandler.obtainMessage();
        // The delay and the keep-alive flag travel in arg1 and arg2 so that handleMessage can
        // repeat the same call; for example, delayTime 5000 with isKeepAlive true posts arg1 5000
        // and arg2 1, firing 5000 ms later.
        message.what = sMessageTask;
        message.arg1 = delayTime;
        message.arg2 = isKeepAlive ? KEEP_ALIVE_VALUE : NOT_KEEP_ALIVE_VALUE;
        boolean isSuccess = sHandler.sendMessageDelayed(message, delayTime);
        if (isSuccess) {
            LogUtil.debug(TAG, "message was successfully placed in to the");
        } else {
            LogUtil.debug(TAG, "message was fail placed in to the");
        }
    }

    /**
     * 按时间循环调用心跳
     *
     * @param delayTime    心跳调用的间隔时间
     * @param isKeepAlive  应用行为
     */
    public static void setHiLinkHeartBeatDelay(int delayTime, boolean isKeepAlive) {
        // Returning while a beat is already pending keeps only one loop alive; repeated calls
        // during the loop are ignored, including calls with a different delay or flag.
        boolean exist = sHandler.hasMessages(sMessageTask);
        if (exist) {
            LogUtil.info(TAG, "loop method is exist");
            return;
        }

        setHiLinkHeartBeat(delayTime, isKeepAlive);
    }

    /**
     * 移除待发送的心跳消息
     */
    public static void removeHeartBeatMessage() {
        if (sHandler.hasMessages(sMessageTask)) {
            sHandler.removeMessages(sMessageTask);
        }
    }

    /**
     * stopHiLinkHeartBeat
     *
     * @param isKeepAlive 是否退出 App
     */
    public static void stopHiLinkHeartBeat(boolean isKeepAlive) {
        // Only the leaving case (false) is reported to the router, and passing true does nothing.
        // The pending loop message is not removed here, so removeHeartBeatMessage is what stops
        // the repeats.
        if (isKeepAlive == false) {
            HiLinkHeartBeatModel hiLinkHeartBeatModel = new HiLinkHeartBeatModel();
            hiLinkHeartBeatModel.setAppAlive(isKeepAlive);
            Entity.getIentity().setClientHeartBeat(hiLinkHeartBeatModel,
                    new EntityResponseCallback() {
                        @Override
                        public void onResponse(BaseEntityModel baseEntityModel) {
                            if (baseEntityModel != null && baseEntityModel.errorCode == 0) {
                                LogUtil.info(TAG, "hiLink heart beat stop is success");
                            } else {
                                LogUtil.error(TAG, "hiLink heart beat stop is fail");
                            }
                        }
                    });
        }
    }

    /**
     * 从缓存中获取prodId
     *
     * @return prodId
     */
    public static String getProdIdFromCache() {
        String prodIdFromCache = MCCache.getBindStringData("prod-id");
        LogUtil.info(TAG, "getProdIdFromCache() is" + prodIdFromCache);
        return prodIdFromCache;
    }

    /**
     * 处理心跳循环消息的Handler
     */
    @NBSInstrumented
    public static class MessageProcessHandler extends Handler {
        private MessageProcessHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                LogUtil.error(TAG, "handleMessage() message is null");
                return;
            }

            if (msg.what == sMessageTask) {
                // arg2 is turned back into the boolean, so any value other than 1 means not kept
                // alive.
                setHiLinkHeartBeat(msg.arg1, msg.arg2 == KEEP_ALIVE_VALUE ? true : false);
            }
        }
    }
}
