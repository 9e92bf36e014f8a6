/*
 * Reads and writes one member's card order as a single JSON5 string in the remote config store.
 * Requests use bizType EDU_CARD_SORT and the bind user id as bizId. Both calls block on the first
 * emission of the repository observable and pass the response to checkOperationResponseEntity
 * before using it. getCard always returns a bean whose list is non-null.
 */
package com.hihonor.magichome.familyspace.domain;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.familyspace.domain.bean.EduCardRemoteBean;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学习页卡片排序：按成员存取云端配置（bizType EDU_CARD_SORT）
 */
public class EduEditCardDomain {
    /**
     * Blocks on the network. With no stored order an empty list comes back.
     */
    public EduCardRemoteBean getCard(String bindUserId) {
        QueryRequestBean queryRequestBean = new QueryRequestBean();
        queryRequestBean.setBizType(QueryRequestBean.BizType.EDU_CARD_SORT);
        queryRequestBean.setBizId(bindUserId);
        // blockingFirst holds the calling thread until the query emits, so keep this off the UI
        // thread.
        ResponseEntity<QueryResponseBean> data = ConfigRepository.getInstance().queryConfig(queryRequestBean).blockingFirst();
        ResponseException.checkOperationResponseEntity(data);
        // Only the first content entry is read; a null or empty list leaves content null.
        List<String> contentList = data.getData().getContent();
        String content = ListUtil.isEmpty(contentList) ? null : contentList.get(0);
        // Empty or missing content skips parsing entirely.
        EduCardRemoteBean bean = TextUtils.isEmpty(content) ? null : GsonUtil.fromJson5(content, EduCardRemoteBean.class);
        // Falls back to an empty bean when there is no content or parsing gave null.
        if (bean == null) {
            bean = new EduCardRemoteBean();
        }
        // Ensures callers can iterate list without a null check.
        if (bean.list == null) {
            bean.list = new ArrayList<>();
        }
        return bean;
    }

    public void uploadCard(String bindUserId, @NonNull EduCardRemoteBean cardRemoteBean) {
        UploadRequestBean uploadRequestBean = new UploadRequestBean();
        uploadRequestBean.setBizType(UploadRequestBean.BizType.EDU_CARD_SORT);
        uploadRequestBean.setBizId(bindUserId);
        // Stored as a one-element list, which is the index 0 that getCard reads back.
        uploadRequestBean.setContent(Collections.singletonList(GsonUtil.toJson5(cardRemoteBean)));
        // Blocks until the upload emits, then lets the check raise on a failed response.
        ResponseEntity<?> data = ConfigRepository.getInstance().sendUpload(uploadRequestBean).blockingFirst();
        ResponseException.checkOperationResponseEntity(data);
    }
}
