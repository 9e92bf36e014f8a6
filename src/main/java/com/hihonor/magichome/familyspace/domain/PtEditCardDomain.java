/*
 * Loads a family's card name list from the remote config store and fills in device default cards.
 * getCardBean reads stored JSON through queryCardContent, merges parent and child-watch defaults
 * through addDefaultCards, uploads each change with uploadCardBean and removes duplicates. When
 * there is no usable content, it uploads a list from buildDefaultCards instead. Query and upload
 * use the same biz type and family id, and both block the calling thread.
 */
package com.hihonor.magichome.familyspace.domain;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.familyspace.domain.bean.PtCardRemoteBean;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 编辑卡片
 *
 */
public class PtEditCardDomain {
    /**
     * addDefaultCards uses this as its filter, so a default name already in the list is skipped.
     */
    public static boolean isAbsent(List<String> list, String item) {
        return !list.contains(item);
    }

    public final List<String> buildDefaultCards(PtConfigParams ptConfigParams) {
        List<String> cards = new ArrayList<>();
        if (ptConfigParams.existParentDevice) {
            addDefaultCards(cards, FDevice.PARENT);
        }
        if (ptConfigParams.existChildWatch) {
            addDefaultCards(cards, FDevice.CHILD_WATCH);
        }
        return cards;
    }

    /**
     * Each hasSetDefault flag makes its merge happen once per family. Once the flag is set and
     * uploaded, later calls skip that merge, so a default card the user removed is not added back.
     */
    public PtCardRemoteBean getCardBean(String familyId,PtConfigParams params) {
        //从云端获取card信息
        String content = queryCardContent(familyId);
        if (!TextUtils.isEmpty(content)) {
            final PtCardRemoteBean bean = GsonUtil.fromJson5(content, PtCardRemoteBean.class);
            if (bean != null) {
                if (!bean.hasSetDefaultParent && params.existParentDevice) {
                    addDefaultCards(bean.list, FDevice.PARENT);
                    bean.hasSetDefaultParent = true;
                    uploadCardBean(familyId,bean);
                }
                if (!bean.hasSetDefaultWatch && params.existChildWatch) {
                    addDefaultCards(bean.list, FDevice.CHILD_WATCH);
                    bean.hasSetDefaultWatch = true;
                    uploadCardBean(familyId,bean);
                }
                // Drops repeated names from the stored content and keeps each name at its first
                // position.
                bean.list = PtFunctionDomain.removeDuplicates(bean.list);
                return bean;
            }
        }
        // Reached when there is no content or the content parses to null. Each flag is set only if
        // its defaults were actually added.
        PtCardRemoteBean ptCardRemoteBean = new PtCardRemoteBean();
        ptCardRemoteBean.list = buildDefaultCards(params);
        ptCardRemoteBean.hasSetDefaultParent = params.existParentDevice;
        ptCardRemoteBean.hasSetDefaultWatch = params.existChildWatch;
        uploadCardBean(familyId,ptCardRemoteBean);
        return ptCardRemoteBean;
    }

    public final String queryCardContent(String familyId) {
        QueryRequestBean queryRequestBean = new QueryRequestBean();
        queryRequestBean.setBizType("7");
        queryRequestBean.setBizId(familyId);
        // blockingFirst waits for the first emission, and the response is checked before getData
        // is read.
        ResponseEntity<QueryResponseBean> data = ConfigRepository.getInstance().queryConfig(queryRequestBean).blockingFirst();
        ResponseException.checkOperationResponseEntity(data);
        List<String> contentList = data.getData().getContent();
        // Only the first entry counts. An empty list gives null, which getCardBean treats as
        // nothing stored.
        return ListUtil.isEmpty(contentList) ? null : contentList.get(0);
    }

    public final void addDefaultCards(List<String> cards, FDevice fDevice) {
        // The filter sees cards as it was before this call, because collect finishes before
        // addAll; e.g. cards [A] and defaults [A, B] give [A, B].
        cards.addAll(fDevice.getDefaultPtCard().stream().map(Enum::name).filter(cardName -> isAbsent(cards, cardName)).collect(Collectors.toList()));
    }

    public void uploadCardBean(String familyId,@NonNull PtCardRemoteBean cardRemoteBean) {
        UploadRequestBean uploadRequestBean = new UploadRequestBean();
        uploadRequestBean.setBizType("7");
        uploadRequestBean.setBizId(familyId);
        // The whole bean, flags included, is stored as one JSON entry, the form that
        // queryCardContent reads back.
        uploadRequestBean.setContent(Collections.singletonList(GsonUtil.toJson5(cardRemoteBean)));
        ResponseEntity<?> data = ConfigRepository.getInstance().sendUpload(uploadRequestBean).blockingFirst();
        ResponseException.checkOperationResponseEntity(data);
    }
}
