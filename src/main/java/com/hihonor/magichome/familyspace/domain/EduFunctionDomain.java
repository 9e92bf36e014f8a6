/*
 * Reads and writes one member's function order as a single JSON5 string in the remote config
 * store. Requests use bizType EDU_FUNCTION_SORT, keyed by memberId. Both methods block on the
 * first emission of the repository call and hand the response to checkOperationResponseEntity
 * before reading it. getFunctionBean always returns a bean whose list is non-null.
 */
package com.hihonor.magichome.familyspace.domain;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.familyspace.domain.bean.FunctionRemoteBean;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学习页功能排序：按成员存取云端配置（bizType EDU_FUNCTION_SORT）
 */
public class EduFunctionDomain {
    /**
     * Blocks on the network. With no stored order an empty list comes back.
     */
    public FunctionRemoteBean getFunctionBean(String memberId) {
        QueryRequestBean queryRequestBean = new QueryRequestBean();
        queryRequestBean.setBizType(QueryRequestBean.BizType.EDU_FUNCTION_SORT);
        queryRequestBean.setBizId(memberId);
        // blockingFirst stops the calling thread until the query emits, so keep this off the UI
        // thread.
        ResponseEntity<QueryResponseBean> data = ConfigRepository.getInstance().queryConfig(queryRequestBean).blockingFirst();
        ResponseException.checkOperationResponseEntity(data);
        // Only index 0 of the content is used; a null or empty list leaves content null.
        List<String> contentList = data.getData().getContent();
        String content = ListUtil.isEmpty(contentList) ? null : contentList.get(0);
        // Parsing is skipped for empty or missing content.
        FunctionRemoteBean bean = TextUtils.isEmpty(content) ? null : GsonUtil.fromJson5(content, FunctionRemoteBean.class);
        // An empty bean stands in when nothing was stored or parsing returned null.
        if (bean == null) {
            bean = new FunctionRemoteBean();
        }
        // Guarantees a non-null list, so an empty order comes back as an empty list.
        if (bean.list == null) {
            bean.list = new ArrayList<>();
        }
        return bean;
    }

    public void uploadFunctions(String memberId, @NonNull FunctionRemoteBean functionRemoteBean) {
        UploadRequestBean uploadRequestBean = new UploadRequestBean();
        uploadRequestBean.setBizType(UploadRequestBean.BizType.EDU_FUNCTION_SORT);
        uploadRequestBean.setBizId(memberId);
        // Wrapped as a one-element list, matching the index 0 that getFunctionBean reads.
        uploadRequestBean.setContent(Collections.singletonList(GsonUtil.toJson5(functionRemoteBean)));
        // Blocks until the upload emits; the check that follows raises on a failed response.
        ResponseEntity<?> data = ConfigRepository.getInstance().sendUpload(uploadRequestBean).blockingFirst();
        ResponseException.checkOperationResponseEntity(data);
    }
}
