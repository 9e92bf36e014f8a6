/*
 * Converts system-capability dialog builders to JSON and back. MapperContractFactory picks a
 * PanelMapperContract by each builder's input type. buildOutputJson merges every contract's toDto
 * result into one object. mapItemInfo fills a mapper's builders with toVo outputs taken from the
 * scene-service JSON, or falls back to a plain text item. findItemMapper resolves an event ID to a
 * type name through SceneServiceTypeMapper and then to one ISystemCapabilityItemMapper.
 * convertDtoType and findSingleChoiceDialog send the first single-choice builder to
 * SceneServiceTypeMapper.convertType to obtain an event ID.
 */
package com.hihonor.magichome.scene.ui.service.mapper.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.ui.service.mapper.contract.MapperContractFactory;
import com.hihonor.magichome.scene.ui.service.mapper.contract.PanelMapperContract;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * system capability parse
 */
public final class SystemCapabilityMapper {
    public static final String TAG = "SystemCapabilityMapper";

    /**
     * build JsonObject from DialogBuilder
     *
     * @param dialogBuilderList DialogBuilder list
     * @return JsonObject
     */
    @NonNull
    public static JsonObject buildOutputJson(List<DialogBuilder> dialogBuilderList) {
        // Builders are merged in list order. JsonObject.add replaces an existing key, so a field
        // from a later builder overwrites a same-named field from an earlier one.
        JsonObject outJsonObj = new JsonObject();
        dialogBuilderList
            .stream()
            .filter(dialogBuilder -> dialogBuilder != null && dialogBuilder.getInputInfo() != null)
            .map(dialogBuilder -> {
                DialogInputInfo inputInfo = dialogBuilder.getInputInfo();
                // Select the corresponding parser according to the inputType of the input item
                PanelMapperContract
                    mapperContract = MapperContractFactory.createContract(inputInfo.getInputType());
                if (mapperContract == null) {
                    LogUtil.d(TAG, "accept: mapperContract is null");
                    // A null here passes through the stream and is skipped by the forEach below.
                    return null;
                }
                JsonObject jsonObject = mapperContract.toDto(dialogBuilder);
                if (jsonObject == null) {
                    LogUtil.d(TAG, "accept: output json is null");
                }
                return jsonObject;
            })
            // traverse jsonObject各字段，添加至outJsonObj
            .forEach(jsonObject -> {
                // This skips nulls from both a missing contract and a null toDto result.
                if (jsonObject == null) {
                    return;
                }
                jsonObject
                    .entrySet()
                    .forEach(entry -> outJsonObj.add(entry.getKey(), entry.getValue()));
            });
        return outJsonObj;
    }

    /**
     * map SystemCapabilityItemInfo
     *
     * @param mapper ISystemCapabilityItemMapper
     * @param sceneServiceJsonObject sceneServiceJsonObject
     * @param type type
     * @return SystemCapabilityItemInfo
     */
    public static SystemCapabilityItemInfo mapItemInfo(
        ISystemCapabilityItemMapper mapper,
        JsonObject sceneServiceJsonObject,
        String type) {
        // Without a mapper, the item is a plain text fallback titled with the type.
        if (mapper == null) {
            LogUtil.d(TAG, "mapping: unknown type");
            return createUnknownItemInfo(type);
        }
        // parse capabilityItemInfo from mapper
        SystemCapabilityItemInfo itemInfo = mapper.mapping();
        List<DialogBuilder> dialogBuilderList = itemInfo.getDialogBuilderList();
        if (dialogBuilderList == null) {
            LogUtil.d(TAG, "mapping: unknown type");
            return createUnknownItemInfo(type);
        }
        dialogBuilderList
            .stream()
            .filter(dialogBuilder -> {
                DialogInputInfo dialogInputInfo1 = dialogBuilder.getInputInfo();
                DialogOutputInfo dialogOutputInfo = dialogBuilder.getOutputInfo();
                // A builder is kept if its input type is known, or if its output is missing or of
                // type "editText".
                boolean editTextOutput = dialogOutputInfo == null
                    || "editText".equals(dialogOutputInfo.getOutputType());
                return (dialogInputInfo1 != null
                    && !"unknown".equals(dialogInputInfo1.getInputType()))
                    || editTextOutput;
            })
            .forEach(dialogBuilder -> {
                // 进行input to output转换
                DialogInputInfo inputInfo = dialogBuilder.getInputInfo();
                PanelMapperContract mapperContract = MapperContractFactory.createContract(inputInfo.getInputType());
                if (mapperContract == null) {
                    LogUtil.d(TAG, "mapping: mapper contract is null");
                    return;
                }
                // The contract reads this input's values from the scene-service JSON. A null
                // result leaves the builder's existing output in place.
                DialogOutputInfo dialogOutputInfo = mapperContract.toVo(
                    inputInfo, sceneServiceJsonObject);
                if (dialogOutputInfo != null) {
                    dialogBuilder.setOutputInfo(dialogOutputInfo);
                }
            });
        // The builders were updated in place, so this is the same object that mapping() returned.
        return itemInfo;
    }

