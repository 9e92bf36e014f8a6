package com.hihonor.magichome.activity.mine.feedback.helper;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.mine.feedback.model.NotifyCollectLogBean;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.component.provider.PluginProviderClient;

import java.util.Objects;
import java.util.Set;

/**
 *  Helper that notifies device plugins to collect logs
 *
 */
public class BetaClubNotifyHelper {
    private static final String TAG = BetaClubNotifyHelper.class.getSimpleName();

    /**
     * Plugin return code related
     *
     */
    public interface PluginValue {
        /** The interface is not provided to the plugin*/
        int NO_PROVIDE_INTERFACE = 5008;

        /** No plugin*/
        int NOTIFY_COLLECT_PLUGIN_IS_NOT_EXIST = 5005;

        /** context empty*/
        int NOTIFY_COLLECT_CONTEXT_IS_NULL = 5006;

        /** Plug-in information such as plug-in package name and interface name are empty*/
        int NOTIFY_PLUGIN_INFO_IS_NULL = 5007;
    }

    /**
     * plugin interface parameter
     *
     */
    public interface PluginKey {
    }

    /**
     * Notify Plugin Callback
     *
     */
    public interface INotifyPluginCallBack {
        /**
         * Plugin Call Result
         *
         * @param code Error code
         * @param msg error message
         */
        void onPluginResult(int code, String msg);
    }

    public BetaClubNotifyHelper() {
    }

    /**
     * Handle closed logs proprietary to separate plugins
     *
     * @param packageName Package name
     * @param pluginArgs Plug-in parameters
     * @param bundle extra values passed to the plugin
     * @param notifyPluginCallBack Notify Plugin Callback
     */
    public final void doNotifyPluginByPluginInfo(String packageName, String pluginArgs, Bundle bundle,
                                            INotifyPluginCallBack notifyPluginCallBack) {
        // An empty package name fails before any plugin lookup, with NOTIFY_PLUGIN_INFO_IS_NULL
        // (5007).
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.warn(TAG, "doNotifyPluginByPluginInfo->packageName is null");

            // Plugin-in information such as plug-in package name and interface name is empty
            notifyPluginCallBack.onPluginResult(
                    PluginValue.NOTIFY_PLUGIN_INFO_IS_NULL, "packageName is null");
            return;
        }

