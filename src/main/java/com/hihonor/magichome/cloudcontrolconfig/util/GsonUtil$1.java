/*
 * Subclass of Gson's TypeToken whose generic superclass fixes the captured type as List<Object>.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GsonUtil$1 extends TypeToken<List<Object>> {
    public GsonUtil$1() {
    }
}
