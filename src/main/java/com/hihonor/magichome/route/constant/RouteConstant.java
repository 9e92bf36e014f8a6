/*
 * Holds a nested URI_KEY group for route constants; both are empty.
 */
package com.hihonor.magichome.route.constant;

public interface RouteConstant {

    interface URI_KEY {

    }
}
