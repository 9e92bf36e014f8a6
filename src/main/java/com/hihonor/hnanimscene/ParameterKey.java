/*
 * Five-part identifier of one animation parameter: scene, level, target, animator and parameter
 * name. AnimSceneUtil stores copies as map keys and AnimScene mutates a single instance for
 * lookups, both relying on the value-based equals and hashCode below.
 */
package com.hihonor.hnanimscene;

import java.util.Objects;

public class ParameterKey {
    public String sceneName;

    public String levelName;

    public String targetName;

    public String animatorName;

    public String parameterName;

    public ParameterKey() {}

    public ParameterKey(String sceneName, String levelName, String targetName, String animatorName,
        String parameterName) {
        this.sceneName = sceneName;
        this.levelName = levelName;
        this.targetName = targetName;
        this.animatorName = animatorName;
        this.parameterName = parameterName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setAnimatorName(String animatorName) {
        this.animatorName = animatorName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getAnimatorName() {
        return animatorName;
    }

    public String getParameterName() {
        return parameterName;
    }

    /**
     * Compares the five names with String.equals called on this key's fields, so those must all be
     * non-null; a null field in the other key simply fails the match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ParameterKey other = (ParameterKey) obj;
        return this.sceneName.equals(other.sceneName)
            && this.levelName.equals(other.levelName)
            && this.targetName.equals(other.targetName)
            && this.animatorName.equals(other.animatorName)
            && this.parameterName.equals(other.parameterName);
    }

    @Override
    public int hashCode() {
        // Null-tolerant and consistent with equals; a key must not change while stored in a
        // HashMap, or its new hash will no longer find the entry.
        return Objects.hash(sceneName, levelName, targetName, animatorName, parameterName);
    }
}
