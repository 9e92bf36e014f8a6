package com.hihonor.magichome.lab;

/**
 * Outer interface of the lab network device manager
 */
public interface ILabNetDevManagerOuter {
}
