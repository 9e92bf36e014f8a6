/*
 * Empty marker interface with no members; ConfigInfoApiManager implements it.
 */
package com.hihonor.magichome.ConfigInfoManager;

public interface IConfigInfoApi {
}
