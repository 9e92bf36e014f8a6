package com.hihonor.hwddmp.discover;

/**
 * 协议类型
 */
public enum UniProtocolType {
    /**
     * Unknown uni protocol type.
     */
    UNKNOWN(-1),
    /**
     * Near discovery uni protocol type.
     */
    NEAR_DISCOVERY(0x01),
    /**
     * Distributed uni protocol type.
     */
    DISTRIBUTED(0x05);

    /**
     * Numeric value compared by getUniProtocolType.
     */
    private int mType;

    UniProtocolType(int type) {
        this.mType = type;
    }

    /**
     * Gets uni protocol type.
     *
     * @param type the type
     * @return the uni protocol type
     */
    public static UniProtocolType getUniProtocolType(int type) {
        // A value that matches no entry returns UNKNOWN, never null. An input of -1 returns
        // UNKNOWN as well.
        for (UniProtocolType uniType : UniProtocolType.values()) {
            if (uniType.getType() == type) {
                return uniType;
            }
        }
        return UniProtocolType.UNKNOWN;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public int getType() {
        return mType;
    }
}
