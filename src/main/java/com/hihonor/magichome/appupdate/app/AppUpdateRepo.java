/*
 * Holds three update records loaded once from the key-value store, each under a key prefixed with
 * the app channel id: the app update info, the user action record and the scene service info.
 * Loading happens through subscriptions started in the constructor, so each field stays at its
 * default until its query emits. An absent user action gets a fresh default record, while absent
 * app and scene records stay null. The app info key is the same one AppDownloadManager reads and
 * writes.
 */
package com.hihonor.magichome.appupdate.app;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.magichome.appupdate.app.model.AppUpdateConfig;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.kvdb.KVHelper;

import java.util.Optional;

public class AppUpdateRepo {
    @SuppressLint("StaticFieldLeak")
    public static volatile AppUpdateRepo instance;
    public final Context context;
    public final long weekMillis = 7 * 24 * 3600 * 1000L;
    public AppUpdateInfo appInfo;
    public UserActionInfo userAction;
    public AppUpdateInfo sceneServiceInfo;


    public AppUpdateRepo(Context context) {
        this.context = context;
        KVHelper.getInstance(context).queryValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_app_info")
                .subscribe(this::onAppInfoLoaded);
        KVHelper.getInstance(context).queryValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_action")
                .subscribe(this::onUserActionLoaded);

        KVHelper.getInstance(context).queryValue(AppUpdateConfig.getAppChannelId() + "APP_UPDATE_REPO_scene_service_info")
                .subscribe(this::onSceneServiceInfoLoaded);
    }

    /**
     * Double-checked locking, as with the other singletons: the lock is taken only while no
     * instance exists.
     */
    public static AppUpdateRepo getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (AppUpdateRepo.class) {
            if (instance == null) {
                instance = new AppUpdateRepo(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * False until the user action record has loaded.
     */
    public boolean isUserTriggerAppDownload() {
        if (userAction == null) {
            return false;
        }
        return userAction.isUserTriggerAppDownload;
    }


    public final void onAppInfoLoaded(Optional<String> kvData) throws Throwable {
        if (kvData.isPresent()) {
            String data = kvData.get();
            appInfo = new Gson().fromJson(data, AppUpdateInfo.class);
        }
    }

    /**
     * Unlike the other two records, an absent value still yields a default UserActionInfo, so
     * userAction is non-null once loading finishes.
     */
    public final void onUserActionLoaded(Optional<String> data) throws Throwable {
        if (data.isPresent()) {
            String actionJson = data.get();
            userAction = new Gson().fromJson(actionJson, UserActionInfo.class);
            return;
        }
        userAction = new UserActionInfo();
    }

    public final void onSceneServiceInfoLoaded(Optional<String> data) throws Throwable {
        if (data.isPresent()) {
            String sceneInfo = data.get();
            sceneServiceInfo = new Gson().fromJson(sceneInfo, AppUpdateInfo.class);
        }
    }

}
