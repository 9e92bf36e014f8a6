/*
 * Wraps one peer device's control session as an IConnection. Outgoing bytes go straight to
 * ControlManager.handleRequest for that node. Control callbacks (status reports, property and
 * action responses, events) are turned into bytes with translateToBytes and handed to the channel
 * listener registered under sessionName, tagged with channelId. openConnection stores the
 * VManager.Listener and asks ControlDeviceManager to connect; the connect and disconnect outcomes
 * come back through controllerListener and are forwarded to that listener together with
 * sessionInfo and channelId. The availability flag is only changed from outside through
 * setAvailable, and the private test methods push sample requests and responses through the same
 * two paths.
 */
package com.hihonor.hwddmp.connection.vconnection;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.control.ControlDeviceManager;
import com.hihonor.hwddmp.control.ControlManager;
import com.hihonor.hwddmp.control.api.IControllerListener;
import com.hihonor.hwddmp.control.execaction.ExecActionReq;
import com.hihonor.hwddmp.control.execaction.ExecActionRsp;
import com.hihonor.hwddmp.control.getproperty.GetPropertyReq;
import com.hihonor.hwddmp.control.getproperty.GetPropertyRsp;
import com.hihonor.hwddmp.control.meta.Action;
import com.hihonor.hwddmp.control.meta.ActionData;
import com.hihonor.hwddmp.control.meta.Property;
import com.hihonor.hwddmp.control.reportevent.ReportEvent;
import com.hihonor.hwddmp.control.reportstatus.ReportStatus;
import com.hihonor.hwddmp.control.setproperty.SetPropertyReq;
import com.hihonor.hwddmp.control.setproperty.SetPropertyRsp;
import com.hihonor.hwddmp.control.utils.JsonUtils;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * virtual connection
 */
public class VConnection implements IConnection {
    private static final String TAG = "VConnection";
    private final Context context;
    /**
     * Peer device id. It is the key for connect, disconnect and handleRequest, and it is what
     * getPeerDeviceID returns.
     */
    private final String nodeId;
    /**
     * Returned unchanged to the listener on connect and disconnect, where VManager parses
     * "deviceId" out of it again.
     */
    private final String sessionInfo;
    /**
     * Name used to look up the IChannelListener that receives incoming data; VManager fills it
     * from the "myBusName" field of the session JSON.
     */
    private final String sessionName;
    private final long channelId;
    /**
     * Stays false until VManager calls setAvailable(true) after a successful connect;
     * VManager.sendMessage refuses to send while it is false.
     */
    private boolean isAvailable = false;
    /**
     * Set by openConnection and cleared by closeConnection; the connect and disconnect callbacks
     * of controllerListener dereference it.
     */
    private VManager.Listener listener = null;

    public VConnection(String nodeId,
                       String sessionName, String sessionInfo, long channelId) {
        this.context = SystemUtils.getMyContext();
        this.nodeId = nodeId;
        this.sessionInfo = sessionInfo;
        this.sessionName = sessionName;
        this.channelId = channelId;
    }

    @Override
    public boolean getAuth() {
        return false;
    }

    @Override
    public int getFd() {
        return -1;
    }

    @Override
    public long getGlobalSeqNum() {
        return 0;
    }

    @Override
    public String getPeerDeviceID() {
        return nodeId;
    }

    @Override
    public String getPeerIP() {
        return "";
    }

    @Override
    public String getPeerMac() {
        return "";
    }

    @Override
    public String getPeerSsid() {
        return "";
    }

    @Override
    public long getSeqNum() {
        return 0;
    }

