/*
 * Declares the service contract a ComHACreator calls, passing itself, to report binding to a
 * lifecycle owner and the opening or exit of a page exposure.
 */
package com.hihonor.magichome.app_api.ha;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.melmerix.aroute_extension.service.IService;

public interface IExposeHAService extends IService {

    void reportBindExposeHA(@NonNull LifecycleOwner owner, @NonNull ComHACreator creator);

    void reportOpenExposeHA(@NonNull String pageType, @NonNull ComHACreator creator);

    void reportExitExposeHA(@NonNull String pageType, @NonNull ComHACreator creator);
}
