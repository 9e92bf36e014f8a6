/*
 * Hands each of the two keys MainActivity autowires, with its expected type, to a(...) together
 * with the route postcard and the incoming URI.
 */
package com.hihonor.magichome.activity;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.melmerix.uri_convert_aroute_params.lib.RouteParamsConverter;

public class MainActivity$$LUriConvert implements RouteParamsConverter {
    @Override
    public void convert(Postcard postcard, Uri uri) {
        a(postcard, uri, "main_sub_page_path", String.class);
        a(postcard, uri, "sub_page_floor_position", Integer.class);
    }
}
