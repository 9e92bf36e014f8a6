/*
 * Turns a numeric child-behaviour action id and a comma-separated argument string into a localized
 * sentence built from Android string and plural resources. getActionDesc picks the route: ids in
 * the titled set get the settings title as their argument, plain ids take no arguments, ids in the
 * format set pass every split argument straight through, and the remaining ids go through a switch
 * to per-action helpers. Every helper resolves its resource through one shared map, keyed by the
 * id as text or by the id plus a suffix chosen from the first argument. Bad input is logged and
 * becomes an empty string.
 */
package com.hihonor.parentcontrol.parentaar.tools.childbehavior;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Describe：action描述国际化转换类
 */
public class ActionMapper {
    private static final String TAG = "ActionMapper";

    private static final String EMPTY_STRING = "";

    /**
     * Ids whose string takes the settings title as its only format argument; getActionDesc checks
     * this set before looking at args, so args may be null for these ids.
     */
    public static final Set<Integer> titledActionIds = new HashSet<Integer>() {{
            add(1);
            add(3);
            add(4);
            add(5);
            add(8);
            add(17);
    }};

    /**
     * Ids whose string is read with no format arguments; any args passed with them are ignored.
     */
    public static final Set<Integer> plainActionIds = new HashSet<Integer>() {{
            add(7);
            add(9);
            add(51);
    }};

    /**
     * Ids whose string takes every split argument as a positional format argument, in order; for
     * example args "3,20" give the format arguments "3" and "20".
     */
    private static final Set<Integer> formatArgActionIds = new HashSet<Integer>() {{
            add(10);
            add(12);
            add(13);
            add(14);
            add(15);
            add(52);
            add(54);
            add(58);
            add(101);
    }};

    /**
     * Keys are the action id as text, or the id plus "_1", "_2" or "_3" for variants picked by the
     * first argument. The entries for "2" and "56" are plural resources and are read only through
     * getQuantityString. A key that is absent makes get return null, and unboxing that null to int
     * throws NullPointerException.
     */
    private static final Map<String, Integer> actionStringResIds = new HashMap<String, Integer>() {{
        put("1", R.string.behavior_action_1);
        put("2", R.plurals.behavior_action_2);
        put("3", R.string.behavior_action_3);
        put("4", R.string.behavior_action_4);
        put("5", R.string.behavior_action_5);
        put("6_1", R.string.behavior_action_6_1);
        put("6_2", R.string.behavior_action_6_2);
        put("6_3", R.string.behavior_action_6_3);
        put("7", R.string.behavior_action_7);
        put("8", R.string.behavior_action_8);
        put("9", R.string.behavior_action_9);
        put("10", R.string.behavior_action_10);
        put("12", R.string.behavior_action_12);
        put("13", R.string.behavior_action_13);
        put("14", R.string.behavior_action_14);
        put("15", R.string.behavior_action_15);
        put("17", R.string.behavior_action_17);
        put("18", R.string.behavior_action_18);
        put("19", R.string.behavior_action_19);
        put("51", R.string.behavior_action_51);
        put("52", R.string.behavior_action_52);
        put("53_1", R.string.behavior_action_53_1);
        put("53_2", R.string.behavior_action_53_2);
        put("54", R.string.behavior_action_54);
        put("56", R.plurals.behavior_action_56);
        put("58", R.string.behavior_action_58);
        put("59_1", R.string.behavior_action_59_1);
        put("59_2", R.string.behavior_action_59_2);
        put("60_1", R.string.behavior_action_60_1);
        put("60_2", R.string.behavior_action_60_2);
        put("61_1", R.string.behavior_action_61_1);
        put("61_2", R.string.behavior_action_61_2);
        put("62_1", R.string.behavior_action_62_1);
        put("62_2", R.string.behavior_action_62_2);
        put("63_1", R.string.behavior_action_63_1);
        put("63_2", R.string.behavior_action_63_2);
        put("101", R.string.behavior_action_101);
        put("102_1", R.string.behavior_action_102_1);
        put("102_2", R.string.behavior_action_102_2);
    }};

