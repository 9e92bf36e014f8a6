/*
 * Gson TypeToken that keeps the full List<RecommendSceneBean> type available at runtime.
 */
package com.hihonor.magichome.scene.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ExclusiveSceneInfo$SceneInfoConverter$1 extends TypeToken<List<RecommendSceneBean>> {
}