    @Override
    public int getType() {
        return 268435456;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public boolean isServer() {
        return false;
    }

    /**
     * Passes the same controllerListener instance that openConnection gave to connect, then drops
     * the VManager listener.
     */
    public void closeConnection() {
        LogUtil.e(TAG, "closeConnection.");
        ControlDeviceManager.getInstance().disconnect(nodeId, controllerListener);
        this.listener = null;
    }

    public void openConnection(VManager.Listener listener) {
        // Stored before connect, so that the failure branch below, which calls
        // controllerListener.onDisconnect, finds the listener already set.
        this.listener = listener;
        LogUtil.e(TAG, "openConnection");
        int code = ControlDeviceManager.getInstance().connect(nodeId, controllerListener);
        // A nonzero result from connect is reported as a disconnect. For example, code 5 leads to
        // listener.onDisconnected(sessionInfo, channelId), and VManager then removes the entry and
        // reports OnSessionFailed.
        if (code != 0) {
            controllerListener.onDisconnect(code);
        }
    }

    @Override
    public void postBytes(int module, long seq, int len, byte[] raw, ISendListener ntfListener) {
        if (raw == null) {
            if (ntfListener != null) {
                ntfListener.onResult(seq, -7);
            }
            LogUtil.e(TAG, "postBytes: raw = null!");
            return;
        }
        ControlManager.getInstance().handleRequest(nodeId, raw);
    }

    @Override
    public void postBytes(int module, long seq, int len, byte[] raw, ISendListener ntfListener,
                          Map<String, Object> reserve) {
        // The reserve map is dropped; the call behaves exactly like the five-argument overload.
        postBytes(module, seq, len, raw, ntfListener);
    }

    /**
     * Every response and report callback follows the same pattern: it returns -1 for a null
     * argument; otherwise it serializes the argument, delivers it through onDataReceived and
     * returns 0.
     */
    private final IControllerListener controllerListener = new IControllerListener() {
        @Override
        public void onConnected() {
            LogUtil.d(TAG, "Connect Success");
            // Depends on openConnection having set listener.
            listener.onConnected(sessionInfo, channelId);
        }

        @Override
        public void onDisconnect(int errorCode) {
            LogUtil.d(TAG, "onConnectFail");
            listener.onDisconnected(sessionInfo, channelId);
        }

        @Override
        public int onServiceStatusChanged(ReportStatus reportStatus) {
            if (reportStatus == null) {
                LogUtil.e(TAG, "para invalid");
                return -1;
            }
            byte[] raw = reportStatus.translateToBytes();
            // Delivered with this connection's sessionName and channelId, so the peer bus sees the
            // report as a message on the same channel it opened.
            onDataReceived(sessionName, raw);
            LogUtil.e(TAG, "onExecActionRsp, bytes: " + Arrays.toString(raw));
            return 0;
        }

        @Override
        public int onSetPropertyRsp(SetPropertyRsp setPropertyRsp) {
            if (setPropertyRsp == null) {
                LogUtil.e(TAG, "para invalid");
                return -1;
            }
            byte[] raw = setPropertyRsp.translateToBytes();
            onDataReceived(sessionName, raw);
            LogUtil.e(TAG, "onSetPropertyRsp, bytes: " + Arrays.toString(raw));
            return 0;
        }

        @Override
        public int onGetPropertyRsp(GetPropertyRsp getPropertyRsp) {
            if (getPropertyRsp == null) {
                LogUtil.e(TAG, "para invalid");
                return -1;
            }
            byte[] raw = getPropertyRsp.translateToBytes();
            onDataReceived(sessionName, raw);
            LogUtil.e(TAG, "onGetPropertyRsp, bytes: " + Arrays.toString(raw));
            return 0;
        }

        @Override
        public int onExecActionRsp(ExecActionRsp execActionRsp) {
            if (execActionRsp == null) {
                LogUtil.e(TAG, "para invalid");
                return -1;
            }
            byte[] raw = execActionRsp.translateToBytes();
            onDataReceived(sessionName, raw);
            LogUtil.e(TAG, "onExecActionRsp, bytes: " + Arrays.toString(raw));
            return 0;
        }

        @Override
        public int onServiceEventReported(ReportEvent reportEvent) {
            if (reportEvent == null) {
                LogUtil.e(TAG, "para invalid");
                return -1;
            }
            byte[] raw = reportEvent.translateToBytes();
            onDataReceived(sessionName, raw);
            LogUtil.e(TAG, "onExecActionRsp, bytes: " + Arrays.toString(raw));
            return 0;
        }
    };

    public void setAvailable(boolean available) {
        LogUtil.e(TAG, "setAvailable: " + available);
        this.isAvailable = available;
    }

    private void onDataReceived(String peerBusName, byte[] raw) {
        // The lookup happens on every delivery, so a listener registered or removed after the
        // connection opened is picked up.
        IChannelListener listener =
            ChannelListenerManager.getInstance().getChannelListener(peerBusName);
        // With no listener registered under that name, the data is only logged and then discarded.
        if (listener == null) {
            LogUtil.e(TAG, "onDataReceived: no listener for " + peerBusName);
            return;
        }
        try {
            listener.onMessageReceived(channelId, raw);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "bind listener onMessageReceived fail");
        }
    }

    /**
     * Runs the three sample exchanges in order: set, then get, then exec.
     */
    private void test() {
        testSetProperty();
        testGetProperty();
        testExecAction();
    }

