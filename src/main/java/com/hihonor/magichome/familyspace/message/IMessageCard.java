package com.hihonor.magichome.familyspace.message;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.melmerix.aroute_extension.service.IService;

/**
 * 定义一张消息卡片
 */
public interface IMessageCard extends IService {
    /**
     * Routing path under which every card type registers. The factory loads all services found at
     * this path.
     */
    String PATH = "/service/family/space/message/card";

    /**
     * 校验消息是否支持
     *
     * @param model 消息模型
     * @return 是否支持这种类型的消息
     */
    boolean isSupport(MsgModel model);

    /**
     * 构建消息ItemData
     *
     * @param message 消息数据
     * @return ItemData，用于构造ViewHolder
     */
    MessageLItemData createItemData(FamilyMessage message);
}
