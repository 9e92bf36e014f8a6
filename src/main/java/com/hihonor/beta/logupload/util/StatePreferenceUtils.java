package com.hihonor.beta.logupload.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Title:StatePreferenceUtils 
 * <p/>
 * Description:SharedPreferences工具类
 */
public class StatePreferenceUtils {

	 /**存在上传任务的标识*/
    public static final String STATE_EXIST_UPLOAD_TASK = "exist_upload_task";
	
	/**状态Preferences*/
    public static final String STATE_PREFS = "state_ry";
	
	/**存在且新建状态的记录，主要用于二级页面统计*/
    public static final String STATE_EXIST_NEW_CREATE_ISSUE = "exist_new_create_issue";
	
	 /**
	  * 获取SharedPreferences中key对应的boolean值
	  * 
	  * @param context Context
	  * @param key String
	  * @param def boolean 默认值
	  *
	  * @return boolean
	  */
    public static boolean getPrefBooleanValue(Context context, String key, boolean def) {
        // Null-checked so def comes back when no preferences are available.
        SharedPreferences sp = getStatePreferences(context);
        if (sp == null) {
            return def;
        }
        
        return sp.getBoolean(key, def);
    }
	
	 /**
	  * 保存状态
	  * 
	  * @param context Context
	  * @param key String
	  * @param state boolean
	  */
    public static void setState(Context context, String key, boolean state) {
        setPrefBooleanValue(context, key, state);
    }
	
	/**
	 * 获取状态
	 * 
	 * @param context Context
	 * @param key String
	 * @param def boolean 默认值
	 *
	 * @return boolean 
	 */
    public static boolean getState(Context context, String key, boolean def) {
        return getPrefBooleanValue(context, key, def);
    }
	
	 /**
	  * 保存SharedPreferences中key对应的boolean值
	  * 
	  * @param context Context
	  * @param key String
	  * @param value boolean
	  */
    public static void setPrefBooleanValue(Context context, String key, boolean value) {
        SharedPreferences sp = getStatePreferences(context);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean(key, value);
        // commit writes synchronously, so the value is on disk when this returns; avoid calling it
        // on the main thread.
        et.commit();
    }
	
    private static SharedPreferences getStatePreferences(Context context) {
        // MODE_MULTI_PROCESS reloads the file on each call so other processes see writes, but
        // Android deprecates it and does not guarantee consistency.
        return context.getSharedPreferences(STATE_PREFS, Context.MODE_MULTI_PROCESS);
    }
}
