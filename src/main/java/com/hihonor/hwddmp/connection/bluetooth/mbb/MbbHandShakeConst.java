/*
 * Message identifiers for the handshake commands; the auth, auth-type and HiChain values match the
 * prefixes MbbHandShakeCmd writes into those payloads.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

public class MbbHandShakeConst {
    public static final int MSG_LINK_PARAM = 0x0101;

    public static final int MSG_LINK_PARAM_REPORT = 0x0111;

    public static final int MSG_BOND_REQ = 0x010E;

    public static final int MSG_BOND_STATE = 0x010F;

    public static final int MSG_AUTH_REQ = 0x0113;

    public static final int MSG_AVAIL_STATE = 0x0116;

    public static final int MSG_HI_CHAIN_TRANSPORT = 0x0128;

    public static final int MSG_AUTH_TYPE = 0x0133;

    private MbbHandShakeConst() {
    }
}
