package com.hihonor.devicemanager;

import android.os.Parcelable;

/**
 * 可取出id和value的数据对象
 *
 */
public interface ISimpleGettableData extends Parcelable {
    /**
     * 对比两个组件的数据是否一致，在相同的service内对比，因此不比较serviceId
     *
     * @param data 待比较的数据
     * @return boolean true表示一致，false表示不一致
     */
    boolean equal(ISimpleGettableData data);

    /**
     * 获得id
     *
     * @return String id
     */
    String obtainId();

    /**
     * 获得value
     *
     * @return Object value
     */
    Object obtainValue();
}
