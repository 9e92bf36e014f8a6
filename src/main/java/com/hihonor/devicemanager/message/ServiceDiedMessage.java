package com.hihonor.devicemanager.message;

/**
 * ServiceDiedMessage
 *
 */
public class ServiceDiedMessage implements Message {
    /**
     * Kept exactly as given. Null is accepted and returned unchanged.
     */
    private final String pkgName;

    /**
     * ServiceDiedMessage
     *
     * @param pkgName 包名
     */
    public ServiceDiedMessage(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * get pkg name
     *
     * @return pkg name
     */
    public String getPkgName() {
        return this.pkgName;
    }
}
