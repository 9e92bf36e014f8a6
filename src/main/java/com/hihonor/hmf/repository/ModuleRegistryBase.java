package com.hihonor.hmf.repository;

/**
 * This is base registry that looked up by a host application.
 */
public abstract class ModuleRegistryBase {
}
