/*
 * Builds view data for MsgStudyTaskCardVH from messages under notifyID EDULAUNCHER_INFO whose
 * command is "1201", "1202" or "1203". The outer body is parsed as EduParentHelperMsg, and its
 * message string as StudyTaskDetailMsg, whose taskSummary supplies the title, times, recurrence
 * and duration. isSupport runs the same two parses and the same taskSummary check as
 * createItemData, but on MsgModel.content rather than FamilyMessage.msgContent.content.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgStudyTaskCardVH;
import com.hihonor.magichome.home.family.bean.EduParentHelperMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.StudyTaskDetailMsg;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class StudyTaskMsgCard implements IMessageCard {
    @Override
    public MessageLItemData createItemData(FamilyMessage familyMsg) {
        if (familyMsg == null) {
            return null;
        }

        MsgStudyTaskCardVH.ItemViewData item = new MsgStudyTaskCardVH.ItemViewData();
        item.msgId = familyMsg.msgId;
        item.time = familyMsg.time;

        EduParentHelperMsg msg = GsonUtil.fromJson5(familyMsg.msgContent.content, EduParentHelperMsg.class);
        if (msg == null) {
            return null;
        }
        item.familyId = msg.familyId;
        item.bindUserId = StringUtil.buildUserIdWithImId(msg.fromUserId, msg.fromImId);
        StudyTaskDetailMsg studyTaskDetailMsg = GsonUtil.fromJson5(msg.message, StudyTaskDetailMsg.class);
        // Every later field but the task id comes from taskSummary, so a missing summary drops the
        // whole item rather than leaving those fields empty.
        if (studyTaskDetailMsg == null || studyTaskDetailMsg.taskSummary == null) {
            return null;
        }
        item.taskId = studyTaskDetailMsg.taskId;
        // The command is kept so the card can tell apart the three accepted values.
        item.command = msg.command;
        item.taskName = studyTaskDetailMsg.taskSummary.title;
        // Only the value 1 counts as all-day; for example, allDay 0 or 2 gives false.
        item.isAllDay = studyTaskDetailMsg.taskSummary.allDay == 1;
        item.startTime = studyTaskDetailMsg.taskSummary.dtstart;
        item.endTime = studyTaskDetailMsg.taskSummary.dtend;
        item.rrule = studyTaskDetailMsg.taskSummary.rrule;
        item.duration = studyTaskDetailMsg.taskSummary.duration;
        // The whole outer JSON body is stored unparsed too, not only the nested message.
        item.msgContent = familyMsg.msgContent.content;
        return item;
    }

    @Override
    public boolean isSupport(MsgModel model) {
        if (!TextUtils.equals(model.notifyID, "EDULAUNCHER_INFO")) {
            return false;
        }
        EduParentHelperMsg msg = GsonUtil.fromJson5(model.content, EduParentHelperMsg.class);
        if (msg == null) {
            return false;
        }
        // The list is built on each call. A null command is never contained, so it returns false.
        List<String> commandList = Arrays.asList("1201",
                "1202",
                "1203");
        if (!commandList.contains(msg.command)) {
            return false;
        }
        // Accepting only bodies whose nested detail and summary both parse keeps this card from
        // claiming a message that its own createItemData would turn into null for the same
        // content.
        StudyTaskDetailMsg studyTaskDetailMsg = GsonUtil.fromJson5(msg.message, StudyTaskDetailMsg.class);
        if (studyTaskDetailMsg == null || studyTaskDetailMsg.taskSummary == null) {
            return false;
        }
        return true;
    }
}
