/*
 * Holds one question record as a flat set of text values, each kept in a public String field with
 * a matching getter and setter that store or return it unchanged. The accessors marked @Override
 * fulfil methods from IQuestionItem, so code that holds the object as that base type reads and
 * writes the same fields this class exposes. Nothing is validated, parsed, copied or defaulted:
 * every field starts as null, and dates, scores and yes/no markers all stay as raw strings that
 * callers must interpret. There is no required call order; any field may be set or read at any
 * time.
 */
package com.hihonor.crowdtestsdk.bases;

/**
 * Extends IQuestionItem, so an instance can be passed wherever that type is expected, and the
 * overriding accessors below return this class's own fields. Because every field is public,
 * callers can skip the accessors entirely; both routes touch the same single storage, so there is
 * no second copy to keep in step. Nothing here synchronizes access, so sharing one instance across
 * threads needs outside coordination.
 */
public class BetaQuestionItem extends IQuestionItem {

    // 项目ID
    public String projectId;

    // 项目名称
    public String projectName;

    // 项目对应的版本名称
    public String versionName;

    // 问题标题
    public String brief;

    // 问题描述
    public String detail;

    public String scences;

    /**
     * Read and written through getProblemScene and setProblemScene, which override base-type
     * methods, so this is the scene value seen by code holding the object as IQuestionItem.
     */
    public String problemScene;

    // 创建人
    public String createdName;

    // 创建时间
    public String createdDate;

    // 修改人
    public String lastUpdatedName;

    // 修改时间
    public String lastUpdatedDate;

    /**
     * Kept apart from testAttachmentBatchId; the two have separate accessors and are never copied
     * into each other here.
     */
    public String attachmentBatchId;

    // 网络类型
    public String existNet;

    // 设备IMEI
    public String imeiNo;

    // 问题类型
    public String newQuesType;

    /**
     * Paired in name with inpmngbPBIName, but the two are stored independently, so nothing checks
     * that a number and a name belong together.
     */
    public String inpmngbPBINo;

    public String inpmngbPBIName;

    // 严重等级
    public String severity;

    // 功能name
    public String featureName;
    /**
     * One of several product-related strings (productName, prodName, prodbName, productbName,
     * quesProdbName); each has its own storage and accessors, and none is derived from another.
     */
    public String productName;

    public String userId;

    public String graphType;

    /**
     * Stored as a String; if callers treat it as a number they must parse it themselves and handle
     * null or non-numeric text, since nothing here converts it.
     */
    public String rowIdx;

    /**
     * taskorGId, taskId, groupId and taskFlowId are four independent identifiers; no accessor
     * cross-checks them or fills one from another.
     */
    public String taskorGId;

    public String taskId;

    public String groupId;

    public String taskFlowId;

    public String activityAuthor;

    /**
     * Independent of attachmentBatchId and the aprQuesAttchment fields; setAttach changes only
     * this field.
     */
    public String attach;

    public String psstNo;

    public String userRole;

    public String activityQuestionNO;

    public String prodbName;

    public String quesProdbName;

    public String recurrenceStatus;

    public String userSatisfactionOrg;

    public String managerSure;

    public String language;

    public String dtsQuesId;

    public String recoveryConditions;

    /**
     * Flags such as this one, isHistory, mgrIsHistory and ifDts are Strings rather than booleans,
     * so any text or null is accepted and callers decide which values count as true.
     */
    public String isReasonable;

    public String organizerRemarks;

    public String organizerIdea;

    public String organizerApprover;

    public String tbdtsQuesNo;

    /**
     * Parallel to isHistory but separate; the mgr-prefixed fields (mgrIsHistory,
     * mgrDtsexcelStatus, mgrManagerSure, mgrManagerSureTf, mgrRecurrenceStatus) never mirror their
     * unprefixed counterparts automatically.
     */
    public String mgrIsHistory;

    public String isHistory;

    /**
     * Scores and integral values (levelScores, userIntegral, questionIntegral) are stored as text,
     * so any arithmetic on them needs parsing by the caller, and an unset value reads back as null
     * rather than zero.
     */
    public String levelScores;

    public String dtsUpdatedName;

    /**
     * Separate from managerSure; writing one of them leaves the other as it was.
     */
    public String managerSureTf;

    public String creationUserCN;

    public String recurrenceEdition;

