/*
 * Service contract that supplies an AndroidStartup task, registered under the name IInitTask.
 */
package com.melmerix.aroute_extension.service;

import com.rousetime.android_startup.AndroidStartup;

public interface IInitTask extends IService {
    String INIT_TASK_SERVICE_NAME = "IInitTask";

    AndroidStartup<?> getStartup();
}
