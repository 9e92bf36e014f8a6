/*
 * Exposes RouteCenter as a service: jumpOperateMsgCheckPath uses navigate, with error pages and
 * toasts, while navigateUri navigates silently without error handling.
 */
package com.hihonor.magichome.route;

import android.content.Context;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class RouteCenterService implements IRouteCenterService {

    @Override
    public void jumpOperateMsgCheckPath(String uri, Context context) {
        RouteCenter.getInstance().navigate(uri, context);
    }

    @Override
    public void navigateUri(String uri, Context context) {
        RouteCenter.getInstance().navigateSilently(uri, context);
    }
}