    /**
     * Kept apart from imeiNo; both have overriding accessors, so base-type code can read two
     * different device values from one record.
     */
    public String quesImeiNo;

    public String aprQuesAttchmentName;

    public String mangerProccess;

    public String dtsTestAdvice;

    public String dtsExcelStatus;

    public String testAttachmentBatchId;

    public String testManager;

    public String suspendStatus;

    public String aprQuesAttchmentDldPath;

    public String organizerRemarkQuesNo;

    public String userOperationType;

    /**
     * Date values across this class are plain strings with no format checked or normalized here;
     * whatever text is set is exactly what the getter returns.
     */
    public String solveDate;

    public String dtsRecurrenceOpinion;

    public String nextProccess;

    public String gradingSpecificationVersion;

    public String dtsReasonAnalyse;

    public String moduleName;

    public String prodbNO;

    public String organizerDealUltimateness;

    public String managerSureRemarks;

    /**
     * Independent of severity; a record can hold differing values in the two fields, and nothing
     * here reconciles them.
     */
    public String userSeverity;

    public String mgrDtsexcelStatus;

    public String docEDocId;

    /**
     * Not the same storage as lastUpdatedDate; the near-identical names map to two separate fields
     * with two accessor pairs, so setting one leaves the other null if it was never set.
     */
    public String lastUpdateDate;

    public String prodArea;

    public String havBlankprodbNo;

    /**
     * Likewise separate from lastUpdatedName and dtsUpdatedName; each is written only by its own
     * setter or a direct field assignment.
     */
    public String lastUpdateUserCN;

    public String productbName;

    public String productbNO;

    public String failureAffects;

    /**
     * Product numbers (prodNo, prodRNO, prodbNO, productbNO) are independent strings; none is
     * computed from another.
     */
    public String prodNo;

    public String userIntegral;

    public String questionIntegral;

    public String userSatisfaction;

    public String prodType;

    public String quesId;

    public String feedbackTrips;

    public String dtsDisposeOpinion;

    /**
     * Stored alongside docEDocId with no link between them; setting docEDocId does not move the
     * previous value here, so callers must copy it themselves if they need it kept.
     */
    public String oldDocEDocId;

    public String prodRNO;

    public String externalConditions;

    public String prodName;

    public String managerSuggertions;

    public String ifDts;

    public String quesType;

    public String docEdmRelationId;

    public String userDealUltimateness;

    public String userAccount;

    public String mgrRecurrenceStatus;

    public String testFind;

    public String appearDate;

    /**
     * Status strings (flowStatus, quesStatus, dtsQuesStatus, suspendStatus, recurrenceStatus) are
     * each free text with no allowed set of values enforced here.
     */
    public String flowStatus;

    public String recure;

    public String moduleNo;

    public String psstName;

    public String fag;

    public String dtsRecurrenceEdition;

    public String areaAddreessList;

    public String dtsQuesStatus;

    public String mgrManagerSure;

    public String mgrManagerSureTf;

    public String featureNo;

    public String quesTel;

    public String businessFunctionsTypes;

    public String quesAddress;

    public String quesStatus;

    public String quesOutline;

    public String creationDate;

    /**
     * Getters return the field as stored, with no defaulting: on a new instance every getter
     * returns null until the matching setter or a direct field write supplies a value.
     */
    public String getActivityAuthor() {
        return activityAuthor;
    }

    /**
     * Setters assign the reference as given, including null or an empty string, with no trimming
     * or checks; for example setActivityAuthor(null) makes getActivityAuthor() return null again.
     */
    public void setActivityAuthor(String activityAuthor) {
        this.activityAuthor = activityAuthor;
    }

    public String getActivityQuestionNO() {
        return activityQuestionNO;
    }

    public void setActivityQuestionNO(String activityQuestionNO) {
        this.activityQuestionNO = activityQuestionNO;
    }

    @Override
    public String getAppearDate() {
        return appearDate;
    }

    public void setAppearDate(String appearDate) {
        this.appearDate = appearDate;
    }

    public String getAprQuesAttchmentDldPath() {
        return aprQuesAttchmentDldPath;
    }

    public void setAprQuesAttchmentDldPath(String aprQuesAttchmentDldPath) {
        this.aprQuesAttchmentDldPath = aprQuesAttchmentDldPath;
    }

