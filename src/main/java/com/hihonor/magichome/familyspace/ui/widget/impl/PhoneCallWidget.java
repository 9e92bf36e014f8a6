/*
 * Lets a child-watch entry start a phone call: the tap action reads the watch context's
 * PhoneCallExtra and passes its phone number to IFamilySpaceOutService.startCall. PhoneCallInfo
 * accepts only CHILD_WATCH devices and supplies the drawable and the localized dial name.
 * Parent-device sources get nothing.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.PhoneCallExtra;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class PhoneCallWidget
        extends IMultiDeviceWidget<PhoneCallWidget.PhoneCallInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "CallRecordWidget";

    /**
     * The cast requires the context data to be a PhoneCallExtra, otherwise it throws
     * ClassCastException. phoneNumber is handed to startCall as it is, with the widget context.
     */
    private static void startPhoneCall(ChildWatchContext deviceContext, MultiDeviceWidgetContext context) {
        PhoneCallExtra callExtra = (PhoneCallExtra) deviceContext.getData();
        IFamilySpaceOutService.get().startCall(context.context, callExtra.phoneNumber);
    }

    @Override
    public PhoneCallInfo getInfo() {
        return new PhoneCallInfo();
    }

    /**
     * Parent devices get no action or text from this widget.
     */
    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {

    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {
        // getData is called inside the lambda, so the number dialed is whatever the context holds
        // at tap time.
        client.setAction(() -> {
            startPhoneCall(deviceContext, context);
        });
    }

    public static class PhoneCallInfo implements IMultiDeviceWidgetInfo {

        @Override
        public int getIconRes() {
            return R.drawable.sp_pt_phone_call;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // No IconInfo is given; the drawable id above is the icon this class supplies.
            return null;
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.scene_new_condition_system_call_dial);
        }

        @Override
        public boolean supportsDevice(FDevice device) {
            // Only CHILD_WATCH matches; any other device falls through to false.
            switch (device) {
                case CHILD_WATCH -> {
                    return true;
                }
            }
            return false;
        }
    }
}
