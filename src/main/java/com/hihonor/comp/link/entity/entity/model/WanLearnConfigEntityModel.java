/*
 * Holds the result of learning WAN settings in DHCP and PPPoE modes: a learning result and success
 * flag for each mode, the PPPoE account name and cipher, and a learned string for each mode in
 * pppMac and dhcpMac. Int fields start at 0 and most strings start empty, so a fresh instance
 * reads as nothing learned yet.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WanLearnConfigEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -629290911219200614L;
    /**
     * dhcp模式wan口学习结果
     */
    private int learnWanTypDhcp = 0;
    /**
     * pppoe认证信息的cipher值
     */
    private String pppCipher;
    /**
     * 此时是否成功
     */
    private int success = 0;
    /**
     * pppoe账户名
     */
    private String pppUsername = "";
    /**
     * pppoe模式wan口学习结果
     */
    private int learnWanTypePpp = 0;
    /**
     * pppoe学习结果
     */
    private String pppMac = "";
    /**
     * dhcp模式学习结果
     */
    private String dhcpMac = "";
    /**
     * 此时dhcp学习是否成功
     */
    private int successDhcp = 0;

    public String getDhcpMac() {
        return this.dhcpMac;
    }

    public int getLearnWanTypDhcp() {
        return this.learnWanTypDhcp;
    }

    public int getLearnWanTypePpp() {
        return this.learnWanTypePpp;
    }

    /**
     * Returns null, not an empty string, until setPppCipher is called, because this is the only
     * string field without an initializer.
     */
    public String getPppCipher() {
        return this.pppCipher;
    }

    public String getPppMac() {
        return this.pppMac;
    }

    /**
     * This class has no setter for pppUsername, pppMac, dhcpMac or successDhcp, so its own code
     * never changes them from their initial values.
     */
    public String getPppUsername() {
        return this.pppUsername;
    }

    public int getSuccess() {
        return this.success;
    }

    public int getSuccessDhcp() {
        return this.successDhcp;
    }

    public void setLearnWanTypDhcp(int learnWanTypDhcp) {
        this.learnWanTypDhcp = learnWanTypDhcp;
    }

    public void setLearnWanTypePpp(int learnWanTypePpp) {
        this.learnWanTypePpp = learnWanTypePpp;
    }

    public void setPppCipher(String pppCipher) {
        this.pppCipher = pppCipher;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Prints only the four int fields, so the username, cipher and MAC strings never show up in
     * this text. On a fresh instance it ends with learnwantypdhcp=0, success=0, learnwantypeppp=0,
     * successdhcp=0}. The 256 only sets the builder's starting capacity, which grows if needed.
     */
    public String toString() {
        return new StringBuilder(256).append("WanLearnConfigEntityModel{").append(", learnwantypdhcp=").append(this.learnWanTypDhcp).append(", success=").append(this.success).append(", learnwantypeppp=").append(this.learnWanTypePpp).append(", successdhcp=").append(this.successDhcp).append('}').toString();
    }
}