    /**
     * In the fallback item, both the title and the single text builder's content are the type
     * string, and that builder has no input info.
     */
    public static SystemCapabilityItemInfo createUnknownItemInfo(String type) {
        SystemCapabilityItemInfo itemInfo = new SystemCapabilityItemInfo();
        itemInfo.setTitle(type);
        DialogBuilder dialogBuilder = new DialogBuilder();
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
            .outputType("text")
            .content(type)
            .build();
        dialogBuilder.setOutputInfo(outputInfo);
        // singletonList is fixed-size, so callers cannot add builders to a fallback item.
        List<DialogBuilder> unknownDialogBuilderList = Collections.singletonList(dialogBuilder);
        itemInfo.setDialogBuilderList(unknownDialogBuilderList);
        return itemInfo;
    }

    /**
     * Returns dtoValue unchanged when there is no single-choice builder. Otherwise dtoValue serves
     * as both the type name and the default ID in convertType.
     */
    public static String convertDtoType(String dtoValue,
        List<DialogBuilder> dialogBuilderList,
        ISceneServiceType[] sceneServiceTypes) {
        DialogBuilder dialogBuilder = findSingleChoiceDialog(dialogBuilderList);
        if (dialogBuilder == null) {
            LogUtil.d(TAG, "convertDtoType: outputInfo is null");
            return dtoValue;
        }
        // 将type转换为eventId
        return SceneServiceTypeMapper.convertType(dtoValue, dialogBuilder, sceneServiceTypes);
    }

    /**
     * find single choice DialogBuilder
     *
     * @param dialogBuilderList DialogBuilder list
     * @return DialogBuilder
     */
    public static DialogBuilder findSingleChoiceDialog(List<DialogBuilder> dialogBuilderList) {
        if (ListUtil.isEmpty(dialogBuilderList)) {
            LogUtil.d(TAG, "findSingleChoiceDialog: dialogBuilder list is null.");
            return null;
        }
        // Picks the first non-null builder whose input type equals "singleChoice", in list order.
        DialogBuilder dialogBuilder = dialogBuilderList
            .stream()
            .filter(db -> db != null && "singleChoice".equals(db.getInputType()))
            .findFirst()
            .orElse(null);
        if (dialogBuilder == null) {
            LogUtil.info(TAG, "findSingleChoiceDialog: dialogBuilder is null");
            return null;
        }
        return dialogBuilder;
    }

    /**
     * find ISystemCapabilityItemMapper
     *
     * @param eventId eventId
     * @param mappers mappers
     * @param sceneServiceTypes sceneServiceTypes
     * @return ISystemCapabilityItemMapper
     */
    @Nullable
    public static ISystemCapabilityItemMapper findItemMapper(String eventId,
        ISystemCapabilityItemMapper[] mappers,
        ISceneServiceType[] sceneServiceTypes) {
        ISystemCapabilityItemMapper itemMapper = null;
        // 根据eventId查找voName
        String eventType = SceneServiceTypeMapper.findServiceTypeByEventId(
            eventId, sceneServiceTypes);
        LogUtil.info(TAG, "dtoToVo: eventId#" + eventId + ", voType#" + eventType);
        // 根据voName获取对应的mapper
        List<ISystemCapabilityItemMapper> mapperList = Arrays.stream(mappers)
            .filter(mapper1 -> Objects.equals(mapper1.getType(), eventType))
            .collect(Collectors.toList());
        // A single match is returned without consulting the event ID's position.
        if (mapperList.size() == 1) {
            return mapperList.get(0);
        } else if (mapperList.size() > 1) {
            // When several mappers share a type, the event ID's position in that type's eventIds
            // picks the mapper at the same position. For example, eventIds ["e1", "e2"], two
            // matching mappers and eventId "e2" give index 1, the second mapper. Zero matches
            // leave itemMapper null.
            int index = SceneServiceTypeMapper.findTypeIndex(
                eventType, eventId, sceneServiceTypes);
            if (index < 0 || index >= mapperList.size()) {
                LogUtil.d(TAG, "findItemMapper: invalid index = " + index);
            } else {
                itemMapper = mapperList.get(index);
            }
        }
        if (itemMapper == null) {
            LogUtil.info(TAG, "findItemMapper: not support type#" + eventType);
        }
        // Null means no mapper matched or the index fell outside the matching list.
        return itemMapper;
    }
}
