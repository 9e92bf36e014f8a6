/*
 * Holds what is shown about one permission: its name, int values used as string resource IDs
 * (getPermissionDescription resolves name this way), and a showPurpose flag. The two-argument
 * constructor leaves descTitle and descMessage at 0 and showPurpose false. toString lists all five
 * fields.
 */
package com.dorbebex.kidswatch.app.core.permission;

/**
 * PermissionInfo<br>
 *
 */
public class PermissionInfo {
    /**
     * 权限名称
     */
    public String permission;

    /**
     * name：名称
     */
    public int name;

    /**
     * descTitle：desc标题
     */
    public int descTitle;

    /**
     * descMessage：desc消息
     */
    public int descMessage;

    /**
     * showPurpose：showPurpose
     */
    public boolean showPurpose;

    /**
     * PermissionInfo<br>
     *
     * @param permission 权限
     * @param name       名称
     */
    public PermissionInfo(String permission, int name) {
        // A name of 0 makes getPermissionDescription return an empty string, since it only
        // resolves names above 0.
        this.permission = permission;
        this.name = name;
    }

    /**
     * PermissionInfo<br>
     *
     * @param permission  权限
     * @param name        名称
     * @param descTitle   desc标题
     * @param descMessage desc消息
     * @param showPurpose 显示目的
     */
    public PermissionInfo(String permission, int name, int descTitle, int descMessage, boolean showPurpose) {
        this.permission = permission;
        this.name = name;
        this.descTitle = descTitle;
        this.descMessage = descMessage;
        this.showPurpose = showPurpose;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PermissionInfo{");
        sb.append("permission=").append(permission);
        sb.append(", name=").append(name);
        sb.append(", descTitle=").append(descTitle);
        sb.append(", descMessage=").append(descMessage);
        sb.append(", showPurpose=").append(showPurpose);
        sb.append('}');
        return sb.toString();
    }
}
