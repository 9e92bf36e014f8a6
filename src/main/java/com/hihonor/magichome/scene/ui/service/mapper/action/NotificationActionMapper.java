/*
 * Maps notification actions both ways. toRequest puts the capability's message into a
 * PushActionReq; that message is null when the capability's dialog builders are incomplete.
 * toCapability rebuilds a capability from a stored message through NotificationResultHandler.
 */
package com.hihonor.magichome.scene.ui.service.mapper.action;

import com.hihonor.magichome.scene.infrastructure.entity.common.PushActionReq;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.infrastructure.repo.handler.NotificationResultHandler;
import com.hihonor.magichome.scene.ui.mapper.NotificationCapability;

public class NotificationActionMapper implements ICreateActionMapper<NotificationCapability, PushActionReq>,
        IActionCapabilityMapper<PushActionBO, NotificationCapability> {
    public PushActionReq toRequest(NotificationCapability capability) {
        PushActionReq pushAction = new PushActionReq();
        pushAction.message = capability.getMessage();
        return pushAction;
    }

    public NotificationCapability toCapability(PushActionBO dto) {
        return NotificationResultHandler.toNotificationCapability(dto.getMessage());
    }
}
