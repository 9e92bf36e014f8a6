/*
 * Gson type token that records the generic type List<ThirdPartAccountInfo>, so the list type
 * survives erasure when converting to and from JSON.
 */
package com.hihonor.magichome.login;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ThirdPartAccountInfo$AccountInfo$1 extends TypeToken<List<ThirdPartAccountInfo>> {
}
