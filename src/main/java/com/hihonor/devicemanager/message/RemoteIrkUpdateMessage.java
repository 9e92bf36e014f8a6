package com.hihonor.devicemanager.message;

/**
 * RemoteIrkUpdateMessage
 *
 */
public class RemoteIrkUpdateMessage implements Message {
    private static final String TAG = "RemoteIrkUpdateMessage";

    /**
     * cloudId is fixed at construction. irk, irkHash and mlVer can be replaced through the
     * setters, so code holding this message may see those three change after it was created.
     */
    private final String cloudId;

    private String irk;

    /**
     * Per the constructor doc, this hash is what gets compared to tell whether the irk changed. It
     * is stored as given and never computed here.
     */
    private String irkHash;

    private String mlVer;

    /**
     * RemoteIrkUpdateMessage
     *
     * @param cloudId 用户id
     * @param irk 加密存储的irk串
     * @param irkHash 标识用户用于对比变化的irk解密hash
     * @param mlVer 标识用户磁吸版本
     */
    public RemoteIrkUpdateMessage(String cloudId, String irk, String irkHash, String mlVer) {
        this.cloudId = cloudId;
        this.irk = irk;
        this.irkHash = irkHash;
        this.mlVer = mlVer;
    }

    /**
     * get cloudId
     *
     * @return cloudId
     */
    public String getCloudId() {
        return cloudId;
    }

    /**
     * get irk
     *
     * @return irk
     */
    public String getIrk() {
        return irk;
    }

    /**
     * get irkHash
     *
     * @return irkHash
     */
    public String getIrkHash() {
        return irkHash;
    }

    /**
     * get MlVer
     *
     * @return MlVer
     */
    public String getMlVer() {
        return mlVer;
    }

    /**
     * set irk
     *
     * @param irk irk
     */
    public void setIrk(String irk) {
        this.irk = irk;
    }

    /**
     * set irkHash
     *
     * @param irkHash irkHash
     */
    public void setIrkHash(String irkHash) {
        this.irkHash = irkHash;
    }

    /**
     * set MlVer
     *
     * @param mlVer MlVer
     */
    public void setMlVer(String mlVer) {
        this.mlVer = mlVer;
    }
}
