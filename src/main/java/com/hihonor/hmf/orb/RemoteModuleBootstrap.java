/*
 * Abstract holder for an ApiSet builder and a list of registration entries; RegistryInfo declares
 * no fields.
 */
package com.hihonor.hmf.orb;

import com.hihonor.hmf.services.ApiSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A builder to build a remote module
 */
public abstract class RemoteModuleBootstrap {
    public final ApiSet.Builder apiSetBuilder = ApiSet.builder();
    public List<RegistryInfo> registries = new ArrayList();

    public static class RegistryInfo {
    }
}
