/*
 * Runs the HAUtil startup work and also acts as HAUtil's config callback. getStartup wraps the
 * private execute in an HAStartup, so the startup calls back into this task instance. execute
 * first registers this instance with HAUtil, so the getters below can answer HAConfigCallback
 * calls. It then reports a launch event, reports at once if the switch is open, records the launch
 * time and reports the user agreement source.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.hihonor.magichome.AppUseTimeReportUtil;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.HAConfigCallback;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@ServiceImpl
public class HATask implements IInitTask, HAConfigCallback {

    @Nullable
    @Override
    public AndroidStartup<?> getStartup() {
        // The method reference binds this instance, so the object that answers the callbacks is
        // the same one that initialized HAUtil.
        return new HAStartup(this::execute);
    }

    public static class HAStartup extends AndroidStartup<String> {
        /**
         * Action supplied by the owning task; create passes it the context that the startup
         * library hands in.
         */
        private final Consumer<Context> mAction;

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            mAction.accept(context);
            return HAStartup.class.getSimpleName();
        }

        public HAStartup(Consumer<Context> action) {
            mAction = action;
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Nullable
        @Override
        public List<Class<? extends Startup<?>>> dependencies() {
            // Waits for the account base URL setup in ConfigManager before HAUtil is initialized.
            return Arrays.asList(new Class[]{LiteGrsManagerAccountTask.LiteGrsManagerAccountStartup.class});
        }
    }

    private void execute(@NonNull Context context) {
        // Comes first so that this object is registered as HAUtil's callback before any event is
        // reported.
        HAUtil.initialize(context, this);
        // LinkedHashMap keeps the four keys in insertion order. appInterCall is stored with a null
        // value rather than left out.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000000");
        map.put("eventDesc", "appStart");
        map.put("appState", "onCreate");
        map.put("appInterCall", null);
        HAUtil.reportEventWithContext(context, map);
        HAUtil.reportNowIfSwitchOpen();
        // The launch time is recorded after the start event has been reported.
        HAUtil.setLaunchTime(System.currentTimeMillis());
        SourceUtil.reportUserAgreementSource(context);
    }

    @NonNull
    @Override
    public String getOperateId() {
        return AppUseTimeReportUtil.getOperateId();
    }

    @NonNull
    @Override
    public String getUserId() {
        return LoginManager.getInstance().getUserId();
    }

    @NonNull
    @Override
    public String getSourceChannel() {
        String reportedSource = SourceUtil.getReportedSource();
        return reportedSource;
    }

    @Override
    public boolean isHaSwitchOpen() {
        return ConfigManager.getInstance().isHaSwitchOpen();
    }

    @NonNull
    @Override
    public String getHaUrl() {
        return ConfigManager.getInstance().getCurrentServerConfig().getHaUrl();
    }

    @Override
    public void setHAStatus() {
        // Pushes HAUtil's current enabled state into the device manager when this is invoked
        // through HAConfigCallback.
        DeviceManager.getInstance().setHAStatus(HAUtil.isHaReportEnabled());
    }

    @Override
    public boolean getLogged() {
        return LoginManager.getInstance().isLogin2();
    }
}
