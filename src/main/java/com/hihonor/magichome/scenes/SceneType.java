package com.hihonor.magichome.scenes;

/**
 * Kind of a scene shown in a device's scene list: run by hand or run by its conditions.
 */
public enum SceneType {
    MANUAL,
    AUTO
}
