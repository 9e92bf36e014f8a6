/*
 * Empty interface with no methods, implemented by HnMMKVConfig.MMKVFile.
 */
package com.hihonor.magichome.mmkv;

public interface IHnMMKVFile {
}
