/*
 * Gson type token that keeps List<VersionInfo> as a full generic type at runtime.
 */
package com.hihonor.magichome.homemanager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VersionInfo$VersionInfoConverter$1 extends TypeToken<List<VersionInfo>> {}
