/*
 * Maps "push" notification actions between PushActionBO, NotificationCapability and PushActionReq.
 * dtoToVo first derives a send target from whether a client identity is present, then builds the
 * capability through NotificationResultHandler from either one message or a message list. voToDto
 * reverses this, filling clientIdentity from the device id for self-targeted pushes and choosing a
 * request version that decides which message fields are set. Both mapper getters return this
 * instance.
 */
package com.hihonor.magichome.scene.service.mapper.action;

import android.content.Context;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.action.push.NotificationCapability;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.action.push.PushActionReq;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.api.modelMapper.SceneActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.repo.handler.NotificationResultHandler;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知动作
 */
@ServiceImpl
public class NotificationActionMapper implements
    ICreateActionMapper<NotificationCapability, PushActionReq>,
    IActionCapabilityMapper<PushActionBO, NotificationCapability>,
    SceneActionMapper<NotificationCapability, PushActionReq, PushActionBO, NotificationCapability> {

    @Override
    public NotificationCapability dtoToVo(PushActionBO bo) {
        // A non-empty client identity means the push goes only to this device ("inself");
        // otherwise it goes to "all". The target is written back onto the BO, so the input object
        // is changed.
        if (StringUtil.isNotEmpty(bo.getClientIdentity())) {
            bo.setSendTarget("inself");
        } else {
            bo.setSendTarget("all");
        }
        // A single message wins over the list and is wrapped in a one-item list; in that case the
        // send type is passed as null, while the list path keeps the BO's send type.
        if (StringUtil.isNotEmpty(bo.getMessage())) {
            List<String> messageList = new ArrayList<>();
            messageList.add(bo.getMessage());
            return NotificationResultHandler
                .createNotificationCapability(messageList, null, bo.getSendTarget());
        } else {
            return NotificationResultHandler
                .createNotificationCapability(bo.getMessageList(), bo.getSendType(), bo.getSendTarget());
        }
    }

    @Override
    public PushActionReq voToDto(NotificationCapability vo) {
        PushActionReq dto = new PushActionReq();
        if ("inself".equals(vo.getSendTarget())) {
            // Self-targeted pushes carry this device's id from the common service; all other
            // targets send an empty identity.
            dto.clientIdentity = SceneService.getCommonService().getDeviceId();
        } else {
            dto.clientIdentity = "";
        }
        // Version 1 is used only for exactly one message not sent to "inself"; e.g. one message to
        // "all" gives version 1 with message set, while two messages give version 2 with
        // messageList and sendType.
        if (ListUtil.isNotEmpty(vo.getMessage()) && vo.getMessage().size() == 1
            && !"inself".equals(vo.getSendTarget())) {
            dto.version = 1;
            dto.message = vo.getMessage().get(0);
        } else {
            dto.sendType = vo.getSendType();
            dto.version = 2;
            dto.messageList = vo.getMessage();
        }
        // Overrides the choice above: any "inself" push, whatever its message count, ends as
        // version 3 with messageList and sendType.
        if ("inself".equals(vo.getSendTarget())) {
            dto.version = 3;
            dto.sendType = vo.getSendType();
            dto.messageList = vo.getMessage();
        }
        dto.actionFormat = getActionFormat(vo.getDialogBuilderList());
        return dto;
    }

    /**
     * Same joining as in the other mappers: text in list order, no separator, builders without
     * output info or content skipped, "" for an empty list.
     */
    private String getActionFormat(List<DialogBuilder> dialogBuilderList) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        StringBuilder stringBuilder = new StringBuilder();
        for (DialogBuilder dialogBuilder : dialogBuilderList) {
            if (dialogBuilder.getOutputInfo() != null && dialogBuilder.getOutputInfo().getContent() != null) {
                stringBuilder.append(dialogBuilder.getOutputInfo().getContent().getText(context.getResources()));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getType() {
        return "push";
    }

    @Override
    public IActionCapabilityMapper<PushActionBO, NotificationCapability> getActionCapabilityMapper() {
        return this;
    }

    @Override
    public ICreateActionMapper<NotificationCapability, PushActionReq> getCreateActionMapper() {
        return this;
    }
}
