package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.services.codec.Variant;

import java.util.List;

/**
 * Creates a named remote target.
 *
 */
public interface RemoteTargetFactory {
    /**
     * Returns a named target for the given app id and version strategy.
     */
    NamingRemoteTarget createTarget(String appId, List<Variant> versionStrategy);
}
