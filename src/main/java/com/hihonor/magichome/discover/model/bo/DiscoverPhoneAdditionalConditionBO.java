/*
 * Represents a phone additional condition under the "phone" subtype name. It pairs an event id
 * with an encoded param string and passes itself to a new DiscoverSystemConditionMapper for
 * conversion.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverSystemConditionMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

@JsonTypeName(value = "phone")
public class DiscoverPhoneAdditionalConditionBO extends AbstractDiscoverAdditionalConditionBO {

    private static final long serialVersionUID = 4439907916448012245L;
    /**
     * 事件ID
     */
    private String eventId;

    //格式：数字变量@关系运算符@数字||
    //非数字变量@关系运算符@字符串或者枚举@语言|| 如：
    /**
     * 1@>@57.9||3@≠@cn@zh
     */
    private String param;

    public DiscoverPhoneAdditionalConditionBO() {
        this.setType("phone");
    }

    /**
     * The param string is not parsed or checked here. The mapper receives it unchanged as part of
     * this BO.
     */
    @Override
    public ConditionCapability convertCapability() {
        return new DiscoverSystemConditionMapper().toSystemConditionCapability(this);
    }

    public String getEventId() {
        return eventId;
    }

    public String getParam() {
        return param;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
