package com.hihonor.magichome.lab;

/**
 * Inner interface of the lab audio device manager
 */
public interface ILabAudioDevManagerInner extends ILabDevManagerInner {
}
