package com.hihonor.hmf.md.bootstrap;

/**
 * DeviceKit module build bootstrap.
 */
public final class DeviceKitModuleBootstrap {
}
