package com.hihonor.parentcontrol.parentaar.migration.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;

/**
 * 数据存储结果回调类
 */
public interface DataMigrationInterface {
    /**
     * 回调请求结果
     *
     * @param basePdu pdu
     */
    void onSuccess(BaseResponsePdu basePdu);

    /**
     *  回调迁移孩子查询结果
     * @param id 查询接口ID
     */
    void onSuccess(int id);

    /**
     * Called when the request fails; info is passed on as the failure text.
     */
    void onFail(String info);
}
