package com.hihonor.magichome.msgcenter_api;

import com.melmerix.aroute_extension.service.IService;

/**
 * Receiver
 *
 */
public interface IReceiver extends IService {

    /**
     * notify msgItem
     * @param msgItem msgItem
     * @return true:do not notify msg with systemManager; false:continue system flow
     */
    boolean onNotify(MsgModel msgItem);
}
