/*
 * Empty interface with no members; MMKVFile implements IHnMMKVFile instead.
 */
package com.hihonor.magichome.mmkv;

public interface HnMMKVFile {

}