    /**
     * First block: builds an ExecActionReq with id 12345 that maps "light" to two references to
     * the same Action, then sends its UTF-8 JSON through handleRequest as postBytes would. Second
     * block: builds the matching response and feeds it straight into controllerListener, which
     * exercises delivery to the channel listener without any device reply.
     */
    private void testExecAction() {
        {
            Map<String, List<Action>> params = new HashMap<>();
            List<Action> lightActions = new ArrayList<>();

            // 设置动作数据
            List<ActionData> actionDataList = new ArrayList<>();
            ActionData actionData1 =
                new ActionData("light", 1);
            ActionData actionData2 =
                new ActionData("bright", "white");
            actionDataList.add(actionData1);
            actionDataList.add(actionData2);

            // 设置动作
            Action action = new Action("lightAction");
            action.setInData(actionDataList);
            lightActions.add(action);
            lightActions.add(action);

            // 设置动作请求
            params.put("light", lightActions);
            ExecActionReq execActionReq = new ExecActionReq(12345, params);

            String reqStr = JsonUtils.readJsonFromObject(execActionReq);
            byte[] reqBytes = reqStr.getBytes(StandardCharsets.UTF_8);
            ControlManager.getInstance().handleRequest(nodeId, reqBytes);
            LogUtil.d(TAG, "req: " + reqStr);
        }

        // 设置响应
        {
            // 设置返回请求
            Map<String, List<Action>> params = new HashMap<>();
            List<Action> lightActions = new ArrayList<>();
            List<ActionData> actionDataList = new ArrayList<>();
            ActionData actionData1 =
                new ActionData("light", 1);
            ActionData actionData2 =
                new ActionData("bright", "white");
            actionDataList.add(actionData1);
            actionDataList.add(actionData2);
            Action action = new Action(0, "lightAction");
            action.setOutData(actionDataList);
            lightActions.add(action);
            lightActions.add(action);
            params.put("light", lightActions);
            ExecActionRsp execActionRsp = new ExecActionRsp(12345, 0, params);
            controllerListener.onExecActionRsp(execActionRsp);
            LogUtil.d(TAG, "rsp: " + execActionRsp.toString());
        }
    }

    /**
     * The request asks the "light" type for its "switch" and "color" properties. The response is
     * built locally and pushed through onGetPropertyRsp.
     */
    private void testGetProperty() {
        // 设置属性
        String[] devTypeList = new String[]{"light"};
        String[] switchType = new String[]{"switch", "color"};
        String[] switch5 = new String[]{"red", "green", "blue"};
        // 设置属性请求
        {
            Map<String, List<String>> params = new HashMap<>();
            // 设置传入参数
            params.put(devTypeList[0], Arrays.asList(switchType));

            GetPropertyReq getPropertyReq = new GetPropertyReq(12345, params);

            String reqStr = JsonUtils.readJsonFromObject(getPropertyReq);
            byte[] reqBytes = reqStr.getBytes(StandardCharsets.UTF_8);
            ControlManager.getInstance().handleRequest(nodeId, reqBytes);
            LogUtil.d(TAG, "req: " + reqStr);
        }

        // 设置属性响应
        {
            Map<String, List<Property>> params = new HashMap<>();
            List<Property> property = new ArrayList<>();

            // 设置属性数据
            int deg = new Random().nextInt(2);
            String type = devTypeList[0];
            property.add(new Property(switchType[0], (float) deg));
            property.add(new Property(switchType[1], switch5[new Random().nextInt(2)]));
            params.put(type, property);
            GetPropertyRsp getPropertyRsp = new GetPropertyRsp(12345, 0, params);

            controllerListener.onGetPropertyRsp(getPropertyRsp);
            LogUtil.d(TAG, "rsp: " + getPropertyRsp.toString());
        }
    }

    /**
     * The request carries a random switch value and colour. The response reuses the very same
     * params map, so the reported values echo what was sent.
     */
    private void testSetProperty() {
        // 设置属性
        String[] devTypeList = new String[]{"light"};
        String[] switchType = new String[]{"switch", "color"};
        String[] switch5 = new String[]{"red", "green", "blue"};
        List<Property> property = new ArrayList<>();
        Map<String, List<Property>> params = new HashMap<>();
        // 设置属性请求
        {
            // 设置传入参数
            int argument1 = new Random().nextInt(2);
            String type = devTypeList[0];
            property.add(new Property(switchType[0], (float) argument1));
            property.add(new Property(switchType[1], switch5[new Random().nextInt(2)]));
            params.put(type, property);

            SetPropertyReq setPropertyReq = new SetPropertyReq(12345, params);

            String reqStr = JsonUtils.readJsonFromObject(setPropertyReq);
            byte[] reqBytes = reqStr.getBytes(StandardCharsets.UTF_8);
            ControlManager.getInstance().handleRequest(nodeId, reqBytes);
            LogUtil.d(TAG, "req: " + reqStr);
        }

        // 设置属性答复
        {
            // Same id 12345 as the request; the response is delivered locally instead of coming
            // from the device.
            SetPropertyRsp setPropertyRsp = new SetPropertyRsp(12345, 0, params);

            controllerListener.onSetPropertyRsp(setPropertyRsp);
            LogUtil.d(TAG, "rsp: " + setPropertyRsp.toString());
        }
    }
}