        // A missing plugin context is reported as 5006, and the provider is never called.
        Context pluginContext = RePlugin.fetchContext(packageName);
        if (pluginContext == null) {
            LogUtil.warn(TAG, "doNotifyPluginByPluginInfo->pluginContext is null");
            notifyPluginCallBack.onPluginResult(PluginValue.NOTIFY_COLLECT_CONTEXT_IS_NULL, "pluginContext is null");
            return;
        }
        try {
            // The authority comes from getPluginNotifyAuthority, so the scheme prefix and the
            // suffix there together form the full uri.
            Uri uri = Uri.parse("content://" + getPluginNotifyAuthority(packageName));
            ContentValues cv = new ContentValues();
            Set<String> listKey = null;
            // A null bundle leaves listKey null, so only the two plugin fields are sent.
            if (Objects.nonNull(bundle)) {
                listKey = bundle.keySet();
            }
            if (Objects.nonNull(listKey)) {
                for (String key : listKey) {
                    putObject(cv, key, bundle.get(key));
                }
            }
            // These are put after the bundle entries, so a bundle key named pluginMethod or
            // pluginArgs is overwritten by these values.
            cv.put("pluginMethod", "notifyPluginCollectLog");
            cv.put("pluginArgs", pluginArgs);
            // The provider's update result is passed back unchanged as the result code; no value
            // is interpreted as success or failure here.
            int code =
                    PluginProviderClient.update(pluginContext, uri, cv, null, null);

            // Plug-in interface return result code
            if (notifyPluginCallBack != null) {
                notifyPluginCallBack.onPluginResult(code, "plugin interface result->code:" + code);
            }
            LogUtil.info(TAG, "doNotifyPluginByPluginInfo plugin interface result->code:" + code);
        } catch (IllegalArgumentException e) {
            LogUtil.warn(TAG, "doNotifyPluginByPluginInfo " + "IllegalArgumentException:" + e.getMessage());
            if (notifyPluginCallBack != null) {
                notifyPluginCallBack.onPluginResult(
                        PluginValue.NO_PROVIDE_INTERFACE, "doNotifyPluginByPluginInfo Interface not provided");
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, "doNotifyPluginByPluginInfo " + "Exception:" + e.getMessage());
            if (notifyPluginCallBack != null) {
                notifyPluginCallBack.onPluginResult(-1, "doNotifyPluginByPluginInfo " + "Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Log notifications proprietary to the plugin
     *
     * @param bundle Parameter Bundle
     */
    public void notifyPluginCollectLog(Bundle bundle, final INotifyPluginCallBack notifyPluginCallBack) {
        // A null bundle is reported with the bare code 5002, which is not one of the PluginValue
        // codes.
        if (bundle == null) {
            LogUtil.error(TAG, "doNotifyPluginCollectLog->bundle is null");
            if (notifyPluginCallBack != null) {
                notifyPluginCallBack.onPluginResult(
                        5002, "doNotifyPluginCollectLog->bundle is null");
            }
            return;
        }
        Context ctx = HonorApplication.getAppContext();
        if (ctx == null) {
            LogUtil.error(TAG, "doNotifyPluginCollectLog->context is null");
            notifyPluginCallBack.onPluginResult(PluginValue.NOTIFY_COLLECT_CONTEXT_IS_NULL, "context is null");
            return;
        }

        // Missing keys yield null here. The whole bundle is still forwarded to the plugin later,
        // not only these four values.
        String nodeId = bundle.getString("nodeId");
        String problemId = bundle.getString("questionNumber");
        String tbTsMsg = bundle.getString("tbtsMsg");
        String shaSN = bundle.getString("shaSn");

        LogUtil.info(TAG,
                "doNotifyPluginCollectLog->nodeId:" + SecurityUtil.maskEdges(nodeId) + ",problemId:" + problemId + ",shaSN:"
                        + shaSN);
        LogUtil.debug(TAG,
                "doNotifyPluginCollectLog->nodeId:" + nodeId + ",problemId:" + problemId + ",shaSN:" + shaSN);

        // A null or empty message is normalized to an empty string before it goes into the bean.
        if (StringUtil.isNullOrEmpty(tbTsMsg)) {
            LogUtil.info(TAG, "doNotifyPluginCollectLog->tb ts Msg is null");
            tbTsMsg = "";
        }

        try {
            // Get device parameters
            String devId = HomeRepository.getInstance(ctx).getDevIdByNodeId(nodeId);
            DeviceInfo info =
                    DeviceUtil.getInstance().getDeviceUtilService().getDeviceInfo(ctx, nodeId, false, false);
            NotifyCollectLogBean collectLogBean = new NotifyCollectLogBean(devId, problemId, tbTsMsg);
            collectLogBean.setFunctionName("notifyPluginCollectLog");

            // Proprietary field values needed by plug-ins
            if (!TextUtils.isEmpty(shaSN)) {
                collectLogBean.setShaSN(shaSN);
            }
            DeviceProfile deviceProfile = info.getDevice();
            // When the device info carries no profile, the profile is looked up in HomeRepository
            // by node id. It is used only for the verifyId lookup below.
            if (info.getDevice() == null) {
                deviceProfile = HomeRepository.getInstance(ctx).getDeviceProfile(nodeId);
            }
            collectLogBean.setCloudSettingType(
                    String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
            collectLogBean.setPrdId(info.getProdId());
            String mac = info.getDevMac();
            collectLogBean.setMac(mac);
            String sn = info.getDevSn();
            collectLogBean.setSn(sn);
            String thirdDevId = info.getThirdDevId();
            collectLogBean.setThirdDevId(thirdDevId);

            // verifyId is read from the profile's cameraInfo property and is set only when it is a
            // String; any other type or a missing value leaves it unset.
            Object objValue = ProfileUtil.getPropertyValue4(deviceProfile, "cameraInfo", "verifyId");
            if (objValue instanceof String) {
                collectLogBean.setVerifyId((String) objValue);
                LogUtil.info(TAG, "doNotifyPluginCollectLog verifyId: " + SecurityUtil.maskContact((String) objValue));
            }

            collectLogBean.setPluginId(PluginApiManager.getInstance().getPluginName(nodeId));
            collectLogBean.setNodeId(nodeId);
            collectLogBean.setDevId(info.getDevId());

            // The bean is serialized here, so any field set on it below this line would not reach
            // the plugin.
            String collectDevLogs = GsonUtil.toJson5(collectLogBean);

            LogUtil.debug(TAG, "doNotifyPluginCollectLog collectDevLogs:" + collectDevLogs);
            LogUtil.info(TAG, "doNotifyPluginCollectLog" + " snFinal:" + SecurityUtil.maskContact(sn) + ",mac:"
                    + SecurityUtil.maskContact(mac) + ",thirdId:" + SecurityUtil.maskContact(thirdDevId));

            // Check if the plug-in exists
            if (!(PluginApiManager.getInstance().isDeviceSupported(info))) {
                LogUtil.error(TAG, "doNotifyPluginCollectLog plugin is not exist");
                notifyPluginCallBack.onPluginResult(
                        PluginValue.NOTIFY_COLLECT_PLUGIN_IS_NOT_EXIST,
                        "doNotifyPluginCollectLog plugin is not exist");
                return;
            }

            // Plugin package name
            String packageName = PluginApiManager.getInstance().getDeviceModel(info);
            LogUtil.info(TAG, "doNotifyPluginCollectLog packageName:" + packageName);

            // The original bundle goes along with the JSON, so each of its entries of a supported
            // type also reaches the provider as its own column.
            doNotifyPluginByPluginInfo(packageName, collectDevLogs, bundle, notifyPluginCallBack);
        } catch (Exception e) {
            LogUtil.error(TAG, "doNotifyPluginCollectLog err " + e.getMessage());
            if (notifyPluginCallBack != null) {
                notifyPluginCallBack.onPluginResult(-1,
                        "doNotifyPluginCollectLog err " + e.getMessage());
            }
        }
    }

    /**
     * Get the plugin notification provider
     *
     * @param packageName package name
     * @return plug-in notification provider
     */
    public final String getPluginNotifyAuthority(String packageName) {
        return packageName + ".PLUGIN_NOTIFY_PROVIDER";
    }

    /**
     * <pre>
     * Put the object into the corresponding map, updating the key-value pair if the key name already exists.
     * Support the following types: string, byte, short, int, long, float, double, boolean, byte[]
     * </pre>
     *
     * @param cv the map that needs to be put into the content value
     * @param key key name
     * @param obj object
     */
    public void putObject(ContentValues cv, String key, Object obj) {
        // A null map is logged and nothing is written.
        if (cv == null) {
            LogUtil.error(TAG, "putObject cv is null");
            return;
        }

        // A null value is written as an explicit null column rather than skipped.
        if (obj == null) {
            cv.putNull(key);
        } else if (obj instanceof String) {
            cv.put(key, (String) obj);
        } else if (obj instanceof Byte) {
            cv.put(key, (Byte) obj);
        } else if (obj instanceof Short) {
            cv.put(key, (Short) obj);
        } else if (obj instanceof Integer) {
            cv.put(key, (Integer) obj);
        } else if (obj instanceof Long) {
            cv.put(key, (Long) obj);
        } else if (obj instanceof Float) {
            cv.put(key, (Float) obj);
        } else if (obj instanceof Double) {
            cv.put(key, (Double) obj);
        } else if (obj instanceof Boolean) {
            cv.put(key, (Boolean) obj);
        } else if (obj instanceof byte[]) {
            cv.put(key, (byte[]) obj);
        } else {
            // Other types, such as a nested Bundle or a list, are logged and dropped, so the
            // provider never sees those keys.
            LogUtil.warn(TAG, "putObject Unsupported type " + obj.getClass());
        }
    }

    /**
     * The holder's static field is created on first access to the holder, and JVM class
     * initialization runs that creation once.
     */
    public static final class SingleTonHolder {
        public static final BetaClubNotifyHelper INSTANCE = new BetaClubNotifyHelper();
    }

    public static BetaClubNotifyHelper getInstance() {
        return BetaClubNotifyHelper.SingleTonHolder.INSTANCE;
    }
}
