package com.hihonor.crowdtestsdk.constants;

import java.util.Arrays;
import java.util.List;

/**
 * 上传的文件白名单
 * 
 */
public class UploadWhitelist {

    /**
     * APP_LOG应用白名单
     */
    public static final List<String> LIST_APP_LOG = Arrays.asList("com.hihonor.health",
            "com.hihonor.crowdtestsdk", "com.hihonor.smartspeaker", "com.hihonor.smarttracker",
            "com.hihonor.mw", "com.hihonor.hdpartner", "com.example.sdkdemo",
            "com.hihonor.wear.guard", "com.hihonor.cmshark.ota", "com.hihonor.walrus.ota",
            "com.hihonor.smarthome", "com.hihonor.cmshark.ota",
            "com.hihonoroverseas.smarthome", "com.hihonor.cmshark.ota",
            "com.plagh.heartstudy", "com.hihonor.watch.betaclub",
            "com.hihonor.kidwatch.betaclub", "com.hihonor.audioassistant","com.hihonor.audioassistantplugin",
            "com.hihonor.hdpartnerplugin","com.hihonor.routerplugin","com.huawei.tvsystemmanager","com.huawei.health","com.hihonor.homevision.betatv"
            ,"com.huawei.smarthome","com.hihonor.magichome"
            );

    /**
     * DEVICE_LOG应用白名单
     */
    public static final List<String> LIST_DEVICE_LOG = Arrays.asList("com.hihonor.health","com.hihonor.crowdtestsdk",
        "com.hihonor.wear.guard", "com.hihonor.cmshark.ota", "com.hihonor.walrus.ota",
        "com.hihonor.hdpartner","com.plagh.heartstudy","com.hihonor.watch.betaclub","com.hihonor.kidwatch.betaclub",
		"com.hihonor.audioassistant","com.hihonor.audioassistantplugin", "com.hihonor.hdpartnerplugin","com.hihonor.routerplugin"
        ,"com.huawei.tvsystemmanager","com.huawei.health","com.hihonor.homevision.betatv"
        ,"com.huawei.smarthome","com.hihonor.magichome"
    );
}
