/*
 * Reads or sets whether IPv6 is enabled through /api/ntwk/ipv6_enable. makeRequestStream always
 * sends a one-key body holding Enable with the flag from the boolean constructor. With the
 * no-argument constructor that flag keeps Java's default of false. The reply is copied into an
 * Ipv6EntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.net;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.Ipv6EntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页请求当前ipv6是否开启
 *
 */
public class Ipv6SettingBuilder extends BaseBuilder {
    private static final long serialVersionUID = 104077172122531115L;

    private static final String TAG = Ipv6SettingBuilder.class.getSimpleName();

    private static final String IPV6_STATUS = "Enable";

    /**
     * Capacity for the single Enable entry.
     */
    private static final int INIT_MAP_SIZE = 2;

    private boolean isIpv6Enabled;

    /**
     * Constructor    *
     */
    public Ipv6SettingBuilder() {
        uri = "/api/ntwk/ipv6_enable";
    }

    /**
     * Constructor    *
     *
     * @param isIpv6Enabled boolean
     */
    public Ipv6SettingBuilder(boolean isIpv6Enabled) {
        uri = "/api/ntwk/ipv6_enable";
        this.isIpv6Enabled = isIpv6Enabled;
    }

    @Override
    public String makeRequestStream() {
        Map<String, Object> map = new HashMap<>(INIT_MAP_SIZE);
        map.put(IPV6_STATUS, isIpv6Enabled);
        return JsonParser.toJson(map).toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        Ipv6EntityModel entityModel = new Ipv6EntityModel();
        // A null or empty reply returns the model with its defaults before any parsing.
        if (TextUtils.isEmpty(stream)) {
            LogUtil.debug(TAG, "the stream is null.");
            return entityModel;
        }
        Map<String, Object> map = JsonParser.loadJsonToMap(stream);
        Parser.setEntityValue(map, entityModel);
        return entityModel;
    }
}
