/*
 * Implements InjectInstanceCreator with T bound to RemoteUIModule, and adds no members of its own.
 */
package com.hihonor.hmf.services.inject;

import com.hihonor.hmf.orb.aidl.RemoteUIModule;

public class RemoteUIModuleCreator implements InjectInstanceCreator<RemoteUIModule> {
}
