package com.hihonor.hm.common.load.interfaces;

/**
 * Settings of how a module loads its configuration.
 */
public interface ILoadConfig {
}
