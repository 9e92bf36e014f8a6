/*
 * Parses RecommendSceneBeans from JSON text with Gson, passes them to
 * BatchAddSceneManager.createSceneBody, and reads the sceneCreateDtoList back out of the result.
 * One test traces how the fields of a single scene are mapped; the other covers the early stop and
 * a null list.
 */
package com.hihonor.magichome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.hihonor.magichome.scene.bean.RecommendSceneBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Adding recommended scenes in one request: each recommended scene becomes one create entry of
 * the home, and the list ends at the first scene the cloud sent without its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchAddSceneManagerTest {
    /**
     * A plain Gson fills the nested sceneDetail and content objects from the text.
     */
    private static RecommendSceneBean bean(String json) {
        return new Gson().fromJson(json, RecommendSceneBean.class);
    }

    @Test
    public void buildsOneCreateEntryPerRecommendedScene() throws Exception {
        RecommendSceneBean scene = bean("{\"sceneId\":\"t1\",\"sceneName\":\"Morning\",\"sceneDetail\":"
                + "{\"author\":\"team\",\"subTitle\":\"Lights on\",\"content\":{\"logic\":\"and\","
                + "\"conditionList\":[{\"conditionType\":2,\"order\":1}]}}}");

        // The home id becomes each entry's homeId; the user id is not asserted.
        JSONObject body = BatchAddSceneManager.createSceneBody(Collections.singletonList(scene), "home1", "u1");

        JSONArray list = body.getJSONArray("sceneCreateDtoList");
        assertEquals(1, list.length());
        JSONObject dto = list.getJSONObject(0);
        assertEquals("home1", dto.getString("homeId"));
        // sceneId is written as templateId, and subTitle as sceneSubName.
        assertEquals("t1", dto.getString("templateId"));
        assertEquals("Morning", dto.getString("sceneName"));
        assertEquals("team", dto.getString("author"));
        assertEquals("Lights on", dto.getString("sceneSubName"));
        // a daily-timer condition makes the scene an automatic one
        assertEquals(1, dto.getInt("status"));
        // Condition type 2 in the recommendation is written out as "daily_timer".
        assertEquals("daily_timer", dto.getJSONArray("conditions").getJSONObject(0).getString("conditionType"));
        // No action list in the detail means no actions key at all, not an empty array.
        assertFalse(dto.has("actions"));
    }

    @Test
    public void stopsAtTheFirstSceneWithoutDetail() throws Exception {
        RecommendSceneBean first = bean("{\"sceneId\":\"a\",\"sceneDetail\":{\"content\":{\"logic\":\"or\"}}}");
        RecommendSceneBean noDetail = bean("{\"sceneId\":\"b\"}");
        RecommendSceneBean third = bean("{\"sceneId\":\"c\",\"sceneDetail\":{\"content\":{\"logic\":\"or\"}}}");

        JSONObject body = BatchAddSceneManager.createSceneBody(Arrays.asList(first, noDetail, third), "h", "u");

        JSONArray list = body.getJSONArray("sceneCreateDtoList");
        // Scene b has no sceneDetail, so the loop stops there, and c is never added even though
        // its detail is complete.
        assertEquals(1, list.length());
        assertEquals("a", list.getJSONObject(0).getString("templateId"));
        // A null list gives an empty array rather than an exception.
        assertEquals(0, BatchAddSceneManager.createSceneBody(null, "h", "u")
                .getJSONArray("sceneCreateDtoList").length());
    }
}
