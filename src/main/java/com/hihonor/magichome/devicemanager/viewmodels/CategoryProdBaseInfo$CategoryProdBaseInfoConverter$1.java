/*
 * Gson type token for List<CategoryProdBaseInfo>; as an anonymous-style subclass, it keeps the
 * generic element type that erasure would otherwise lose during deserialisation.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CategoryProdBaseInfo$CategoryProdBaseInfoConverter$1 extends TypeToken<List<CategoryProdBaseInfo>> {

}
