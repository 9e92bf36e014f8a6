/*
 * Keeps a fixed set of remote configuration file managers, keyed by file type, and updates them in
 * two phases. init uses RxJava's single scheduler to create the config directory, then submits one
 * pool task per manager that runs updateConfigs(null) and preload and counts down a shared latch.
 * startForceUpdate, on the pool, waits up to ten seconds for that latch, reads a JSON force update
 * list from the app proxy config, and hands each entry's file-to-version map to the matching
 * manager. Moving to the background clears the categories manager's memory cache.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ForceUpdateConfigBean;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.configGuideH5List.OldConfigGuideH5ListManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.configcontent.OldConfigContentManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.haconfig.OldHAConfigManager;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.AppFrontAndBackgroundChangedEvent;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 远端配置文件管理类。 监听前后台事件，按有效期及强更列表更新配置文件，
 * 管理displayText、displayConfig、homepageStatus、categoriesLanguage、configGuideH5List、haConfig、configContent等配置文件。
 *
 */
public class SyncConfigFileManager implements IObserver<AppFrontAndBackgroundChangedEvent>, ISyncConfigFileApi {
    private final String tag = "DeviceFileManager_" + this.getClass().getSimpleName();
    /**
     * Keys are the file type names that force update entries must match in applyForceUpdateBean;
     * an entry with any other type is ignored.
     */
    private final Map<String, AbsConfigFileManager> configManagers = new HashMap<>();
    /**
     * Its count equals the number of registered managers, seven here, so it reaches zero only
     * after every validity-time task has counted down; it is never reset, so later awaits return
     * at once.
     */
    private final CountDownLatch latch;

    /**
     * The four ConfigInfoApiManager results are cast, so each must be an AbsConfigFileManager or
     * construction throws ClassCastException.
     */
    private SyncConfigFileManager() {
        // 添加已有的所有配置文件.
        configManagers.put("displayText",
                (AbsConfigFileManager) ConfigInfoApiManager.getInstance().getDisplayTextApi());
        configManagers.put("displayConfig",
                (AbsConfigFileManager) ConfigInfoApiManager.getInstance().getDisplayConfigApi());
        configManagers.put("homepageStatus",
                (AbsConfigFileManager) ConfigInfoApiManager.getInstance().getHomepageStatusApi());
        configManagers.put("categoriesLanguage",
                (AbsConfigFileManager) ConfigInfoApiManager.getInstance().getCategoriesPrdInfoApi());
        configManagers.put("configGuideH5List", OldConfigGuideH5ListManager.getInstance());
        configManagers.put("haConfig", OldHAConfigManager.getInstance());
        configManagers.put("configContent", OldConfigContentManager.getInstance());

        // 监听进程前后台消息事件。
        SimpleEventBus.registerAll(this, "event_type_app_front_and_background_changed");

        // 计数所有配置文件的更新完成
        latch = new CountDownLatch(configManagers.size());
    }

    public static SyncConfigFileManager getInstance() {
        return SingleTonHolder.get();
    }

    @Override
    public void init() {
        LogUtil.logInfo(tag, "init");
        // Runs on RxJava's shared single thread, so init returns at once.
        Schedulers.single().scheduleDirect(this::initConfigFiles);
    }

    @Override
    public void startForceUpdate() {
        // Runs on the pool because updateConfigByForceUpdate can block for up to ten seconds on
        // the latch.
        ThreadPoolManager.getInstance().execute(this::updateConfigByForceUpdate);
    }

    /**
     * 远端配置文件目录创建，并按有效期更新配置文件.
     */
    private void initConfigFiles() {
        //此处在rxjava的单线程调度中执行。
        LogUtil.logInfo(tag, "init start");
        // 检查app数据路径下的config配置路径，不存在则新建。
        String dirPath = AbsConfigFileManager.getConfigDirPath();
        // The directory is created before any manager task is submitted by
        // updateConfigByValidTime.
        if (!FileUtil.fileExists(dirPath)) {
            FileUtil.createDirectory(dirPath);
        }

        // 尝试更新一次文件.
        // 根据配置文件的时间戳来判断更新，时间到了，才更新。
        updateConfigByValidTime();
    }

