/*
 * Run states of the scene expand animation: none, started and ongoing.
 */
package com.hihonor.magichome.home.helper;

/**
 * scene的expand动画的执行状态
 */
public enum SceneExpandAnimatorTaskStatus {
    NONE,
    STARTED,
    ONGOING
}
