/*
 * Base for models: getApiService returns the API from the factory instance, createDbHelper opens a
 * new helper on qinxuan.db at version 1 on each call, and categoryCache is one static map that
 * every model shares.
 */
package cn.dorbebex.qinxuan.honorchoice.home.api;

import android.content.Context;

import cn.dorbebex.qinxuan.category.bean.CategoryDetailBean;
import cn.dorbebex.qinxuan.utils.SqliteDBHelper;

import java.util.HashMap;
import java.util.Map;

public class BaseModel {
    public static final Map<String, CategoryDetailBean> categoryCache = new HashMap<>();

    public HomeApiService getApiService() {
        return HomeApiFactory.Companion.getOrCreateInstance().getApi();
    }

    public SqliteDBHelper createDbHelper(Context context) {
        return new SqliteDBHelper(context, "qinxuan.db", null, 1);
    }
}
