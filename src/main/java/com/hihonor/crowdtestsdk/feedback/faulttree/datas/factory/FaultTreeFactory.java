/*
 * Static helpers around the fault tree and its questions. initAllFaultTree reads the full tree
 * JSON through FaultTreeLocalManager and parses it into the shared static allFaultTree, which
 * callers then walk one level at a time with getChildFaultTreeByCode. hasQuesAnswered and
 * transferQuestionToResponse both read a question's QuesContent: the first tests whether any
 * option is selected, and the second copies the question's identity into a ResultBase and keeps
 * only the selected options. initFaultTreeVersion prepares stored version values, and the class
 * holds no state apart from allFaultTree.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.factory;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.crowdtestsdk.feedback.common.FaultTreeLocalManager;
import com.hihonor.crowdtestsdk.feedback.faulttree.bases.FaultConstants;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.FaultTreeBase;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.OptionItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContent;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContentItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.result.ResultBase;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * FaultTreeFactory
 */
@NBSInstrumented
public final class FaultTreeFactory {

    /**
     * 全量的root故障树
     */
    public static FaultTreeBase allFaultTree;

    /**
     * 根据faultCode获取faultTreeBase中的子交互树
     *
     * @param faultTreeBase faultTreeBase
     * @param faultCode     faultCode
     * @return FaultTreeBase
     */
    public static FaultTreeBase getChildFaultTreeByCode(FaultTreeBase faultTreeBase, String faultCode) {
        // A null tree, a tree without children and a tree with no matching child all yield null,
        // each with its own debug log, so callers must check the result.
        if (faultTreeBase == null) {
            Log.d("BETACLUB_SDK_ALL", "[FaultTreeFactory.getChildFaultTreeByCode]faultTreeBase is null!");
            return null;
        }
        // 没有子交互树的情况异常
        if (!faultTreeBase.hasChild()) {
            Log.d("BETACLUB_SDK_ALL", "[FaultTreeFactory.getChildFaultTreeByCode]No child!");
            return null;
        }

        // Only direct children are searched, not deeper levels. The first child whose code
        // matches, ignoring case, is returned, so with duplicate codes the later ones are never
        // reached. faultCode must be non-null because equalsIgnoreCase is called on it.
        List<FaultTreeBase> list = faultTreeBase.getChildTreeList();
        for (FaultTreeBase faultTree : list) {
            if (faultCode.equalsIgnoreCase(faultTree.getFaultCode())) {
                return faultTree;
            }
        }
        // faultTreeBase下没有匹配下一层次节点的情况，此处为异常
        Log.d("BETACLUB_SDK_ALL", "[FaultTreeFactory.getChildFaultTreeByCode]No child matched!");
        return null;
    }

    /**
     * 判断问题是否已经回答过<br>
     * <br>
     *
     * @param questionBase questionBase
     * @return boolean
     */
    public static boolean hasQuesAnswered(QuestionBase questionBase) {
        // Walks every content item and every option and returns true at the first selected one. A
        // null content, item list or option list simply counts as no answer, but questionBase
        // itself must be non-null.
        QuesContent quesContent = questionBase.getQuesContent();
        if (quesContent != null) {
            List<QuesContentItem> quesContentItemList = quesContent.getContentItemList();
            if (quesContentItemList != null) {
                for (QuesContentItem quesContentItem : quesContentItemList) {
                    List<OptionItem> optionItemList = quesContentItem.getOptionItems();
                    if (optionItemList != null) {
                        for (OptionItem optionItem : optionItemList) {
                            // 问题的任意选项回答，都表示问题回答过
                            if (optionItem.isSelected()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 首次初始化FaultTree。<br>
     * 从本地读取全量faultTree对应json并解析。
     *
     * @param context context
     */
    public static void initAllFaultTree(Context context) {
        // FaultTreeLocalManager supplies the JSON text of the full tree, which Gson parses into
        // the static allFaultTree, replacing any earlier tree; this must run before code reads
        // allFaultTree.
        String allTreeJson = FaultTreeLocalManager.initAllFaultTree(context);
        allFaultTree = NBSGsonInstrumentation.fromJson(new Gson(), allTreeJson, FaultTreeBase.class);
    }

    /**
     * initFaultTreeVersion函数
     */
    public static void initFaultTreeVersion() {
        // 初始化faultTree版本号
        FaultTreeLocalManager.initFaultTreeVersion();

        // AppList版本为空时，设置默认版本并删除本地AppList文件
        if (StringUtils.b(PreferenceUtils.getCurrentAppListVersion())) {
            // When StringUtils.b accepts the stored app-list version, a default version string is
            // saved and FileUtils.d is applied to the app-list file path.
            PreferenceUtils.setCurrentAppListVersion("201610250934016638");
            FileUtils.d(FaultConstants.APP_LIST_FILE_FULL_PATH);
        }
    }

    /**
     * exchange data：QuestionBase->ResultBase
     *
     * @param questionBase question
     * @return response
     */
    public static ResultBase transferQuestionToResponse(QuestionBase questionBase) {
        // Index, type and code are copied as they are. getQuesContent returns a QuesContent, so
        // the ResultBase overload that keeps only selected options is chosen, not the plain list
        // setter.
        ResultBase resultBase = new ResultBase();
        resultBase.setQuesIndex(questionBase.getQuesIndex());
        resultBase.setQuesType(questionBase.getQuesType());
        resultBase.setQuesCode(questionBase.getQuesCode());
        // 设置问题的回答数据
        resultBase.setQuesResult(questionBase.getQuesContent());
        return resultBase;
    }
}
