/*
 * Carries the list-row data for a time condition: descriptions, ids and the preset time list, with
 * the JSON type name and view type both "timeCondition". fillSceneData updates the preset list
 * from a saved scene. It looks for the first phone condition with serviceId "timeCondition" and
 * turns its first additional condition into an EffectiveSetInfo. Presets are matched by their
 * localized no-effect-times description. A match marks that preset selected and gives it the saved
 * additional condition id. Otherwise every preset is cleared and a selected custom entry is
 * appended. defaultTimeList must already be set before this runs.
 */
package com.hihonor.magichome.scene.template.timecondition;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetMapperContract;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * 默认时间条件的类
 *
 */
@JsonTypeName("timeCondition")
public class TimeConditionDto extends CustomSceneInfoDto {
    /**
     * 条件ID
     */
    private String conditionId;
    /**
     * 事件Id
     */
    private String eventId;
    /**
     * 事件描述
     */
    private String eventDesc;
    /**
     * 事件描述2
     */
    private String eventDesc2;
    private String content;
    /**
     * 默认时间列表
     */
    private List<TemplateTimeConditionInfo> defaultTimeList;

    /**
     * The view type uses the same key as the JSON type name.
     */
    public TimeConditionDto() {
        setViewType("timeCondition");
    }

    @Override
    public void fillSceneData(SubSceneBO data) {
        // A null scene leaves the preset list as it is.
        if (data == null) {
            return;
        }
        // The application context renders the descriptions that are compared below, so two
        // settings count as equal when they are described the same way.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        List<AbstractConditionBO> conditionBos = data.getConditionList();
        if (ListUtil.isNotEmpty(conditionBos)) {
            // Only the first PhoneConditionBO whose serviceId is "timeCondition" is used, and
            // other conditions are ignored.
            PhoneConditionBO conditionBo = (PhoneConditionBO) conditionBos.stream().filter(it ->
                            it instanceof PhoneConditionBO && ((PhoneConditionBO) it).getServiceId().equals("timeCondition"))
                    .findFirst().orElse(null);
            // Without a matching condition or any additional condition, the preset flags keep
            // their current values.
            if ((conditionBo != null) && ListUtil.isNotEmpty(conditionBo.getAdditionalConditionList())) {
                setConditionId(conditionBo.getConditionId());
                // 预设条件应该只有一个
                TimeAdditionalConditionBO timeConditionBo = (TimeAdditionalConditionBO) conditionBo.getAdditionalConditionList().get(0);
                if (timeConditionBo != null) {
                    EffectiveSetInfo timeCondition = EffectiveSetMapperContract.getEffectiveInfo(timeConditionBo);
                    // 判断是否与某个预设时间一致
                    if (getDefaultTimeList().stream().anyMatch(it -> it.getEffectiveSetInfo()
                            .getNoEffectTimesDescription(context).equals(timeCondition.getNoEffectTimesDescription(context)))) {
                        // 如果是预设的
                        getDefaultTimeList().forEach(it -> {
                            if ((it.getEffectiveSetInfo() != null) && it.getEffectiveSetInfo().getNoEffectTimesDescription(context)
                                    .equals(timeCondition.getNoEffectTimesDescription(context))) {
                                it.setDefaultSelect(true);
                                it.setAdditionalConditionId(timeConditionBo.getAdditionalConditionId());
                            } else {
                                it.setDefaultSelect(false);
                            }
                        });
                    } else {
                        // 否则是自定义的
                        // 其他的都是false
                        getDefaultTimeList().forEach(it -> it.setDefaultSelect(false));
                        // The appended entry holds the saved setting directly, is flagged custom
                        // and is the only selected item in the list.
                        TemplateTimeConditionInfo custom = new TemplateTimeConditionInfo();
                        custom.setDefaultSelect(true);
                        custom.setCustom(true);
                        custom.setEffectiveSetInfo(timeCondition);
                        getDefaultTimeList().add(custom);
                    }
                }
            }
        }
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getContent() {
        return content;
    }

    public List<TemplateTimeConditionInfo> getDefaultTimeList() {
        return defaultTimeList;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventDesc2() {
        return eventDesc2;
    }

    public String getEventId() {
        return eventId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaultTimeList(List<TemplateTimeConditionInfo> defaultTimeList) {
        this.defaultTimeList = defaultTimeList;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventDesc2(String eventDesc2) {
        this.eventDesc2 = eventDesc2;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
