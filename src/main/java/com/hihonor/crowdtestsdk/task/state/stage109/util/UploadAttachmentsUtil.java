/*
 * Builds the upload-attachments stage view for a task and adds it to a layout. init runs three
 * steps in order. setAttachmentParamEntity copies the task's title onto the param entity, and,
 * when extra attributes exist, parses them as a JSON type list and takes maxNum from the
 * acceptance value. initAttachmentParam then fills defaults. addAttachmentView creates the view,
 * pushes each setting onto it and adds it to the layout. Defaults come after parsing so that a
 * parsed null list or a 0 maximum is replaced before it reaches the view.
 */
package com.hihonor.crowdtestsdk.task.state.stage109.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage109.UploadAttachmentsViewNew;
import com.hihonor.crowdtestsdk.task.state.stage109.entity.AttachmentFilterEntity;
import com.hihonor.crowdtestsdk.task.state.stage109.entity.AttachmentParamEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传附件工具类
 */
public class UploadAttachmentsUtil {
    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    public UploadAttachmentsUtil() {
        throw new AssertionError();
    }

    public static void init(Context context, StageParamEntity paramEntity, TaskContentEntity taskEntity, LinearLayout contentLayout) {
        setAttachmentParamEntity(paramEntity, taskEntity);
        AttachmentParamEntity attachmentParamEntity = initAttachmentParam(context, paramEntity);
        addAttachmentView(context, contentLayout, taskEntity, attachmentParamEntity);
    }
    /**
     * The view keeps the type list by reference, so it must already hold its defaults;
     * initAttachmentParam guarantees at least one entry.
     */
    public static void addAttachmentView(Context context, LinearLayout contentLayout, TaskContentEntity taskEntity, AttachmentParamEntity attachmentParamEntity) {
        UploadAttachmentsViewNew stageView = new UploadAttachmentsViewNew(context);
        stageView.bind(taskEntity);
        stageView.setTitle(attachmentParamEntity.getTitle());
        stageView.setTip(attachmentParamEntity.getTip());
        stageView.setMaxNum(attachmentParamEntity.getMaxNum());
        stageView.setHelp(taskEntity.getStageTips());
        stageView.setAttachmentTypes(attachmentParamEntity.getAttachmentTypes());
        Utils.setLayoutParams(context, contentLayout, stageView);
    }

    /**
     * Defaults: an empty title becomes the upload string resource, a maxNum of 0 becomes 9, and a
     * null or empty type list becomes one entry of type "attachment_type_all" with no name. That
     * single entry makes the plus button skip the dialog and open the photo-only selector.
     */
    public static AttachmentParamEntity initAttachmentParam(Context context, StageParamEntity stageParamEntity) {
        // This is null only if setAttachmentParamEntity returned early on a null task. The new
        // entity made here is returned but not stored back on stageParamEntity.
        AttachmentParamEntity attachmentParamEntity = stageParamEntity.getAttachmentParamEntity();
        if (attachmentParamEntity == null) {
            attachmentParamEntity = new AttachmentParamEntity();
        }

        if (TextUtils.isEmpty(attachmentParamEntity.getTitle())) {
            attachmentParamEntity.setTitle(context.getString(R.string.upload_attachments));
        }

        if (attachmentParamEntity.getMaxNum() == 0) {
            attachmentParamEntity.setMaxNum(9);
        }

        List<AttachmentFilterEntity> filters = attachmentParamEntity.getAttachmentTypes();
        if (filters == null) {
            filters = new ArrayList<>();
            attachmentParamEntity.setAttachmentTypes(filters);
        }

       if (filters.isEmpty()) {
            AttachmentFilterEntity allType = new AttachmentFilterEntity();
            allType.setType("attachment_type_all");
            filters.add(allType);
        }
        return attachmentParamEntity;
    }

    /**
     * A null task leaves paramEntity untouched. Otherwise the existing param entity is reused, or
     * a new one is created, and it is always stored back.
     */
    public static void setAttachmentParamEntity(StageParamEntity paramEntity, TaskContentEntity entity) {
        if (entity == null) {
            return;
        }
        AttachmentParamEntity attachmentParamEntity = paramEntity.getAttachmentParamEntity();
        if (attachmentParamEntity == null) {
            attachmentParamEntity = new AttachmentParamEntity();
        }
        // The title is always overwritten with the task content; an empty value is later replaced
        // by the default title.
        attachmentParamEntity.setTitle(entity.getStageTaskContent());

        String crowdTestExceptionBean = entity.getExtraAttributes();
        // Without extra attributes, maxNum and the type list keep their earlier values: 0 and null
        // on a new entity, which initAttachmentParam then defaults.
        if (!TextUtils.isEmpty(crowdTestExceptionBean)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<AttachmentFilterEntity>>() {
            }.getType();
            // Gson returns null for a JSON null and throws on malformed text, which is not caught
            // here.
            List<AttachmentFilterEntity> list = gson.fromJson(crowdTestExceptionBean, type);
            // The acceptance value becomes the limit only alongside parsed types; a value of 0
            // still ends up as 9.
            attachmentParamEntity.setMaxNum(entity.getAcceptanceValue());
            attachmentParamEntity.setAttachmentTypes(list);
        }
        paramEntity.setAttachmentParamEntity(attachmentParamEntity);
    }
}
