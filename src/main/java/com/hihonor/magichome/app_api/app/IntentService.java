/*
 * Declares a service, resolved by Server under INTENT_FACTORY, that supplies the main class and
 * builds the main, welcome and feedback-detail intents from a given Context.
 */
package com.hihonor.magichome.app_api.app;

import android.content.Context;
import android.content.Intent;

import com.melmerix.aroute_extension.service.IService;

public interface IntentService extends IService {

    Class<?> getMainClass();
    Intent getMainIntent(Context context);
    Intent getWelcomeIntent(Context context);
    Intent getFeedbackDetailIntent(Context context);
}
