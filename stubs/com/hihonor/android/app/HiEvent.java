// Stand-in for com.hihonor.android.app.HiEvent of the device framework extensions (no registry
// serves it): one system event, an id with string fields.
package com.hihonor.android.app;

import java.util.LinkedHashMap;
import java.util.Map;

public class HiEvent {
    final int id;
    final Map<String, String> fields = new LinkedHashMap<>();

    public HiEvent(int id) {
        this.id = id;
    }

    public HiEvent putString(String key, String value) {
        fields.put(key, value);
        return this;
    }
}
