/*
 * Copies an Intent and overrides common extra getters and putters to catch RuntimeException, so
 * unreadable extras produce defaults instead of crashing the caller. Getters return the given
 * default or null, and putters log the error and return this so call chains can continue.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Safe Intent.
 *
 */
public class SafeIntent extends Intent {
    private static final String TAG = SafeIntent.class.getSimpleName();

    /**
     * 实现extras非法的异常捕获。
     *
     */
    public SafeIntent(@NonNull Intent intent) throws NullPointerException {
        // Copies the given intent; a null intent throws NullPointerException, as the constructor
        // declares.
        super(intent);
        // Unparcels extras with this class's loader, so Parcelable and Serializable types from the
        // app can be resolved.
        setExtrasClassLoader(getClass().getClassLoader());
    }

    @Override
    public boolean getBooleanExtra(String key, boolean defaultValue) {
        try {
            return super.getBooleanExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public int getIntExtra(String key, int defaultValue) {
        try {
            return super.getIntExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (RuntimeException e) {
            // A null result looks the same as a missing extra.
            return null;
        }
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public ArrayList<String> getStringArrayListExtra(String name) {
        try {
            return super.getStringArrayListExtra(name);
        } catch (RuntimeException e) {
            // Of the getters, only this one logs the failure.
            LogUtil.warn(TAG, "getStringArrayListExtra error");
            return null;
        }
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public Intent putExtra(String name, boolean value) {
        try {
            return super.putExtra(name, value);
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "put extra boolean error");
            // Returns this even though the value was not stored, so the result does not show that
            // the write failed.
            return this;
        }
    }

    @NonNull
    @Override
    public Intent putExtra(String name, String value) {
        try {
            return super.putExtra(name, value);
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "put extra String error");
            return this;
        }
    }

    @NonNull
    @Override
    public Intent putExtra(String name, int value) {
        try {
            return super.putExtra(name, value);
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "put extra int error");
            return this;
        }
    }

}