    public String getAprQuesAttchmentName() {
        return aprQuesAttchmentName;
    }

    public void setAprQuesAttchmentName(String aprQuesAttchmentName) {
        this.aprQuesAttchmentName = aprQuesAttchmentName;
    }

    public String getAreaAddreessList() {
        return areaAddreessList;
    }

    public void setAreaAddreessList(String areaAddreessList) {
        this.areaAddreessList = areaAddreessList;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getAttachmentBatchId() {
        return attachmentBatchId;
    }

    public void setAttachmentBatchId(String attachmentBatchId) {
        this.attachmentBatchId = attachmentBatchId;
    }

    @Override
    public String getBrief() {
        return brief;
    }

    /**
     * Through the base type, setBrief("a") followed by getBrief() returns "a", since both
     * overrides use this same field; writing the public brief field directly has the same effect.
     */
    @Override
    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBusinessFunctionsTypes() {
        return businessFunctionsTypes;
    }

    public void setBusinessFunctionsTypes(String businessFunctionsTypes) {
        this.businessFunctionsTypes = businessFunctionsTypes;
    }

    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedName() {
        return createdName;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationUserCN() {
        return creationUserCN;
    }

    public void setCreationUserCN(String creationUserCN) {
        this.creationUserCN = creationUserCN;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDocEDocId() {
        return docEDocId;
    }

    public void setDocEDocId(String docEDocId) {
        this.docEDocId = docEDocId;
    }

    public String getDocEdmRelationId() {
        return docEdmRelationId;
    }

    public void setDocEdmRelationId(String docEdmRelationId) {
        this.docEdmRelationId = docEdmRelationId;
    }

    public String getDtsDisposeOpinion() {
        return dtsDisposeOpinion;
    }

    public void setDtsDisposeOpinion(String dtsDisposeOpinion) {
        this.dtsDisposeOpinion = dtsDisposeOpinion;
    }

    public String getDtsExcelStatus() {
        return dtsExcelStatus;
    }

    public void setDtsExcelStatus(String dtsExcelStatus) {
        this.dtsExcelStatus = dtsExcelStatus;
    }

    public String getDtsQuesId() {
        return dtsQuesId;
    }

    public void setDtsQuesId(String dtsQuesId) {
        this.dtsQuesId = dtsQuesId;
    }

    public String getDtsQuesStatus() {
        return dtsQuesStatus;
    }

    public void setDtsQuesStatus(String dtsQuesStatus) {
        this.dtsQuesStatus = dtsQuesStatus;
    }

    public String getDtsReasonAnalyse() {
        return dtsReasonAnalyse;
    }

    public void setDtsReasonAnalyse(String dtsReasonAnalyse) {
        this.dtsReasonAnalyse = dtsReasonAnalyse;
    }

    public String getDtsRecurrenceEdition() {
        return dtsRecurrenceEdition;
    }

    public void setDtsRecurrenceEdition(String dtsRecurrenceEdition) {
        this.dtsRecurrenceEdition = dtsRecurrenceEdition;
    }

    public String getDtsRecurrenceOpinion() {
        return dtsRecurrenceOpinion;
    }

    public void setDtsRecurrenceOpinion(String dtsRecurrenceOpinion) {
        this.dtsRecurrenceOpinion = dtsRecurrenceOpinion;
    }

    public String getDtsTestAdvice() {
        return dtsTestAdvice;
    }

    public void setDtsTestAdvice(String dtsTestAdvice) {
        this.dtsTestAdvice = dtsTestAdvice;
    }

    public String getDtsUpdatedName() {
        return dtsUpdatedName;
    }

    public void setDtsUpdatedName(String dtsUpdatedName) {
        this.dtsUpdatedName = dtsUpdatedName;
    }

    public String getExistNet() {
        return existNet;
    }

    public void setExistNet(String existNet) {
        this.existNet = existNet;
    }

    public String getExternalConditions() {
        return externalConditions;
    }

    public void setExternalConditions(String externalConditions) {
        this.externalConditions = externalConditions;
    }

    public String getFag() {
        return fag;
    }

    public void setFag(String fag) {
        this.fag = fag;
    }

    public String getFailureAffects() {
        return failureAffects;
    }

    public void setFailureAffects(String failureAffects) {
        this.failureAffects = failureAffects;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureNo() {
        return featureNo;
    }

    public void setFeatureNo(String featureNo) {
        this.featureNo = featureNo;
    }

    public String getFeedbackTrips() {
        return feedbackTrips;
    }

    public void setFeedbackTrips(String feedbackTrips) {
        this.feedbackTrips = feedbackTrips;
    }

    @Override
    public String getFlowStatus() {
        return flowStatus;
    }

    @Override
    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public String getGradingSpecificationVersion() {
        return gradingSpecificationVersion;
    }

    public void setGradingSpecificationVersion(String gradingSpecificationVersion) {
        this.gradingSpecificationVersion = gradingSpecificationVersion;
    }

    public String getGraphType() {
        return graphType;
    }

    public void setGraphType(String graphType) {
        this.graphType = graphType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHavBlankprodbNo() {
        return havBlankprodbNo;
    }

    public void setHavBlankprodbNo(String havBlankprodbNo) {
        this.havBlankprodbNo = havBlankprodbNo;
    }

    public String getIfDts() {
        return ifDts;
    }

    public void setIfDts(String ifDts) {
        this.ifDts = ifDts;
    }

    /**
     * Returns imeiNo, not quesImeiNo; base-type callers wanting the other device value must call
     * getQuesImeiNo.
     */
    @Override
    public String getImeiNo() {
        return imeiNo;
    }

    @Override
    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getInpmngbPBIName() {
        return inpmngbPBIName;
    }

    public void setInpmngbPBIName(String inpmngbPBIName) {
        this.inpmngbPBIName = inpmngbPBIName;
    }

    public String getInpmngbPBINo() {
        return inpmngbPBINo;
    }

    public void setInpmngbPBINo(String inpmngbPBINo) {
        this.inpmngbPBINo = inpmngbPBINo;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public String getIsReasonable() {
        return isReasonable;
    }

    public void setIsReasonable(String isReasonable) {
        this.isReasonable = isReasonable;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Reads lastUpdateDate; getLastUpdatedDate below reads a different field, so calling the wrong
     * one yields null or an unrelated value rather than an error.
     */
    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLastUpdateUserCN() {
        return lastUpdateUserCN;
    }

    public void setLastUpdateUserCN(String lastUpdateUserCN) {
        this.lastUpdateUserCN = lastUpdateUserCN;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getLastUpdatedName() {
        return lastUpdatedName;
    }

    public void setLastUpdatedName(String lastUpdatedName) {
        this.lastUpdatedName = lastUpdatedName;
    }

    public String getLevelScores() {
        return levelScores;
    }

    public void setLevelScores(String levelScores) {
        this.levelScores = levelScores;
    }

    public String getManagerSuggertions() {
        return managerSuggertions;
    }

    public void setManagerSuggertions(String managerSuggertions) {
        this.managerSuggertions = managerSuggertions;
    }

    public String getManagerSure() {
        return managerSure;
    }

    public void setManagerSure(String managerSure) {
        this.managerSure = managerSure;
    }

    public String getManagerSureRemarks() {
        return managerSureRemarks;
    }

    public void setManagerSureRemarks(String managerSureRemarks) {
        this.managerSureRemarks = managerSureRemarks;
    }

    public String getManagerSureTf() {
        return managerSureTf;
    }

    public void setManagerSureTf(String managerSureTf) {
        this.managerSureTf = managerSureTf;
    }

    public String getMangerProccess() {
        return mangerProccess;
    }

    public void setMangerProccess(String mangerProccess) {
        this.mangerProccess = mangerProccess;
    }

    public String getMgrDtsexcelStatus() {
        return mgrDtsexcelStatus;
    }

    public void setMgrDtsexcelStatus(String mgrDtsexcelStatus) {
        this.mgrDtsexcelStatus = mgrDtsexcelStatus;
    }

    public String getMgrIsHistory() {
        return mgrIsHistory;
    }

    public void setMgrIsHistory(String mgrIsHistory) {
        this.mgrIsHistory = mgrIsHistory;
    }

    public String getMgrManagerSure() {
        return mgrManagerSure;
    }

    public void setMgrManagerSure(String mgrManagerSure) {
        this.mgrManagerSure = mgrManagerSure;
    }

    public String getMgrManagerSureTf() {
        return mgrManagerSureTf;
    }

    public void setMgrManagerSureTf(String mgrManagerSureTf) {
        this.mgrManagerSureTf = mgrManagerSureTf;
    }

    public String getMgrRecurrenceStatus() {
        return mgrRecurrenceStatus;
    }

    public void setMgrRecurrenceStatus(String mgrRecurrenceStatus) {
        this.mgrRecurrenceStatus = mgrRecurrenceStatus;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    /**
     * Overrides the base getter for newQuesType; quesType further down has plain accessors and is
     * stored separately.
     */
    @Override
    public String getNewQuesType() {
        return newQuesType;
    }

    @Override
    public void setNewQuesType(String newQuesType) {
        this.newQuesType = newQuesType;
    }

    public String getNextProccess() {
        return nextProccess;
    }

    public void setNextProccess(String nextProccess) {
        this.nextProccess = nextProccess;
    }

    public String getOldDocEDocId() {
        return oldDocEDocId;
    }

    public void setOldDocEDocId(String oldDocEDocId) {
        this.oldDocEDocId = oldDocEDocId;
    }

    public String getOrganizerApprover() {
        return organizerApprover;
    }

    public void setOrganizerApprover(String organizerApprover) {
        this.organizerApprover = organizerApprover;
    }

    public String getOrganizerDealUltimateness() {
        return organizerDealUltimateness;
    }

    public void setOrganizerDealUltimateness(String organizerDealUltimateness) {
        this.organizerDealUltimateness = organizerDealUltimateness;
    }

    public String getOrganizerIdea() {
        return organizerIdea;
    }

    public void setOrganizerIdea(String organizerIdea) {
        this.organizerIdea = organizerIdea;
    }

    public String getOrganizerRemarkQuesNo() {
        return organizerRemarkQuesNo;
    }

    public void setOrganizerRemarkQuesNo(String organizerRemarkQuesNo) {
        this.organizerRemarkQuesNo = organizerRemarkQuesNo;
    }

    public String getOrganizerRemarks() {
        return organizerRemarks;
    }

    public void setOrganizerRemarks(String organizerRemarks) {
        this.organizerRemarks = organizerRemarks;
    }

    @Override
    public String getProblemScene() {
        return problemScene;
    }

    @Override
    public void setProblemScene(String problemScene) {
        this.problemScene = problemScene;
    }

    public String getProdArea() {
        return prodArea;
    }

    public void setProdArea(String prodArea) {
        this.prodArea = prodArea;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdNo() {
        return prodNo;
    }

    public void setProdNo(String prodNo) {
        this.prodNo = prodNo;
    }

    public String getProdRNO() {
        return prodRNO;
    }

    public void setProdRNO(String prodRNO) {
        this.prodRNO = prodRNO;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getProdbNO() {
        return prodbNO;
    }

    public void setProdbNO(String prodbNO) {
        this.prodbNO = prodbNO;
    }

    public String getProdbName() {
        return prodbName;
    }

    public void setProdbName(String prodbName) {
        this.prodbName = prodbName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductbNO() {
        return productbNO;
    }

    public void setProductbNO(String productbNO) {
        this.productbNO = productbNO;
    }

    public String getProductbName() {
        return productbName;
    }

    public void setProductbName(String productbName) {
        this.productbName = productbName;
    }

    /**
     * projectId, projectName and versionName are exposed through overriding accessors, so
     * base-type code can read and write them without a cast to this class.
     */
    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public String getProjectName() {
        return projectName;
    }

    @Override
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getPsstName() {
        return psstName;
    }

    public void setPsstName(String psstName) {
        this.psstName = psstName;
    }

    public String getPsstNo() {
        return psstNo;
    }

    public void setPsstNo(String psstNo) {
        this.psstNo = psstNo;
    }

    public String getQuesAddress() {
        return quesAddress;
    }

    public void setQuesAddress(String quesAddress) {
        this.quesAddress = quesAddress;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    @Override
    public String getQuesImeiNo() {
        return quesImeiNo;
    }

    @Override
    public void setQuesImeiNo(String quesImeiNo) {
        this.quesImeiNo = quesImeiNo;
    }

    public String getQuesOutline() {
        return quesOutline;
    }

    public void setQuesOutline(String quesOutline) {
        this.quesOutline = quesOutline;
    }

    public String getQuesProdbName() {
        return quesProdbName;
    }

    public void setQuesProdbName(String quesProdbName) {
        this.quesProdbName = quesProdbName;
    }

    @Override
    public String getQuesStatus() {
        return quesStatus;
    }

    @Override
    public void setQuesStatus(String quesStatus) {
        this.quesStatus = quesStatus;
    }

    public String getQuesTel() {
        return quesTel;
    }

    public void setQuesTel(String quesTel) {
        this.quesTel = quesTel;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getQuestionIntegral() {
        return questionIntegral;
    }

    public void setQuestionIntegral(String questionIntegral) {
        this.questionIntegral = questionIntegral;
    }

    public String getRecoveryConditions() {
        return recoveryConditions;
    }

    public void setRecoveryConditions(String recoveryConditions) {
        this.recoveryConditions = recoveryConditions;
    }

    /**
     * Overrides a base getter; recure is independent of recurrenceStatus and recurrenceEdition,
     * which have only plain accessors.
     */
    @Override
    public String getRecure() {
        return recure;
    }

    @Override
    public void setRecure(String recure) {
        this.recure = recure;
    }

    public String getRecurrenceEdition() {
        return recurrenceEdition;
    }

    public void setRecurrenceEdition(String recurrenceEdition) {
        this.recurrenceEdition = recurrenceEdition;
    }

    public String getRecurrenceStatus() {
        return recurrenceStatus;
    }

    public void setRecurrenceStatus(String recurrenceStatus) {
        this.recurrenceStatus = recurrenceStatus;
    }

    public String getRowIdx() {
        return rowIdx;
    }

    public void setRowIdx(String rowIdx) {
        this.rowIdx = rowIdx;
    }

    public String getScences() {
        return scences;
    }

    public void setScences(String scences) {
        this.scences = scences;
    }

    /**
     * Returns severity only; userSeverity is read by getUserSeverity and may differ, since neither
     * setter touches the other field.
     */
    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getSolveDate() {
        return solveDate;
    }

    public void setSolveDate(String solveDate) {
        this.solveDate = solveDate;
    }

    public String getSuspendStatus() {
        return suspendStatus;
    }

    public void setSuspendStatus(String suspendStatus) {
        this.suspendStatus = suspendStatus;
    }

    public String getTaskFlowId() {
        return taskFlowId;
    }

    public void setTaskFlowId(String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskorGId() {
        return taskorGId;
    }

    public void setTaskorGId(String taskorGId) {
        this.taskorGId = taskorGId;
    }

    @Override
    public String getTbdtsQuesNo() {
        return tbdtsQuesNo;
    }

    @Override
    public void setTbdtsQuesNo(String tbdtsQuesNo) {
        this.tbdtsQuesNo = tbdtsQuesNo;
    }

    public String getTestAttachmentBatchId() {
        return testAttachmentBatchId;
    }

    public void setTestAttachmentBatchId(String testAttachmentBatchId) {
        this.testAttachmentBatchId = testAttachmentBatchId;
    }

    public String getTestFind() {
        return testFind;
    }

    public void setTestFind(String testFind) {
        this.testFind = testFind;
    }

    public String getTestManager() {
        return testManager;
    }

    public void setTestManager(String testManager) {
        this.testManager = testManager;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Overrides the base getter; organizerDealUltimateness has its own plain accessors and is
     * never copied from this value.
     */
    @Override
    public String getUserDealUltimateness() {
        return userDealUltimateness;
    }

    @Override
    public void setUserDealUltimateness(String userDealUltimateness) {
        this.userDealUltimateness = userDealUltimateness;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    public String getUserOperationType() {
        return userOperationType;
    }

    public void setUserOperationType(String userOperationType) {
        this.userOperationType = userOperationType;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserSatisfaction() {
        return userSatisfaction;
    }

    public void setUserSatisfaction(String userSatisfaction) {
        this.userSatisfaction = userSatisfaction;
    }

    public String getUserSatisfactionOrg() {
        return userSatisfactionOrg;
    }

    public void setUserSatisfactionOrg(String userSatisfactionOrg) {
        this.userSatisfactionOrg = userSatisfactionOrg;
    }

    public String getUserSeverity() {
        return userSeverity;
    }

    public void setUserSeverity(String userSeverity) {
        this.userSeverity = userSeverity;
    }

    /**
     * Returns exactly the string last stored by setVersionName or a direct write to versionName,
     * with no fallback to projectName or any other field when it is null.
     */
    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
