/*
 * Maps a field name to a string resource for localized display. Constants.findByName supplies the
 * entry whose resId is read, and getLocalizedString resolves that id through the application's
 * resources.
 */
package com.hihonor.membercard.utils;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.Constants;

/**
 * 用于多语言化数据的替换
 */
public class LocalCardMultilingualObject {
    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    public static volatile LocalCardMultilingualObject instance;
    public String name;
    public int resId = 0;
    public int extraFlag = 0;

    public LocalCardMultilingualObject(String name, int resId) {
        super();
        this.name = name;
        this.resId = resId;
    }

    public LocalCardMultilingualObject() {

    }

    public static LocalCardMultilingualObject getInstance() {
        if (instance == null) {
            synchronized (LocalCardMultilingualObject.class) {
                if (instance == null) {
                    instance = new LocalCardMultilingualObject();
                }
            }
        }
        return instance;
    }

    public String getName() {
        return name;
    }

    public final int getResId() {
        return resId;
    }

    /**
     * 根据字段名查询进行多语言替换
     *
     * @param name 字段名
     * @return 字段名对应的值
     */
    public String getLocalizedString(String name) {
        try {
            LocalCardMultilingualObject multilingual = Constants.findByName(name);

            int resId = 0;
            if (multilingual != null) {
                resId = multilingual.getResId();
            }
            // When no entry matches, resId stays 0, which is not a valid resource id, so the
            // lookup throws. That failure, like any other here, yields "".
            return McSingle.getApplication().getResources().getString(resId);
        } catch (Exception e) {
            return "";
        }
    }
}
