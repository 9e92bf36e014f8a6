/*
 * Stand-in for the android-startup library's StartupListener (no registry serves the library),
 * in the form the app implements it: a() once the tasks that run on the starting thread are done,
 * b() once every task is done, each with the time spent and the cost of each task.
 */
package com.rousetime.android_startup;

import com.rousetime.android_startup.model.CostTimesModel;

import java.util.List;

public interface StartupListener {
    void a(long totalMainThreadCost, List<CostTimesModel> costTimesModels);

    void b(long totalCost, List<CostTimesModel> costTimesModels);
}
