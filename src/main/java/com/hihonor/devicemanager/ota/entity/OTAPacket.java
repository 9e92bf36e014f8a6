/*
 * Carries one chunk of an OTA package. The version strings, description, hash and component type
 * describe the whole package, while packet, size, offset and the last-packet flag describe this
 * chunk. The copy constructor copies only the package fields, so a new chunk can start from an
 * earlier one and then get its own bytes, size, offset and flag through the setters.
 */
package com.hihonor.devicemanager.ota.entity;

public class OTAPacket {
    String description;
    String sha256;
    String oldVersion;
    String versionName;
    String versionId;
    /**
     * 标识组件类型
     */
    byte componentType;
    /**
     * Chunk payload; the setter stores the given array reference and the getter returns that same
     * reference, so both sides share one array.
     */
    byte[] packet;
    int size;
    /**
     * Position of this chunk within the package, set separately from size and from the payload
     * length.
     */
    int offset;
    boolean isLastPacket;

    public OTAPacket(String oldVersion, String versionName, String versionId, String description) {
        this.oldVersion = oldVersion;
        this.versionName = versionName;
        this.versionId = versionId;
        this.description = description;
    }

    /**
     * On null input every field keeps its default: null strings, component type 0, no payload.
     * sha256 and the chunk fields are never copied, even when the input is not null.
     */
    public OTAPacket(OTAPacket otaPacket) {
        if (otaPacket != null) {
            this.oldVersion = otaPacket.getOldVersion();
            this.versionName = otaPacket.getVersionName();
            this.versionId = otaPacket.getVersionId();
            this.description = otaPacket.getDescription();
            this.componentType = otaPacket.getComponentType();
        }
    }

    public byte getComponentType() {
        return componentType;
    }

    public String getDescription() {
        return description;
    }

    public int getOffset() {
        return offset;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public byte[] getPacket() {
        return packet;
    }

    public String getSha256() {
        return sha256;
    }

    public int getSize() {
        return size;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isLastPacket() {
        return isLastPacket;
    }

    public void setComponentType(byte componentType) {
        this.componentType = componentType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLastPacket(boolean lastPacket) {
        isLastPacket = lastPacket;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public void setPacket(byte[] packet) {
        this.packet = packet;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Prints only the component type and chunk fields; versions, description, hash and payload
        // bytes are left out.
        return "{" +
                "cpntTp=" + componentType +
                ", size=" + size +
                ", isLastPkt=" + isLastPacket +
                ", offset=" + offset +
                '}';
    }
}
