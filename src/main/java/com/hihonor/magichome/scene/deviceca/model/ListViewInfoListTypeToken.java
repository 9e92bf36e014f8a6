/*
 * Captures the generic type List<ListValue> so that GsonUtil can deserialize JSON into it.
 */
package com.hihonor.magichome.scene.deviceca.model;

import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

class ListViewInfoListTypeToken extends GsonUtil.MyTypeToken<List<ListValue>> {
}
