/*
 * Final class with no declared members, so it cannot be subclassed.
 */
package com.hihonor.hmf.md.spec;

public final class DeviceKit {
}