    /**
     * getActionDesc
     *
     * @param context    context
     * @param actionId   actionId
     * @param args       args
     * @param deviceType deviceType
     * @return ActionDesc
     */
    public static String getActionDesc(Context context, int actionId, String args, int deviceType) {
        // deviceType 1 selects the phone title and any other value the tablet title; the result is
        // used only by the titled ids and by ids 2, 56, 18 and 19.
        String titleStr = deviceType == 1 ? context.getString(R.string.title_in_settings)
                : context.getString(R.string.title_in_settings_tablet);
        if (titledActionIds.contains(actionId)) {
            return context.getString(actionStringResIds.get(String.valueOf(actionId)), titleStr);
        }
        if (plainActionIds.contains(actionId)) {
            return context.getResources().getString(actionStringResIds.get(String.valueOf(actionId)));
        }
        // From here on every id needs arguments; null or empty args end the call with an empty
        // string, including for id 103.
        if (args == null || args.length() == 0) {
            Logger2.error(TAG, "trans actionId to string error, actionId:" + actionId);
            return EMPTY_STRING;
        }
        // split drops trailing empty strings, so an args value made only of commas, such as ",,",
        // yields length 0 and is rejected below.
        String[] argArray = args.split(",");
        if (argArray.length == 0) {
            Logger2.error(TAG, "trans actionId to string error, actionId:" + actionId + ",args:" + args);
            return EMPTY_STRING;
        } else if (formatArgActionIds.contains(actionId)) {
            return getAllArgsActionDesc(context, actionId, argArray);
        }
        // Helpers call Integer.parseInt on the first argument, so a non-numeric value such as "x"
        // is caught here and gives an empty string.
        try {
            switch (actionId) {
                case 2:
                case 56:
                    return getQuantityActionDesc(context, actionId, argArray[0], titleStr);
                case 6:
                    return getAction6Desc(context, argArray);
                case 53:
                    return getAction53Desc(context, actionId, argArray);
                case 18:
                case 19:
                    return getOneNumActionDesc(context, actionId, argArray[0], titleStr);
                case 102:
                    return getChoiceParamsActionDesc(context, actionId, argArray[0]);
                case 103:
                    return passThrough(argArray[0]);
                case 59:
                    return getAction59Desc(context, actionId, argArray);
                case 60:
                    return getAction60Desc(context, actionId, argArray);
                case 61:
                    return getAction61Desc(context, actionId, argArray);
                case 62:
                    return getAction62Desc(context, actionId, argArray);
                case 63:
                    return getAction63Desc(context, actionId, argArray);
                // An id matched by no set and no case, such as 11, returns an empty string without
                // logging.
                default:
                    return EMPTY_STRING;
            }
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "trans number error, actionId:" + actionId + ",args:" + args);
            return EMPTY_STRING;
        }
    }

    /**
     * Used for ids 18 and 19; the number is not parsed but inserted as text after the title, so
     * "25" gives the format arguments (title, "25").
     */
    private static String getOneNumActionDesc(Context context, int actionId, String numStr, String titleName) {
        if (numStr == null || numStr.length() == 0) {
            Logger2.error(TAG, "getOneNumActionDesc fail, numStr is null");
            return EMPTY_STRING;
        }
        int actionHead = actionStringResIds.get(String.valueOf(actionId));
        return context.getResources().getString(actionHead, titleName, numStr);
    }

    /**
     * Used for id 102; a first argument of 1 picks the "_1" string and any other integer, such as
     * 0 or 7, picks "_2".
     */
    private static String getChoiceParamsActionDesc(Context context, int actionId, String numStr) {
        if (numStr == null || numStr.length() == 0) {
            Logger2.error(TAG, "getChoiceParamsActionDesc fail, numStr is null");
            return EMPTY_STRING;
        }
        if (Integer.parseInt(numStr) == 1) {
            return context.getResources().getString(actionStringResIds.get(actionId + "_1"));
        }
        return context.getResources().getString(actionStringResIds.get(actionId + "_2"));
    }

    /**
     * getQuantityActionDesc
     *
     * @param context  context
     * @param actionId actionId
     * @param numStr   numStr
     * @param titleStr titleStr
     * @return ActionDesc
     */
    public static String getQuantityActionDesc(Context context, int actionId, String numStr, String titleStr) {
        if (numStr == null || numStr.length() == 0) {
            Logger2.error(TAG, "getOneNumActionDesc fail, numStr is null");
            return EMPTY_STRING;
        }
        // The number is parsed twice: once as the quantity that selects the plural form under the
        // locale's rules, and once as the integer format argument after the title; "3" gives
        // quantity 3 and the arguments (title, 3).
        String str = context.getResources().getQuantityString(actionStringResIds.
                get(String.valueOf(actionId)), Integer.parseInt(numStr),
                titleStr, Integer.parseInt(numStr));
        return str;
    }

    private static String getAllArgsActionDesc(Context context, int actionId, String[] args) {
        // Copies the strings into an Object[] so they become the format argument list in order.
        // Java formatting ignores extra arguments, but a string needing more arguments than were
        // given throws MissingFormatArgumentException, which getActionDesc does not catch.
        Object[] allArgs = Arrays.copyOf(args, args.length, Object[].class);
        return context.getResources().getString(actionStringResIds.get(String.valueOf(actionId)), allArgs);
    }

    private static String getAction6Desc(Context context, String[] args) {
        if (args.length < 1) {
            Logger2.error(TAG, "getAction6Des trans actionId to string error.");
            return EMPTY_STRING;
        }
        // A state of 1 or 2 needs no extra argument. State 3 uses the second argument as its
        // format argument, for example "3,abc" gives "abc". Any other state, or state 3 with no
        // second argument, gives an empty string.
        int state = Integer.parseInt(args[0]);
        if (state == 1) {
            return context.getResources().getString(actionStringResIds.get("6_1"));
        } else if (state == 2) {
            return context.getResources().getString(actionStringResIds.get("6_2"));
        } else {
            if (state == 3 && args.length >= 2) {
                Object[] paramSpace = {args[1]};
                return context.getResources().getString(actionStringResIds.get("6_3"), paramSpace);
            }
            return EMPTY_STRING;
        }
    }

    private static String getAction53Desc(Context context, int actionId, String[] args) {
        if (args.length < 1) {
            Logger2.error(TAG, "getAction53Desc trans actionId to string error, args:" + args);
            return EMPTY_STRING;
        }
        // A first argument of 1 picks "53_1"; every other integer picks "53_2". Neither string
        // takes format arguments.
        if (Integer.parseInt(args[0]) == 1) {
            int id = actionStringResIds.get(actionId + "_1");
            return context.getResources().getString(id);
        } else {
            int id = actionStringResIds.get(actionId + "_2");
            return context.getResources().getString(id);
        }
    }

    private static String getAction59Desc(
            Context context,
            int actionId, String[] args) {
        if (args.length < 3) {
            Logger2.error(TAG, "getAction59Desc trans actionId to string error, args:" + args);
            return EMPTY_STRING;
        }
        // The group name comes from the third argument, and the second argument is not read here.
        // For example "1,x,Family" formats "59_1" with "Family", while "0,x,Family" formats "59_2"
        // with it.
        String groupName = args[2];
        int strId;
        if (Integer.parseInt(args[0]) == 1) {
            strId = actionStringResIds.get(actionId + "_1");
        } else {
            strId = actionStringResIds.get(actionId + "_2");
        }
        return context.getResources().getString(strId, groupName);
    }

    private static String getAction60Desc(
            Context context,
            int actionId, String[] args) {
        if (args.length < 3) {
            Logger2.error(TAG, "getAction60Desc trans actionId to string error, args:" + args);
            return EMPTY_STRING;
        }
        String groupName = args[2];
        int strId;
        if (Integer.parseInt(args[0]) == 1) {
            strId = actionStringResIds.get(actionId + "_1");
            // Only the "_1" variant takes a date, read from an optional fourth argument and
            // defaulting to an empty string; "1,x,Family" formats with ("Family", "").
            String date = args.length > 3 ? args[3] : "";
            return context.getResources().getString(strId, groupName, date);
        } else {
            strId = actionStringResIds.get(actionId + "_2");

            return context.getString(strId, groupName);
        }
    }

    private static String getAction61Desc(
            Context context,
            int actionId, String[] args) {
        if (args.length < 1) {
            Logger2.error(TAG, "getAction61Desc trans actionId to string error, args:" + args);
            return EMPTY_STRING;
        }
        if (Integer.parseInt(args[0]) == 1) {
            // The date is the third argument, and args[1] is skipped; with fewer than three
            // arguments it falls back to an empty string.
            String date = args.length > 2 ? args[2] : "";
            int strId = actionStringResIds.get(actionId + "_1");
            return context.getResources().getString(strId, date);
        }
        int strId = actionStringResIds.get(actionId + "_2");
        return context.getResources().getString(strId);
    }

    private static String getAction62Desc(
            Context context,
            int actionId, String[] args) {
        if (args.length < 1) {
            Logger2.error(TAG, "getAction62Desc trans actionId to string error, args:" + args);
            return EMPTY_STRING;
        }
        int strId;
        if (Integer.parseInt(args[0]) == 1) {
            strId = actionStringResIds.get(actionId + "_1");
        } else {
            strId = actionStringResIds.get(actionId + "_2");
        }
        return context.getResources().getString(strId);
    }

    private static String getAction63Desc(
            Context context,
            int actionId, String[] args) {
        if (args.length < 1) {
            Logger2.error(TAG, "getAction63Desc trans actionId to string error, args:" + args);
            return EMPTY_STRING;
        }
        // args[1] is a count of minutes scaled to milliseconds before formatting, so "1,90" passes
        // 5,400,000 ms to formatElapsedTime.
        if (Integer.parseInt(args[0]) == 1) {
            try {
                // args[1] holds minutes
                Object[] objTimes = {TimeUtils2.formatElapsedTime(context, Long.parseLong(args[1]) * 60000L)};
                int strId = actionStringResIds.get(actionId + "_1");
                return context.getResources().getString(strId, objTimes);
            } catch (NumberFormatException e) {
                Logger2.error(TAG, "getAction63Desc NumberFormatException" + e.getMessage());
                return EMPTY_STRING;
            }
        }
        int strId = actionStringResIds.get(actionId + "_2");
        return context.getResources().getString(strId);
    }

    /**
     * Used for id 103: the first argument is returned unchanged and anything after the first comma
     * is dropped, so "hello,world" gives "hello".
     */
    private static String passThrough(String args) {
        return args;
    }
}
