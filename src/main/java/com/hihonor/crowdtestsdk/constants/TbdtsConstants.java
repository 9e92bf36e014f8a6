package com.hihonor.crowdtestsdk.constants;

/**
 * State of the issue-tracking (TBDTS) session: the account the feedback is made under.
 */
public final class TbdtsConstants {
    private static final TbdtsConstants INSTANCE = new TbdtsConstants();

    private volatile String currentUserAccount = "";

    private TbdtsConstants() {
    }

    public static TbdtsConstants getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserAccount() {
        return currentUserAccount;
    }
}
