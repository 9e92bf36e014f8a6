/*
 * Holds one process-wide repository with a REST client and two LiveData outputs, a response code
 * and untyped data, created once through initInstance.
 */
package com.hihonor.magichome.activity.mine;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.restful.RestAPIManager;

public class MineRepository {
    private final static String TAG = "MineRepository";

    public volatile static MineRepository instance;

    public MutableLiveData<String> stateLiveData = new MutableLiveData<>();//返回code

    public MediatorLiveData mediatorData = new MediatorLiveData<>();//返回data信息

    public RestAPIManager restApi;

    public MineRepository(Context context) {
        restApi = RestAPIManager.getInstance();
    }


    /**
     * 实例初始化
     *
     * @param con 上下文
     */
    public static void initInstance(Context con) {
        // Double-checked locking on the volatile field creates a single instance. The lock is
        // HomeDatabase's class object, and later calls keep the instance built with the first
        // context.
        if (instance == null) {
            synchronized (HomeDatabase.class) {//类锁
                if (instance == null) {
                    instance = new MineRepository(con);
                }
            }
        }
    }

}
