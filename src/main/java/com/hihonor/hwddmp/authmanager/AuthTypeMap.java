/*
 * Keeps an integer type per id in a map guarded by one static lock, so reads and writes from
 * different threads never overlap. get returns -1 both for a null id and for an id never stored
 * through update.
 */
package com.hihonor.hwddmp.authmanager;

import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashMap;

class AuthTypeMap
{
    /**
     * Static, so every instance shares this one lock even though each instance has its own map.
     */
    private static final Object LOCK = new Object();
    
    private static final String TAG = "AuthTypeMap";
    
    private HashMap<String, Integer> mHashMap = new HashMap<String, Integer>();
    
    public int get(String id)
    {
        if (id == null)
        {
            LogUtil.e(TAG, "get:input param is null");
            return -1;
        }
        
        int type = -1;
        synchronized (LOCK)
        {
            Integer v = mHashMap.get(id);
            if (v != null)
            {
                LogUtil.i(TAG, "get : type is " + v);
                type = v.intValue();
            }
        }
        
        return type;
    }
    
    public void update(String id, int type)
    {
        if (id == null)
        {
            LogUtil.e(TAG, "update:input param is null");
            return;
        }
        
        LogUtil.i(TAG, "update " + CommonUtils.toSecureStringDeviceID(id) + ", type " + type);
        
        synchronized (LOCK)
        {
            // A later update for the same id replaces the earlier type.
            mHashMap.put(id, Integer.valueOf(type));
        }
    }
}
