package com.hihonor.crowdtestsdk.constants;

import com.hihonor.crowdtestsdk.http.constants.HttpCommonApi;

/**
 * Server addresses of the instruction (help) pages: page number and last update time fill the
 * format.
 */
public final class UrlConstants {
    public static final String findPagedInstructionListAtIndex = HttpCommonApi.getBetaClubUrlInterfaceDomainName()
            + "/services/betaApk/ApkInstruction/findPagedInstructionList/%d/%s";

    private UrlConstants() {
    }
}
