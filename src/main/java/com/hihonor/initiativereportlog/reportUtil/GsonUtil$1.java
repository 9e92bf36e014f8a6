/*
 * Captures the generic type List<Object> in a Gson TypeToken subclass.
 */
package com.hihonor.initiativereportlog.reportUtil;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GsonUtil$1 extends TypeToken<List<Object>> {
    public GsonUtil$1() {
        // does nothing
    }
}
