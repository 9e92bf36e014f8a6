/*
 * For the floor-more page, convert passes the target postcard and the incoming Uri to the helper a
 * once per parameter key, four keys in all, each typed as String.
 */
package com.hihonor.magichome.operation.template;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.melmerix.uri_convert_aroute_params.lib.RouteParamsConverter;

public class FloorTemplateMoreActivity$$LUriConvert implements RouteParamsConverter {
    @Override
    public void convert(Postcard targetPostcard, Uri uri) {
        a(targetPostcard, uri, "floor_id", String.class);
        a(targetPostcard, uri, "operation_id", String.class);
        a(targetPostcard, uri, "floor_template_more_title", String.class);
        a(targetPostcard, uri, "floor_template_type", String.class);
    }
}
