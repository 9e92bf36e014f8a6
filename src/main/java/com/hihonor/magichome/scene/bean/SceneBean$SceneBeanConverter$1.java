/*
 * Gson TypeToken that keeps the full List<SceneBean> type available at runtime.
 */
package com.hihonor.magichome.scene.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SceneBean$SceneBeanConverter$1 extends TypeToken<List<SceneBean>> {
}
