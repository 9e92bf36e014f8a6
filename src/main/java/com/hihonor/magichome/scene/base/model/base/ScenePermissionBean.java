/*
 * Mutable holder of a code, an awareness flag and a list of permissions not to ask for, with plain
 * getters and setters. @Keep stops code shrinking from removing or renaming it, so its field and
 * method names survive for any reflection-based use.
 */
package com.hihonor.magichome.scene.base.model.base;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ScenePermissionBean {

    private String code;

    private boolean needAcceptAwareness;

    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<String> noAskPermissions;

    public String getCode() {
        return code;
    }

    public List<String> getNoAskPermissions() {
        return noAskPermissions;
    }

    public boolean isNeedAcceptAwareness() {
        return needAcceptAwareness;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNeedAcceptAwareness(boolean needAcceptAwareness) {
        this.needAcceptAwareness = needAcceptAwareness;
    }

    public void setNoAskPermissions(List<String> noAskPermissions) {
        this.noAskPermissions = noAskPermissions;
    }
}
