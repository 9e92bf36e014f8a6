/*
 * Builds the display text for a message from the content given directly, the Chinese and default
 * descriptions, and the title from the message-center processor, falling back to a default string
 * resource. The processor is looked up through the service registered at "/service/msg/center",
 * using the model's content and notify ID.
 */
package com.hihonor.magichome.msgcenter.utils;

import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LocaleManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class DevMassageUtils {

    /**
     * Picks the message description: the given content first, then the localized description,
     * then the message processor's title, else the default text.
     */
    public static String resolveMsgDesc(final String descriptionZh, final String descriptionDefault,
                                        String content, MsgModel detail) {
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        // When both descriptions are present, the locale decides between them. When only one is
        // present, it is returned whatever the locale. Example: content "", descriptionZh "a",
        // descriptionDefault "" returns "a".
        if (!TextUtils.isEmpty(descriptionZh) && !TextUtils.isEmpty(descriptionDefault)) {
            LocaleManager manager = LocaleManager.getInstance();
            if (manager.isChinese()) {
                return descriptionZh;
            } else {
                return descriptionDefault;
            }
        }
        if (!TextUtils.isEmpty(descriptionDefault)) {
            return descriptionDefault;
        }
        if (!TextUtils.isEmpty(descriptionZh)) {
            return descriptionZh;
        }
        // The default string is read before the detail check, because it is the result for a null
        // detail, a missing service, a missing processor and an empty title.
        String defaultDec = Server.appInfo.get().getContext().getString(R.string.default_msg_decs);
        if (detail == null) {
            return defaultDec;
        }
        IMsgCenterService msgService =
                (IMsgCenterService)ServiceImplManager.inst().getService("/service/msg/center");
        AbsMsgProcessor processor = null;
        if (msgService != null) {
            processor = msgService.getMsgProcessorProvider(detail.content, detail.notifyID);
        }
        if (processor == null) {
            return defaultDec;
        }
        String title = processor.getTitle();
        if (TextUtils.isEmpty(title)) {
            return defaultDec;
        }
        return title;
    }

}
