/*
 * Module provider for the device kit, adding nothing to ModuleProvider.
 */
package com.hihonor.appgallery.devicekit;

import com.hihonor.hmf.services.ModuleProvider;

public class DeviceKitDefine extends ModuleProvider {
}
