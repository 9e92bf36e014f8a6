package com.hihonor.hm.common.load.interfaces;

/**
 * Reads a module's configuration parameters.
 */
public interface IConfigParamParser {
}
