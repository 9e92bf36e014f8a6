/*
 * Answers feedback-screen device queries by delegating to the HomeRepository and
 * DeviceProfileManager singletons. Most methods are one-line lookups. getDeviceList is the
 * exception: it asks the repository for the feedback device list, filters the result by product
 * type, sorts it by device title for the system locale, and hands it to the caller's
 * IDeviceCallBack. Methods that take no Context use the application context from HonorApplication.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.content.Context;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.help_feedback_api.bean.DeviceInfo;
import com.hihonor.magichome.help_feedback_api.callback.CommonCallback;
import com.hihonor.magichome.help_feedback_api.callback.IDeviceCallBack;
import com.hihonor.magichome.help_feedback_api.service.IGetDeviceListService;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * classname DeviceListServiceImp . <br>
 * description: 获取设备列表
 *
 */
@ServiceImpl
public class DeviceListServiceImp implements IGetDeviceListService {
    /**
     * Fully qualified class name, used as the tag by every log call in this class, either directly
     * or through getLogTag.
     */
    private static final String TAG = DeviceListServiceImp.class.getName();

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public List<DeviceInfo> getDevList() {
        // Unlike getSimpleDeviceList, this reads getFeedbackDeviceList2 and returns the
        // help_feedback_api DeviceInfo type, using the application context rather than one from
        // the caller.
        return HomeRepository.getInstance(HonorApplication.getAppContext()).getFeedbackDeviceList2();
    }

    @Override
    public void getDeviceInfo(Context context, String nodeId, Consumer<com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo> consumer) {
        // Asynchronous: the device arrives through the consumer supplied to
        // HomeRepository.fetchFeedBackDevice, not as a return value.
        HomeRepository.getInstance(context).fetchFeedBackDevice(nodeId, consumer);
    }

    @Override
    public void getDeviceList(Context context, IDeviceCallBack iDeviceCallBack) {
        // The callback is wrapped in DeviceCallbackBackToUIThread before it is handed to the
        // repository; the filtering and sorting below run inside the wrapped onSuccess.
        HomeRepository.getInstance(context).getFeedBackDeviceList(new DeviceCallbackBackToUIThread<>(
                new DeviceCallback<List<com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo>>() {
                    @Override
                    public void onSuccess(List<com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo> data) {
                        LogUtil.logInfo(getLogTag(), "initDeviceFeedBackView, onSuccess");
                        List<com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo> mFeedBackDeviceList = new ArrayList<>();
                        if (!ArrayUtils.isEmptyCollection(data)) {
                            LogUtil.logInfo(getLogTag(), "initDeviceFeedBackView, data.size = " + data.size());
                        }
                        // Filter rules: a null prodType is dropped, 082 is always kept, 09C and
                        // 001 are kept only when devInfo is non-null, and every other type is
                        // kept. For example, a 001 entry with a null devInfo is dropped, while a
                        // 104 entry with a null devInfo is kept.
                        for (int i = 0; i < data.size(); i++) {
                            com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo deviceInfo = data.get(i);
                            String prodType = deviceInfo.getProdType();
                            if (prodType == null) {
                                LogUtil.logInfo(getLogTag(), "initDeviceFeedBackView, prodType == null ");
                                continue;
                            }
                            // 082, 09C and 001 are the strings MyDeviceUtilService returns from
                            // getHeadSetType, getTypeHD and getDeviceTypeRouter.
                            if (prodType.equals("082")) {
                                mFeedBackDeviceList.add(deviceInfo);
                                continue;
                            }
                            if (prodType.equals("09C") || prodType.equals("001")) {
                                if (deviceInfo.getDevInfo() != null) {
                                    mFeedBackDeviceList.add(deviceInfo);
                                }
                            } else {
                                mFeedBackDeviceList.add(deviceInfo);
                            }
                        }

                        // If no entry passes the filter, the method returns without calling
                        // iDeviceCallBack, so the caller is not told that the list is empty.
                        if (DataUtil.isEmptyList(mFeedBackDeviceList)) {
                            LogUtil.logInfo(getLogTag(), "mFeedBackDeviceList is empty");
                            return;
                        }
                        LogUtil.logInfo(getLogTag(),
                                "initDeviceFeedBackView, mFeedBackDeviceList.size = " + mFeedBackDeviceList.size());

                        // 设备名称排序
                        Collections.sort(mFeedBackDeviceList,
                                new Comparator<com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo>() {
                                    @Override
                                    public int compare(
                                            com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo o1,
                                            com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo o2) {
                                        // A new Collator for the system locale is built on every
                                        // comparison, so titles sort in that language's order
                                        // instead of by raw character code.
                                        Comparator<Object> comparator = Collator.getInstance(ApkUtil.getSystemLocale());
                                        return comparator.compare(o1.getDeviceTitle(), o2.getDeviceTitle());
                                    }
                                });
                        // A null iDeviceCallBack is allowed; in that case the sorted list is
                        // discarded.
                        if (iDeviceCallBack != null) {
                            iDeviceCallBack.onDevicesLoaded(mFeedBackDeviceList);
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errInfo) {
                        // Failure is only logged; iDeviceCallBack is not called on this path.
                        LogUtil.logInfo(getLogTag(), "initDeviceFeedBackView, onFail, errorInfo = " + errInfo);
                    }
                }));

    }

    @Override
    public String getNodeIdByDevId(String nodeId) {
        // The argument, although named nodeId, is passed as the lookup key to
        // HomeRepository.getNodeIdByDevId.
        return HomeRepository.getInstance(HonorApplication.getAppContext())
                .getNodeIdByDevId(nodeId);
    }

    @Override
    public List<com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo> getSimpleDeviceList(Context context) {
        // getSimpleDeviceList and getSimpleFeedBackDeviceList both return
        // HomeRepository.getFeedbackDeviceList with no filtering or sorting, unlike getDeviceList.
        return HomeRepository.getInstance(context).getFeedbackDeviceList();
    }

    @Override
    public List<com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo> getSimpleFeedBackDeviceList(
            Context context) {
        return HomeRepository.getInstance(context).getFeedbackDeviceList();
    }

    @Override
    public void getSn(String nodeId, CommonCallback<String> callback) {
        // The serial number is delivered asynchronously through callback by
        // HomeRepository.handleHeadSetSn.
        HomeRepository.getInstance(HonorApplication.getAppContext()).handleHeadSetSn(nodeId, callback);
    }

    @Override
    public boolean isNearOnline(String devId) {
        try {
            // Returns true as soon as one of the device's online types equals COAP_ONLINE; a
            // device with no such entry yields false.
            for (OnlineType onlineType : DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                    .getDeviceById(devId).getOnlineType()) {
                if (OnlineType.COAP_ONLINE.equals(onlineType)) {
                    return true;
                }
            }
        } catch (DeviceException e) {
            // A DeviceException from the lookup is logged at debug level, and the method then
            // falls through to false.
            LogUtil.logDebug(TAG, e.getMessage());
        }
        return false;
    }
}
