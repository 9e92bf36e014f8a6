/*
 * Translates between a service type name and concrete event IDs using ISceneServiceType tables.
 * Each type lists its event IDs by position, and that position is matched against the entry order
 * of a single-choice dialog. convertType goes forward: it finds the type whose name equals the
 * given ID, uses findSelectedIndex to locate the selected single-choice entry, and returns the
 * event ID at that position. findServiceTypeByEventId and findTypeIndex go backward, from an event
 * ID to its type name and to its position in that type. Misses are logged and return the input ID,
 * null or -1.
 */
package com.hihonor.magichome.scene.ui.service.mapper.common;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * built-in voName to eventId mapping tool
 */
public final class SceneServiceTypeMapper {
    public static final String TAG = "SceneServiceTypeMapper";

    /**
     * convert the voServiceType to a dtoEventId
     *
     * @param defaultEventId default event id
     * @param builder DialogBuilder
     * @param ISceneServiceTypes ISceneServiceType array
     * @return the eventId
     */
    public static String convertType(String defaultEventId,
        DialogBuilder builder,
        ISceneServiceType[] ISceneServiceTypes) {
        // The output is checked before any lookup, so an incomplete builder returns the default ID
        // at once.
        if (builder.getOutputInfo() == null || builder.getOutputInfo().getOutput() == null) {
            LogUtil.d(TAG, "convertType: outInfo is not valid");
            return defaultEventId;
        }
        // The default event ID doubles as the service type name: the type chosen is the one whose
        // getServiceType equals it.
        ISceneServiceType sceneServiceType = findServiceType(defaultEventId, ISceneServiceTypes);
        if (sceneServiceType == null) {
            LogUtil.d(TAG, "voToDto: SceneServiceType is null");
            return defaultEventId;
        }
        // get the index in voNameList of the dialogBuilder
        int index = findSelectedIndex(builder);
        LogUtil.info(TAG, "convertType: index = " + index);
        String[] eventIdList = sceneServiceType.getEventIds();
        // The bounds check covers both -1 from findSelectedIndex and a dialog with more entries
        // than the type has event IDs. For example, entries [a, b, c] with value "c" give index 2;
        // if eventIds has length 2, the default ID is returned.
        if (index >= 0 && index < eventIdList.length) {
            // get the corresponding eventId through index
            return eventIdList[index];
        } else {
            LogUtil.d(TAG, "convertType: not valid index = "
                + index + ", " + Arrays.toString(eventIdList));
        }
        // Reached only after the out-of-range branch has logged.
        return defaultEventId;
    }

    public static ISceneServiceType findServiceType(String defaultEventId,
        ISceneServiceType[] iSceneServiceTypes) {
        ISceneServiceType sceneServiceType = null;
        // The first matching type wins, so a later type with the same name is never used.
        for (ISceneServiceType type : iSceneServiceTypes) {
            if (Objects.equals(defaultEventId, type.getServiceType())) {
                sceneServiceType = type;
                break;
            }
        }
        if (sceneServiceType == null) {
            LogUtil.info(TAG, "find: not match any scene service type, " + defaultEventId);
        }
        return sceneServiceType;
    }

    /**
     * Returns the position of the entry whose value equals the output field named by the
     * single-choice key, or -1 if any piece is missing or nothing matches.
     */
    public static int findSelectedIndex(DialogBuilder builder) {
        DialogOutputInfo outInfo = builder.getOutputInfo();
        DialogInputInfo dialogInputInfo = builder.getInputInfo();
        if (outInfo == null || dialogInputInfo == null) {
            LogUtil.d(TAG, "findSelectedIndex: outputInfo or inputInfo is null");
            return -1;
        }
        // The input param parses into SingleChoiceInputInfo, which supplies both the output key
        // and the entry list.
        SingleChoiceInputInfo singleChoiceInputInfo =
            GsonUtil.gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
        if (singleChoiceInputInfo == null) {
            LogUtil.d(TAG, "findSelectedIndex: single choice input info is null");
            return -1;
        }
        JsonObject output = outInfo.getOutput();
        String key = singleChoiceInputInfo.getKey();
        String value = null;
        if (output != null && StringUtil.isNotEmpty(key)) {
            // get the voName of uiName
            value = GsonUtil.getString(output, key);
        }
        // A blank key, a missing output, a missing field and an empty string all end here with -1.
        if (StringUtil.isEmpty(value)) {
            LogUtil.d(TAG, "findSelectedIndex: default value is null or empty");
            return -1;
        }
        List<SingleChoiceInputInfo.Entry> entryList = singleChoiceInputInfo.getEntryList();
        if (ListUtil.isEmpty(entryList)) {
            LogUtil.d(TAG, "findSelectedIndex: entry list is null or empty");
            return -1;
        }
        int index = -1;
        // Entry values are compared with Objects.equals and the first match stops the loop, so
        // duplicate values resolve to the lowest index. Entries with values ["day", "night"] and
        // value "night" give 1.
        for (int i = 0; i < entryList.size(); i++) {
            if (Objects.equals(entryList.get(i).getValue(), value)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            LogUtil.d(TAG, "findSelectedIndex: not match any value");
        }
        return index;
    }

    /**
     * find scene service type
     *
     * @param eventId event id
     * @param ISceneServiceTypes ISceneServiceType array
     * @return scene service type
     */
    public static String findServiceTypeByEventId(String eventId,
        ISceneServiceType[] ISceneServiceTypes) {
        // find the type of voName according to the eventId
        for (ISceneServiceType type : ISceneServiceTypes) {
            // Types are scanned in array order, and the first type that lists the ID wins. An ID
            // listed under two types therefore maps to the earlier one.
            String[] eventIds = type.getEventIds();
            for (String id : eventIds) {
                if (Objects.equals(eventId, id)) {
                    return type.getServiceType();
                }
            }
        }
        LogUtil.d(TAG, "dtoToVo: not find any scene service event");
        // An unmatched ID is returned unchanged, so callers get the ID itself back in place of a
        // type name.
        return eventId;
    }

    /**
     * The inverse of convertType's index step. A type with eventIds ["e1", "e2"] and eventId "e2"
     * gives 1; an unknown type or ID gives -1.
     */
    public static int findTypeIndex(String eventType, String eventId,
        ISceneServiceType[] sceneServiceTypes) {
        // get the type of voName
        ISceneServiceType sceneServiceType = null;
        // Uses the same first-match rule as findServiceType, but logs nothing when no type
        // matches.
        for (ISceneServiceType serviceType : sceneServiceTypes) {
            if (Objects.equals(eventType, serviceType.getServiceType())) {
                sceneServiceType = serviceType;
                break;
            }
        }
        if (sceneServiceType == null) {
            // not match any one
            return -1;
        }
        // get eventId list of given voName
        String[] eventIds = sceneServiceType.getEventIds();
        for (int i = 0; i < eventIds.length; i++) {
            // match the given eventId
            if (Objects.equals(eventId, eventIds[i])) {
                // the eventId of the subscript i is used as the input item
                return i;
            }
        }
        LogUtil.d(TAG, "findTypeIndex: not find any scene service type, #" + eventType + "#" + eventId);
        return -1;
    }
}
