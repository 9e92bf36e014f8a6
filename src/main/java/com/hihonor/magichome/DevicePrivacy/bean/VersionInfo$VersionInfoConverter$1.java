/*
 * Subclass of GsonUtil.MyTypeToken that fixes the type to List of VersionInfo.
 */
package com.hihonor.magichome.DevicePrivacy.bean;

import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

class VersionInfo$VersionInfoConverter$1 extends GsonUtil.MyTypeToken<List<VersionInfo>> {
}
