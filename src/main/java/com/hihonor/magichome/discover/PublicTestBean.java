/*
 * Holds one int that Gson maps from the JSON key test_mode; it has no accessors.
 */
package com.hihonor.magichome.discover;

import com.google.gson.annotations.SerializedName;

/**
 * 测试
 */
public class PublicTestBean {

    @SerializedName("test_mode")
    private int testMode;

}
