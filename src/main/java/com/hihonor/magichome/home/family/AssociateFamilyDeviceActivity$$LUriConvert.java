/*
 * Hands the Postcard and URI to the helper once for each route parameter, pairing each key the
 * activity injects with its declared type.
 */
package com.hihonor.magichome.home.family;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.melmerix.uri_convert_aroute_params.lib.RouteParamsConverter;

public class AssociateFamilyDeviceActivity$$LUriConvert implements RouteParamsConverter {
    @Override
    public void convert(Postcard postcard, Uri uri) {
        a(postcard, uri, "parent_helper_check_update", Boolean.class);
        a(postcard, uri, "parent_helper_package_url", String.class);
    }
}
