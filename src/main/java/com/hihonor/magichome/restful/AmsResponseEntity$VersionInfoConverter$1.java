/*
 * Gson TypeToken subclass that captures the generic type List<VersionInfo> for deserialization.
 */
package com.hihonor.magichome.restful;

import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.homemanager.VersionInfo;

import java.util.List;

public class AmsResponseEntity$VersionInfoConverter$1 extends TypeToken<List<VersionInfo>> {}
