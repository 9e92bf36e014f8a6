/*
 * Serializable request bean holding three strings (defPackage, defType, name), set and read
 * through plain accessors with no validation, defaulting to null until set.
 */
package com.hihonor.magichome.activity.home.operator.bean.request;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class GetDimensionRequest implements Serializable {
    /**
     * Fixed serialVersionUID keeps previously serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -517482664110534396L;
    private String defPackage;
    private String defType;
    private String name;

    public String getDefPackage() {
        return defPackage;
    }

    public String getDefType() {
        return defType;
    }

    public String getName() {
        return name;
    }

    public void setDefPackage(String defPackage) {
        this.defPackage = defPackage;
    }

    public void setDefType(String defType) {
        this.defType = defType;
    }

    public void setName(String name) {
        this.name = name;
    }

}
