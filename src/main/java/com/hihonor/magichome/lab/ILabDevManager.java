package com.hihonor.magichome.lab;

/**
 * Outer interface of the lab device manager, combining the audio and network parts
 */
public interface ILabDevManager extends ILabAudioDevManagerOuter, ILabNetDevManagerOuter {
}
