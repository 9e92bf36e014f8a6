package com.hihonor.magichome.operation.network;

import com.hihonor.magichome.network.RetrofitServiceManager;

/**
 * 运营网络服务初始类
 * 通过 RetrofitServiceManager 创建服务
 */
public class OperationNetCore {

    /**
     * Holder
     */
    public static class Holder {
        /**
         * Created when Holder is first initialized, which the JVM does once and thread-safely.
         */
        public static final OperationNetCore INSTANCE = new OperationNetCore();

        public static OperationNetCore getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor is public, so new OperationNetCore() creates instances separate from
     * INSTANCE.
     */
    public OperationNetCore() {
    }

    /**
     * получить объект OperationNetCore
     *
     * @return единственный экземпляр OperationNetCore
     */
    public static OperationNetCore getInstance() {
        return Holder.getInstance();
    }

    /**
     * Создание объектов retrofit-service по интерфейсу
     *
     * @param tClass Тип создаваемого объекта
     * @param <T>
     * @return Экземпляр службы retrofit, созданный на основе интерфейса
     */
    public <T> T createService(Class<T> tClass) {
        // Creating the service is left entirely to RetrofitServiceManager.
        return RetrofitServiceManager.getInstance().getService(tClass);
    }
}
