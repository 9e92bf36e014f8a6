/*
 * Describes a member role by its id, a string resource for its name and a sort order. Equality and
 * hashCode use only roleId, so two beans with the same id but a different name or order are equal.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.hihonor.magichome.family.bean;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class RoleBean {
    private String roleId;
    private int roleNameResId; // 角色名称资源 ID

    private int order; // 排序

    public RoleBean() {

    }
    public RoleBean(String roleId, int roleNameResId, int order) {
        this.roleId = roleId;
        this.roleNameResId = roleNameResId;
        this.order = order;
    }

    /**
     * A field-by-field copy built through the chaining setters. The result equals this bean.
     */
    public RoleBean copy() {
        return new RoleBean()
             .setRoleId(this.roleId)
             .setRoleNameResId(this.roleNameResId)
             .setOrder(this.order);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact-class check means an instance of a subclass never equals a RoleBean.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RoleBean that = (RoleBean) obj;
        return Objects.equals(roleId, that.roleId);
    }

    public int getOrder() {
        return order;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleNameResId() {
        return roleNameResId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(roleId);
    }

    public RoleBean setOrder(int order) {
        this.order = order;
        return this;
    }

    public RoleBean setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RoleBean setRoleNameResId(int roleNameResId) {
        this.roleNameResId = roleNameResId;
        return this;
    }
}
