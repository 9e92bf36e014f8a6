/*
 * Loads family messages page by page from the message center cloud service and keeps those that
 * MessageCardFactory can render. Each page is fetched with a blocking call and checked by
 * ResponseException. The content of every message whose notifyId is "PARENT_CONTROL_INFO" is
 * replaced with text converted by the parent helper service. Pages are read until enough supported
 * messages are gathered, a page comes back empty, or a cap on scanned messages is reached.
 */
package com.hihonor.magichome.familyspace.domain;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMessageComponent;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.familyspace.message.MessageCardFactory;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.msgcenter_api.MsgCenterDeviceCloudService;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.msgcenter_api.bean.MsgListReq;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FamilyMessageDomain {

    private static final String TAG = "FamilyMessageDomain";

    /**
     * Worked example from page 1: page 1 returns 15 items with 2 supported, so the list holds 2
     * and pageIndex becomes 2; page 2 returns 15 with 3 supported, so the list reaches 5 and the
     * loop stops with pageIndex still 2.
     */
    public FamilyMessageComponent getFamilyMsgList(int pageIndex) {
        FamilyMessageComponent component = new FamilyMessageComponent();
        component.list = new ArrayList<>();
        component.pageIndex = pageIndex;
        int total = 0;
        do {
            List<FamilyMessage> pageList = loadMsgPage(component.pageIndex);
            // total counts every received message, supported or not, so the 105 cap limits
            // requests even when nothing matches; with pages of 15 that is seven full pages.
            total += pageList.size();
            if (pageList.isEmpty()) {
                break;
            }
            //过滤出所有支持的消息
            List<FamilyMessage> supportedList = pageList.stream().filter(FamilyMessageDomain::isSupportedMessage).collect(Collectors.toList());
            component.list.addAll(supportedList);
            // The check comes before the increment, so on this exit pageIndex names the last page
            // read, while on the cap exit it names the next unread page.
            if (component.list.size() >= 5) {
                LogUtil.logInfo(TAG, "getFamilyMsgList: match ");
                break;
            }
            component.pageIndex++;
            if (total >= 105) {
                LogUtil.logInfo(TAG, "getFamilyMsgList: match 2 ");
                break;
            }
        } while (true);
        return component;
    }

    public static boolean isSupportedMessage(FamilyMessage familyMessage) {
        return MessageCardFactory.isSupported(familyMessage.msgContent);
    }

    public Single<ResponseEntity<List<MsgItemResp>>> requestMsgList(int pageIndex) {
        MsgCenterDeviceCloudService service = RetrofitServiceManager
                .getInstance().getService(MsgCenterDeviceCloudService.class);
        MsgListReq req = new MsgListReq();
        req.bizType = "default";
        req.msgType = "2";
        req.pageIndex = pageIndex;
        // Each request asks for at most 15 items, which sets how quickly total reaches its cap.
        req.pageSize = 15;
        return service.listMessages(req);
    }

    public final List<FamilyMessage> loadMsgPage(int pageIndex) {
        // A null data list yields an empty result, and the caller treats an empty page as the end
        // of the messages.
        ResponseEntity<List<MsgItemResp>> data = requestMsgList(pageIndex).blockingGet();
        //抛异常
        ResponseException.checkResponseEntity2(data);
        List<FamilyMessage> list = new ArrayList<>();
        if (data.data != null) {
            Map<String, String> map = convertParentHelperMsgs(data);
            data.data.forEach(it -> addFamilyMessage(map, list, it));
        }
        return list;
    }

    /**
     * Collects msgId to content for parent control items, has the parent helper service convert
     * those contents, and returns a map keyed by exactly the collected ids, holding the converted
     * values.
     */
    public final Map<String, String> convertParentHelperMsgs(ResponseEntity<List<MsgItemResp>> data) {
        Map<String, String> map = new HashMap<>();
        data.data.stream().filter(FamilyMessageDomain::isParentControlInfo)
                .forEach(msgItemResp -> putMsgContent(map, msgItemResp));
        IFamilySpaceService iFamilySpaceService = IFamilySpaceService.get();
        // Without the service the converted map is empty, so every collected id maps to null in
        // the result.
        Map<String, String> parentMap = iFamilySpaceService != null ? iFamilySpaceService.getParentHelperService()
                .convertMsgData(map) : new HashMap<>();
        Map<String, String> newMap = new HashMap<>();
        map.forEach((key, location) -> {
            putConvertedContent(newMap, parentMap, key, location);
        });
        return newMap;
    }

    public static boolean isParentControlInfo(MsgItemResp it) {
        return TextUtils.equals(it.notifyId, "PARENT_CONTROL_INFO");
    }

    public static void putMsgContent(Map<String, String> map, MsgItemResp msgItemResp) {
        map.put(msgItemResp.msgId, msgItemResp.msgContent.content);
    }

    public static void putConvertedContent(Map<String, String> newMap, Map<String, String> parentMap, String key, String location) {
        newMap.put(key,parentMap.get(key));
    }

    /**
     * When the id is in the map, the response item's own msgContent is overwritten, and the new
     * message then shares that same msgContent object.
     */
    public static void addFamilyMessage(Map<String, String> map, List<FamilyMessage> list, MsgItemResp it) {
        if (map.containsKey(it.msgId)) {
            it.msgContent.content = map.get(it.msgId);
        }
        FamilyMessage message = new FamilyMessage();
        message.msgContent = it.msgContent;
        message.msgId = it.msgId;
        message.notifyId = it.notifyId;
        message.time = it.time;
        list.add(message);
    }

}
