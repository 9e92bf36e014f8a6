/*
 * Loads a version-specific string map once, in a static initializer, from the asset extras.json
 * and exposes lookups by name. The asset is parsed as an array of DataBean. The first entry whose
 * versionType equals BuildConfigUtil's resolveVersionType(true) supplies extras. A null parse
 * result or no match leaves an empty map.
 */
package com.hihonor.magichome.configManager;

import androidx.annotation.Keep;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ExtraDataManager {
    public static Map<String, String> extras;

    static {
        // Runs when the class is first initialized, reading the asset through the application
        // context.
        String text = SysUtil.readAssetText(HonorApplication.getAppContext(), "extras.json");
        Collection<DataBean> dataBeanList = JsonUtil.parseArray(text, DataBean.class);
        // Wraps a possibly null parse result in Optional, so a null list and a list with no
        // matching entry both end in empty.
        Optional<DataBean> bean =
                (dataBeanList == null ? Optional.<Collection<DataBean>>empty() : Optional.of(dataBeanList))
                        .flatMap(it -> it.stream().filter(ExtraDataManager::isVersionMatch).findFirst());

        if (bean.isPresent()) {
            extras = bean.get().getData();
        } else {
            extras = new HashMap<>();
        }
    }

    /**
     * Returns null for a name missing from extras.
     */
    public static String getExtra(String name) {
        return extras.get(name);
    }

    /**
     * 判断bean表示的版本是否匹配
     *
     * @param bean DataBean版本包装实体
     * @return 该bean是否可用
     */
    public static boolean isVersionMatch(DataBean bean) {
        // Entries with a different versionType, e.g. 1 when the build resolves to 0, are passed
        // over.
        return bean.getVersionType() == BuildConfigUtil.getInstance().resolveVersionType(true);
    }

    @Keep
    public static class DataBean {
        /**
         * Key/value pairs that become extras when this entry matches.
         */
        private Map<String, String> data;

        /**
         * 与 {@link BuildConfigUtil#resolveVersionType(boolean)} 的返回值映射
         */
        private int versionType;

        private DataBean() {
        }

        public Map<String, String> getData() {
            return data;
        }

        public int getVersionType() {
            return versionType;
        }

        public void setData(Map<String, String> data) {
            this.data = data;
        }

        public void setVersionType(int versionType) {
            this.versionType = versionType;
        }
    }
}
