package com.hihonor.magichome.lab;

/**
 * Outer interface of the lab audio device manager
 */
public interface ILabAudioDevManagerOuter {
}
