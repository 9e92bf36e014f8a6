package com.hihonor.magichome.lab;

/**
 * Inner interface of the lab network device manager
 */
public interface ILabNetDevManagerInner extends ILabDevManagerInner {
}
