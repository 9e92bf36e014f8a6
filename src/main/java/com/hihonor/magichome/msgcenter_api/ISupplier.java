package com.hihonor.magichome.msgcenter_api;

import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Observable;

/**
 * Supplier
 * when you need push msg remote,you can use this to send
 *
 */
public interface ISupplier extends IService {
    /**
     * send MsgModel
     *
     * @param item msgModel
     */
    void send(MsgModel item);

    /**
     * getMsgObservable
     *
     * @return Observable<MsgModel>
     */
    Observable<MsgModel> getMsgObservable();
}
