package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

/**
 * 字符串对
 *
 */
public final class StringPair {
    /**
     * Mutable public fields. Both key and value may be null.
     */
    public String key;

    public String value;

    /**
     * 字符串对的构造函数
     *
     * @param key   键
     * @param value 值
     */
    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
