/*
 * A value with final fields holding the current member's family id, family bean and member device,
 * created only through its Builder. equals and hashCode both use all three fields, so two
 * instances with equal parts compare equal and hash alike. To change one part, call toBuilder, set
 * the new value and build a new instance.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.homemanager.FamilyBean;

import java.util.Objects;

/**
 * 当前成员信息组件（含拓展字段）
 *
 */
public class FamilyCurrentMemberInfoComponent {
    private final String familyId;
    private final FamilyBean familyBean;
    private final FamilyMemberDevice familyMemberDevice;

    /**
     * Copies the builder's fields at build time, so later builder changes do not affect this
     * instance. Unset fields stay null.
     */
    private FamilyCurrentMemberInfoComponent(Builder builder) {
        this.familyId = builder.familyId;
        this.familyBean = builder.familyBean;
        this.familyMemberDevice = builder.familyMemberDevice;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FamilyCurrentMemberInfoComponent that = (FamilyCurrentMemberInfoComponent) o;
        // Objects.equals treats two nulls as equal, so components built with missing parts still
        // compare as expected.
        return Objects.equals(familyId, that.familyId)  &&
                Objects.equals(familyBean, that.familyBean) &&
                Objects.equals(familyMemberDevice, that.familyMemberDevice);
    }

    public FamilyBean getFamilyBean() {
        return familyBean;
    }

    public String getFamilyId() {
        return familyId;
    }

    public FamilyMemberDevice getFamilyMemberDevice() {
        return familyMemberDevice;
    }

    @Override
    public int hashCode() {
        return Objects.hash(familyId, familyBean, familyMemberDevice);
    }

    /**
     * Starts a builder holding all three current values; e.g. toBuilder().setFamilyId(x).build()
     * keeps the bean and device and changes only the id.
     */
    public Builder toBuilder() {
        return newBuilder().setFamilyId(getFamilyId())
                .setFamilyBean(getFamilyBean()).setFamilyMemberDevice(getFamilyMemberDevice());
    }

    public static final class Builder {
        private String familyId;
        private FamilyBean familyBean;
        private FamilyMemberDevice familyMemberDevice;

        private Builder() {
        }

        public FamilyCurrentMemberInfoComponent build() {
            return new FamilyCurrentMemberInfoComponent(this);
        }

        public Builder setFamilyBean(FamilyBean familyBean) {
            this.familyBean = familyBean;
            return this;
        }

        public Builder setFamilyId(String familyId) {
            this.familyId = familyId;
            return this;
        }

        public Builder setFamilyMemberDevice(FamilyMemberDevice familyMemberDevice) {
            this.familyMemberDevice = familyMemberDevice;
            return this;
        }
    }
}
