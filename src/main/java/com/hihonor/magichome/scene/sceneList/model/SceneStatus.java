/*
 * Groups the scene execution status strings and maps each one to the string resource that
 * describes it. SceneExecuteBroadcastReceiver also uses the map's keys as the set of statuses it
 * accepts.
 */
package com.hihonor.magichome.scene.sceneList.model;

import com.hihonor.magichome.library.util.R;

import java.util.HashMap;
import java.util.Map;

public @interface SceneStatus {

    String STATUS_SUCCESS = "success";

    String STATUS_FAIL = "failed";

    String STATUS_IN_PROCESS = "in_process";

    String STATUS_PARTIAL_SUCCESS = "partial_success";

    String STATUS_UNKNOWN = "unknown";

    String STATUS_STOP_EXECUTION = "stop_execution";

    Map<String, Integer> SCENE_RESULT_STATUS = new HashMap<String, Integer>() {
        {
            put(STATUS_FAIL, R.string.execution_failed);
            put(STATUS_SUCCESS, R.string.execution_succeed);
            put(STATUS_PARTIAL_SUCCESS, R.string.partially_execution_succeed);
            put(STATUS_IN_PROCESS, R.string.execution_in_process);
            put(STATUS_STOP_EXECUTION, R.string.scene_execute_stop);
            // The unknown status reuses the failure text, so it reads the same as a failed run.
            put(STATUS_UNKNOWN, R.string.execution_failed);
        }
    };

}
