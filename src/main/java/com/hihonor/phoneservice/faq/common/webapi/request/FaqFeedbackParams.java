package com.hihonor.phoneservice.faq.common.webapi.request;

/**
 * Body of a FAQ feedback: the product, the device and app it came from, the user's remark and
 * contact, and the path of a crash log; sent as JSON.
 */
public class FaqFeedbackParams {
    private final String prs;

    private final String device;

    private final String osVersion;

    private final String langRegion;

    private final String appVersion;

    private final String remark;

    private final String sn;

    private final String email;

    private final String crashFileUrl;

    public FaqFeedbackParams(String prs, String device, String osVersion, String langRegion,
        String appVersion, String remark, String sn, String email, String crashFileUrl) {
        this.prs = prs;
        this.device = device;
        this.osVersion = osVersion;
        this.langRegion = langRegion;
        this.appVersion = appVersion;
        this.remark = remark;
        this.sn = sn;
        this.email = email;
        this.crashFileUrl = crashFileUrl;
    }
}
