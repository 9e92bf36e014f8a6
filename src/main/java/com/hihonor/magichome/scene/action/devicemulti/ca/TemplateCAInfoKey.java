/*
 * Identifies one template CA info lookup and serves as the cache and queue key in the repository.
 * Equality and hashing both combine type, template id and device id, so two keys that differ only
 * in device id are distinct entries. A common key needs only a template id. A dynamic key also
 * needs a device id.
 */
package com.hihonor.magichome.scene.action.devicemulti.ca;

import java.util.Objects;

public class TemplateCAInfoKey{
    private String devId;
    private String type = Type.TYPE_COMMON;
    private String templateId;

    /**
     * Builds a common-type key with no device id, so it matches only other common keys for the
     * same template whose device id is also null.
     */
    public static TemplateCAInfoKey getCommonTask( String templateId ) {
        TemplateCAInfoKey key = new TemplateCAInfoKey();
        key.setTemplateId( templateId );
        key.setType( Type.TYPE_COMMON );
        return key;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        TemplateCAInfoKey that = ( TemplateCAInfoKey ) o;
        // The device id is compared with Objects.equals because common keys normally leave it
        // null.
        return type.equals(that.type) && templateId.equals(that.templateId) && Objects.equals(devId, that.devId);
    }

    public String getDevId() {
        return devId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, templateId, devId);
    }

    /**
     * Any type other than the two constants, including a type set to null, makes the key invalid,
     * and the repository then ignores it.
     */
    public boolean isValid() {
        if ( Type.TYPE_COMMON.equals( getType() ) ) {
            return getType() != null && getTemplateId() != null;
        } else if ( Type.TYPE_DYNAMIC.equals( getType() ) ) {
            return getType() != null && getTemplateId() != null && getDevId() != null;
        }

        return false;
    }

    public void setDevId( String devId ) {
        this.devId = devId;
    }

    public void setTemplateId( String templateId ) {
        this.templateId = templateId;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public interface Type {
        String TYPE_COMMON = "type_common";
        String TYPE_DYNAMIC = "type_dynamic";
    }
}
