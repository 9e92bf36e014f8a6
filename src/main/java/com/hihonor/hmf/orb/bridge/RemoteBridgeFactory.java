/*
 * Maps value types to the Bridge that carries them across a remote call. InvokeService calls
 * bridgeFor with the runtime class of each non-null result.
 */
package com.hihonor.hmf.orb.bridge;

import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.taskstream.TaskStream;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteBridgeFactory {
    public static Map<Class, Class<? extends Bridge>> bridgesByType;

    static {
        bridgesByType = new HashMap<>();
        bridgesByType.put(TaskStream.class, TaskStreamBridge.class);
        bridgesByType.put(Task.class, TaskBridge.class);
    }

    /**
     * Takes the first entry, in map iteration order, whose key is assignable from the type, so
     * implementations of Task or TaskStream match too. A new bridge is created on every call. No
     * match, or a constructor that throws, yields null.
     */
    public static Bridge bridgeFor(Class type) {
        Bridge bridge = null;
        Iterator<Map.Entry<Class, Class<? extends Bridge>>> iter = bridgesByType.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Class, Class<? extends Bridge>> entry = iter.next();
            if (entry.getKey().isAssignableFrom(type)) {
                try {
                    bridge = entry.getValue().newInstance();
                } catch (Exception e) {

                }
                break;
            }
        }
        return bridge;
    }
}
