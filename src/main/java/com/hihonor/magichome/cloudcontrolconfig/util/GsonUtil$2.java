/*
 * Subclass of GsonUtil.MyTypeToken; the inherited constructor sets capturedType to Map<Object,
 * Object>.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import java.util.Map;

class GsonUtil$2 extends GsonUtil.MyTypeToken<Map<Object, Object>> {
    public GsonUtil$2() {
    }
}
