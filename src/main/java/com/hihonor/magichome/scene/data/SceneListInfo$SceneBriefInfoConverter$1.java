/*
 * Gson TypeToken that keeps the full List<SceneBriefInfo> type available at runtime.
 */
package com.hihonor.magichome.scene.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SceneListInfo$SceneBriefInfoConverter$1 extends TypeToken<List<SceneBriefInfo>> {
}
