package com.hihonor.hmf.services;

/**
 * Base of the classes that define a module: a module's provider is named in its definition and
 * registered with the repository under the module's name.
 */
public abstract class ModuleProvider {
}