    /**
     * 按强更配置更新对应类型的配置文件.
     */
    private void applyForceUpdateBean(ForceUpdateConfigBean bean) {
        if (ListUtil.isEmpty(bean.getUpdateList())) {
            return;
        }
        // getFileType must equal one of the map keys, such as "haConfig", or the bean is skipped.
        AbsConfigFileManager fileManager = configManagers.get(bean.getFileType());
        if (fileManager == null) {
            return;
        }

        Map<String, String> updateMap = new HashMap<>();
        // Maps file name to version; if the same file appears twice the later version wins, e.g.
        // entries (a.json, 1) then (a.json, 2) give {a.json=2}.
        bean.getUpdateList().forEach(info -> updateMap.put(info.getFile(), info.getVersion()));
        ThreadPoolManager.getInstance().execute(() -> fileManager.updateConfigs(updateMap));
    }

    /**
     * 等待按有效期更新完成后，根据强更列表强制更新配置文件.
     */
    private void updateConfigByForceUpdate() {
        LogUtil.logInfo(tag, "updateConfigByForceUpdate wait");
        // 等待所有配置文件检测完成，最多10秒。
        if (latch != null) {
            try {
                // Returns false on timeout; after a timeout or an interrupt the method still goes
                // on to apply the force list, so force updates may overlap validity-time tasks
                // that are still running.
                boolean await = latch.await(10, TimeUnit.SECONDS);
                LogUtil.logInfoFormatted(tag, true, "updateConfigByForceUpdate, await is {}",
                        String.valueOf(await));
            } catch (InterruptedException ex) {
                LogUtil.logError(tag, "updateConfigByForceUpdate, countDownLatch.await exception");
            }
        }

        String forceUpdateListStr = AppProxyUtil.getProxy().getConfigValue("forceUpdateList");
        LogUtil.logInfoFormatted(tag, true, "updateConfigByForceUpdate, forceUpdateListStr is {}", forceUpdateListStr);
        // A missing or empty config value means there is nothing to force update.
        if (TextUtils.isEmpty(forceUpdateListStr)) {
            return;
        }

        // 解析强更列表
        List<ForceUpdateConfigBean> fullForceUpdateBeans = GsonUtil.fromJsonType(forceUpdateListStr,
                new GsonUtil.MyTypeToken<List<ForceUpdateConfigBean>>() {}.getType());
        if (ListUtil.isEmpty(fullForceUpdateBeans)) {
            return;
        }
        fullForceUpdateBeans.forEach(this::applyForceUpdateBean);
    }

    private void updateConfigByValidTime() {
        LogUtil.logInfo(tag, "updateConfigByValidTime start");
        // One pool task per manager, so the managers update in parallel; passing null gives
        // updateConfigs no file-to-version map, unlike the force path.
        configManagers.forEach((configType, fileManager) -> ThreadPoolManager.getInstance().execute(() -> {
            // 此处逻辑做到更新和预拉取同批次。
            fileManager.updateConfigs(null);
            // Preload runs in the same task right after the update, so it follows that manager's
            // update.
            fileManager.preload();
            // 标记该配置处理完成
            latch.countDown();
        }));
    }

    @Override
    public void watchedEventOccur(AppFrontAndBackgroundChangedEvent event) {
        LogUtil.logInfoFormatted(tag, true, "watchedEventOccur, isFront is {}",
                String.valueOf(event.inForeground));
        // 切入后台后释放内存缓存，降低内存使用
        if (!event.inForeground) {
            ((AbsConfigFileManager) ConfigInfoApiManager.getInstance().getCategoriesPrdInfoApi()).clearMemoryCache();
        }
    }

    /**
     * The instance is built when the holder class is first loaded through get, and JVM class
     * initialization makes that happen once even with concurrent callers.
     */
    private static final class SingleTonHolder {
        private static final SyncConfigFileManager instance = new SyncConfigFileManager();

        private static SyncConfigFileManager get() {
            return instance;
        }
    }
}
