/*
 * Chooses a message card implementation from the IMessageCard services registered under
 * IMessageCard.PATH, fetched through a lazy holder on first use. createItemData returns the item
 * from the first service whose isSupport accepts the message content. isSupported only asks
 * whether any service accepts it. Both treat null input as unsupported.
 */
package com.hihonor.magichome.familyspace.message;

import androidx.annotation.Nullable;

import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.Set;

/**
 * 消息卡片工厂类
 */
public class MessageCardFactory {

    public static final Lazy<Set<IMessageCard>> cardServices =
            new LazyImpl<>(MessageCardFactory::loadCardServices);

    @Nullable
    public static MessageLItemData createItemData(FamilyMessage message) {
        if (message == null) {
            return null;
        }
        // When several services accept a message, which one wins depends on the iteration order of
        // the loaded set.
        for (IMessageCard card : cardServices.get()) {
            if (card.isSupport(message.msgContent)) {
                return card.createItemData(message);
            }
        }
        return null;
    }

    public static boolean isSupported(MsgModel msg) {
        if (msg == null) {
            return false;
        }
        for (IMessageCard card : cardServices.get()) {
            if (card.isSupport(msg)) {
                return true;
            }
        }
        return false;
    }

    public static Set<IMessageCard> loadCardServices() {
        return ServiceImplManager.inst().getServices(IMessageCard.PATH);
    }
}
