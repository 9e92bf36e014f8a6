/*
 * Converts phone system conditions between three forms: the stored PhoneAdditionalConditionBO, the
 * editable SystemConditionCapability and the PhoneAdditionalConditionReq sent when a condition is
 * created. dtoToVo hands the event id, param and format to SystemConditionHelper. voToDto copies
 * the capability type and format, derives the event id from the dialog builders, and serialises
 * the builders' contract JSON into param. One instance serves as both the capability mapper and
 * the create mapper, and it is registered under the type "phone".
 */
package com.hihonor.magichome.scene.service.mapper.condition;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionReq;
import com.hihonor.magichome.scene.additionalCondition.phone.SystemConditionCapability;
import com.hihonor.magichome.scene.api.modelMapper.SceneConditionMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.IConditionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ICreateConditionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.discover.model.mapper.SystemConditionHelper;
import com.hihonor.magichome.scene.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.utils.ListUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

@ServiceImpl
public final class SystemConditionMapper
    implements IConditionCapabilityMapper<PhoneAdditionalConditionBO, SystemConditionCapability>,
    ICreateConditionMapper<SystemConditionCapability, PhoneAdditionalConditionReq>,
    SceneConditionMapper<PhoneAdditionalConditionBO, SystemConditionCapability, SystemConditionCapability,
        PhoneAdditionalConditionReq> {
    private static final String TAG = "SystemConditionMapper";

    @Override
    public SystemConditionCapability dtoToVo(PhoneAdditionalConditionBO source) {
        // source must not be null, because all three of its fields are read directly.
        return SystemConditionHelper.getSystemConditionCapability(source.getEventId(), source.getParam(),
            source.getAdditionalConditionFormat());
    }

    @Override
    public PhoneAdditionalConditionReq voToDto(SystemConditionCapability source) {
        // The capability type becomes serviceId, and the derived event id becomes eventId.
        PhoneAdditionalConditionReq additionalConditionDm = new PhoneAdditionalConditionReq();
        additionalConditionDm.serviceId = source.getCapabilityType();
        additionalConditionDm.eventId = convertDtoType(source);
        additionalConditionDm.additionalConditionFormat = source.getFormat();
        List<DialogBuilder> builderList = source.getDialogBuilderList();
        // With no dialog builders, param is left unset, and the request carries only serviceId,
        // eventId and format.
        if (ListUtil.isEmpty(builderList)) {
            return additionalConditionDm;
        }
        // The combined contract JSON from all builders is stored as a string in param.
        additionalConditionDm.param = SystemCapabilityMapper.collectContractJson(builderList).toString();
        return additionalConditionDm;
    }

    /**
     * SystemCapabilityMapper resolves the event id from the capability type and its dialog
     * builders, and receives all SceneServiceCondition constants as the candidate types.
     */
    private String convertDtoType(SystemConditionCapability source) {
        return SystemCapabilityMapper.convertDtoType(source.getType(), source.getDialogBuilderList(),
            SceneServiceCondition.values());
    }

    /**
     * Returns this same object, because the class implements the capability mapper interface
     * itself.
     */
    @Override
    public IConditionCapabilityMapper<PhoneAdditionalConditionBO, SystemConditionCapability>
    getConditionCapabilityMapper() {
        return this;
    }

    /**
     * Returns this same object, because the class also implements the create mapper interface.
     */
    @Override
    public ICreateConditionMapper<SystemConditionCapability, PhoneAdditionalConditionReq> getCreateConditionMapper() {
        return this;
    }

    @Override
    public String getType() {
        return "phone";
    }
}
