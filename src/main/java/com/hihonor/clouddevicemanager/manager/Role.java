/*
 * Holds a bit mask of role flags that callers set, add, remove and test.
 */
package com.hihonor.clouddevicemanager.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Role {
    public int mFlags;

    public void addFlags(int flag){
        mFlags |= flag;
    }
    public int getFlags(){
        return mFlags;
    }

    /**
     * This needs the whole mask to equal flag, whereas hasFlags only needs every bit of flag set.
     * With mFlags 0b011, hasFlags(0b001) is true but matchesFlags(0b001) is false.
     */
    public boolean matchesFlags(int flag) {
        return mFlags == flag;
    }

    public boolean hasFlags(int flag) {
        return (mFlags & flag) == flag;
    }

    public void removeFlags(int flag) {
        mFlags &= (~flag);
    }

    public void setFlags(int flag){
        mFlags = flag;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Roles{
    }
}
