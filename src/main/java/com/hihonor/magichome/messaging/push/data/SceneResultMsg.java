/*
 * Plain holder for a scene run result, with a long timestamp, a scene name and a status.
 */
package com.hihonor.magichome.messaging.push.data;

import androidx.annotation.Keep;

@Keep
public class SceneResultMsg {
    public long timestamp;
    public String sceneName;
    public String status;
}
