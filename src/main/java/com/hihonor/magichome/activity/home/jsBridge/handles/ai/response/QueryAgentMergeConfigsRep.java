/*
 * Merges an agent's configuration values with the values of its selected role into one list keyed
 * by config key. parseData walks the agent configs first and the selected role's property values
 * second, writing both into the same map, so a role value replaces an agent value with the same
 * key. Each ConfigValueDTO becomes a new MergeConfig whose MergeConfigValue copies type, valueId
 * and valueText.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.response;

import androidx.annotation.Keep;

import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.MergeConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.MergeConfigValue;
import com.hihonor.magichome.entity.ConfigValueDTO;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询智能体编辑角色配置
 */
@Keep
public class QueryAgentMergeConfigsRep {
    /**
     * 编辑角色配置
     */
    public List<MergeConfig> promptTemplate;

    /**
     * 解析数据
     *
     * @param entity 返回数据
     * @return {@link QueryAgentMergeConfigsRep }
     */
    public static QueryAgentMergeConfigsRep parseData(QueryAgentConfigsDto entity) {
        QueryAgentMergeConfigsRep res = new QueryAgentMergeConfigsRep();
        // A null entity leaves promptTemplate null; a non-null entity with no configs on either
        // side yields an empty list instead.
        if (entity != null) {
            // Keyed by config key, so the output order does not follow the input order, and a null
            // key can occupy one entry.
            Map<String, MergeConfig> tempMap = new HashMap<>();
            if (entity.getAgentConfigs() != null) {
                List<ConfigValueDTO> configs = entity.getAgentConfigs().getConfigs();
                if (ListUtil.isNotEmpty(configs)) {
                    for (ConfigValueDTO config : configs) {
                        MergeConfig mergeConfig = new MergeConfig();
                        mergeConfig.setKey(config.getKey());
                        mergeConfig.setValue(new MergeConfigValue());
                        mergeConfig.getValue().setType(config.getType());
                        mergeConfig.getValue().setValueId(config.getValueId());
                        mergeConfig.getValue().setValueText(config.getValueText());
                        // Duplicate keys inside the agent list keep only the last one seen; for
                        // example, two entries for key "a" leave just the second.
                        tempMap.put(config.getKey(), mergeConfig);
                    }
                }
            }
            // Runs after the agent pass, so if the agent configs hold key k with valueId 1 and the
            // role holds k with valueId 2, the merged entry carries valueId 2.
            if (entity.getSelectedRole() != null) {
                List<ConfigValueDTO> configs = entity.getSelectedRole().getPropertyValue();
                if (ListUtil.isNotEmpty(configs)) {
                    for (ConfigValueDTO config : configs) {
                        MergeConfig mergeConfig = new MergeConfig();
                        mergeConfig.setKey(config.getKey());
                        mergeConfig.setValue(new MergeConfigValue());
                        mergeConfig.getValue().setType(config.getType());
                        mergeConfig.getValue().setValueId(config.getValueId());
                        mergeConfig.getValue().setValueText(config.getValueText());
                        tempMap.put(config.getKey(), mergeConfig);
                    }
                }
            }
            // Copies the map values into a new ArrayList rather than keeping the map's live values
            // view.
            res.setPromptTemplate(new ArrayList<>(tempMap.values()));
        }
        return res;
    }

    public List<MergeConfig> getPromptTemplate() {
        return promptTemplate;
    }

    public void setPromptTemplate(List<MergeConfig> promptTemplate) {
        this.promptTemplate = promptTemplate;
    }
}
