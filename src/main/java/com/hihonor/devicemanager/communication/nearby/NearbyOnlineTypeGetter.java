/*
 * Asks the DeviceManager for a node's online information and turns the link-type numbers in it
 * into OnlineType values. getOnlineTypes builds a request key of the form {"ALL_ONLINE_TYPE":""}
 * and fetches the node's extra info through SafeBinderExecutor. It then reads the ALL_ONLINE_TYPE
 * field as a string that holds a JSON integer array. Each number is mapped through a fixed table.
 * Empty or non-JSON info, a missing field or an empty array yields an empty list.
 */
package com.hihonor.devicemanager.communication.nearby;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.SafeBinderExecutor;
import com.hihonor.hwddmp.client.DeviceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

class NearbyOnlineTypeGetter {
    private static final String TAG = "NbOnlTpGetter";
    private static final String MODULE_NAME = "NearbyOnlineTypeGetter.";
    /**
     * Lookup table from link type to OnlineType. Link types 2 and 10 both map to BLE_ONLINE, and
     * any number not listed is dropped from the results.
     */
    private static final Map<Integer, OnlineType> LINK_ONLINE_TYPE_MAP = new HashMap<>();

    static {
        LINK_ONLINE_TYPE_MAP.put(1, OnlineType.WIFI_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(2, OnlineType.BLE_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(3, OnlineType.BR_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(12, OnlineType.MOPRIA_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(13, OnlineType.PRINTER_TCP_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(24, OnlineType.PROXY_APP_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(25, OnlineType.TWS_DIRECT);
        LINK_ONLINE_TYPE_MAP.put(26, OnlineType.TWS_BROADCAST);
        LINK_ONLINE_TYPE_MAP.put(27, OnlineType.TWS_PROXY);
        LINK_ONLINE_TYPE_MAP.put(28, OnlineType.MESH_PROXY_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(8, OnlineType.MQTT_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(7, OnlineType.COAP_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(9, OnlineType.MQTT_THIRD_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(10, OnlineType.BLE_ONLINE);
        LINK_ONLINE_TYPE_MAP.put(16, OnlineType.MATTER_ONLINE);
    }

    private final DeviceManager deviceManager;

    public NearbyOnlineTypeGetter(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    private String getNodeExtInfo(String nodeId, String key) {
        String module = MODULE_NAME + "getNodeExtInfo";
        // Runs the binder call through SafeBinderExecutor, with "" passed to execute.
        return new SafeBinderExecutor<String>(module, () -> deviceManager.getNodeExtInfo(nodeId, key)).execute("");
    }

    private String getOnlineKey(String key) {
        // Pair as {"key":""}
        return JsonUtils.generateJsonString(key, "");
    }

    public List<OnlineType> getOnlineTypes(String nodeId) {
        String nearbyOnlineKey = getOnlineKey("ALL_ONLINE_TYPE");
        String nearbyOnlineInfo = getNodeExtInfo(nodeId, nearbyOnlineKey);
        // The same key name builds the request and then selects the field in the reply.
        return getOnlineType(nearbyOnlineInfo, "ALL_ONLINE_TYPE");
    }

    private List<OnlineType> getOnlineType(String onlineInfo, String onlineKey) {
        if (TextUtils.isEmpty(onlineInfo) || !JsonUtils.isJsonString(onlineInfo)) {
            DMLog.e(TAG, "the online info error, " + onlineInfo);
            return Collections.emptyList();
        }
        // A missing field or an empty Optional step leaves an empty string for readArrayFromJson.
        String onlineTypeStr = Optional.of(new JsonParser()).map(parser -> parser.parse(onlineInfo))
            .map(JsonElement::getAsJsonObject).map(json -> json.get(onlineKey))
            .map(JsonElement::getAsString).orElse("");
        List<Integer> linkTypes = JsonUtils.readArrayFromJson(onlineTypeStr, Integer.class);
        if (linkTypes == null || linkTypes.isEmpty()) {
            return Collections.emptyList();
        }
        // Link types are sorted ascending before mapping, so the result follows numeric order:
        // [10, 1, 99] becomes [WIFI_ONLINE, BLE_ONLINE], and 99 is logged and filtered out.
        // Duplicates are kept, so [2, 10] gives BLE_ONLINE twice.
        return linkTypes.stream().sorted().map(this::getOnlineType)
            .filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Nullable
    private OnlineType getOnlineType(Integer linkType) {
        // Returns null for an unknown link type, so the stream's nonNull filter drops it.
        if (LINK_ONLINE_TYPE_MAP.containsKey(linkType)) {
            return LINK_ONLINE_TYPE_MAP.get(linkType);
        }
        DMLog.e(TAG, "online type no found: " + linkType);
        return null;
    }

}
