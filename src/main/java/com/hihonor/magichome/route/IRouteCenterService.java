/*
 * Contract for routing calls that open a URI or an operation message path from a Context.
 */
package com.hihonor.magichome.route;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

public interface IRouteCenterService extends IService {

    void navigateUri(String uri, Context context);

    void jumpOperateMsgCheckPath(String path, Context context);
}
