/*
 * Holds one issue record as a large set of public, mutable String fields plus the int
 * feedbackTrips, and exposes them through getters and setters that only return or assign the
 * matching field. The class extends IQuestionItem, and the accessors marked @Override replace that
 * type's methods, so code holding an IQuestionItem reference reads and writes these fields. Fields
 * and accessors can be mixed freely because neither adds checks or side effects. toString reports
 * only six of the fields, and that is all that logging an instance shows.
 */
package com.hihonor.crowdtestsdk.bases;

/**
 * The implicit constructor calls IQuestionItem's no-argument constructor and leaves every field
 * declared here null, or 0 for feedbackTrips.
 */
public class IssueItem extends IQuestionItem {
    /**
     * Values are kept as received text; nothing here trims, parses or checks them, so empty
     * strings and nulls pass through unchanged.
     */
    public String userAccount;
    public String tbdtsQuesNo;
    public String quesId;
    public String productName;
    public String prodbName;
    public String projectName;
    public String projectCreatedName;
    public String brief;
    /**
     * Several names here, such as detail, recure, imeiNo and newQuesType, also appear as fields in
     * FeedbackInfo; nothing in either class links or copies them.
     */
    public String detail;
    public String moduleNo;
    public String featureNo;
    public String quesProdbName;
    public String testProductbNO;
    public String createdName;
    /**
     * Dates such as createdDate, appearDate, solveDate and lastUpdatedDate are plain strings whose
     * format is whatever the producer supplied; this class does no parsing or ordering on them.
     */
    public String createdDate;
    public String quesType;
    public String nextProccess;
    public String mangerProccess;
    public String userSeverity;
    public String organizerDealUltimateness;
    public String userDealUltimateness;
    /**
     * This is the only primitive field, so it cannot hold null, and an instance that never had it
     * set reports 0.
     */
    public int feedbackTrips;
    public String organizerIdea;
    public String managerSure;
    public String managerSureTf;
    public String managerSuggertions;
    public String quesStatus;
    public String testFind;
    public String testImei;
    public String flowStatus;
    /**
     * imeiNo, testImei and quesImeiNo are three independent fields, and writing one does not
     * update the others.
     */
    public String imeiNo;
    public String versionName;
    public String newQuesType;
    public String quesOutline;
    public String quesImeiNo;
    public String language;
    public String quesAddress;
    public String quesTel;
    public String attachmentBatchId;
    public String severity;
    public String isReasonable;
    public String organizerApprover;
    public String appearDate;
    public String existNet;
    public String recure;
    public String scences;
    /**
     * oldDocEDocId and docEDocId are kept side by side; setting docEDocId does not move the
     * previous value into oldDocEDocId, so each must be written on its own.
     */
    public String oldDocEDocId;
    public String docEDocId;
    public String docEdmRelationId;

    /**
     * No other setter touches these two, so they change only when they are set explicitly.
     */
    public String lastUpdatedName;
    public String lastUpdatedDate;

    public String dtsquesId;
    public String dtstestAdvice;
    public String dtsquesStatus;
    public String dtsrecurrenceOpinion;
    public String dtsrecurrenceEdition;
    public String dtsdisposeOpinion;
    public String dtsreasonAnalyse;
    public String dtsupdatedName;
    public String dtsexcelStatus;

    /**
     * productbName, productbNO, prodbName, prodbNo, quesProdbName and testProductbNO are separate
     * fields whose names differ by little more than case or prefix; getProdbName and
     * getProductbName, for example, return different values, so match the exact accessor name.
     */
    public String productbName;
    public String productbNO;
    public String psstNo;
    public String psstName;
    public String activityNo;
    public String problemScene;
    public String solveDate;
    public String recurrenceStatus;
    public String attach;
    public String managerSureRemarks;
    public String recurrenceEdition;

    public String projectId;
    /**
     * This is the only field whose name starts with a capital letter; its accessors are
     * getManagerName and setManagerName.
     */
    public String ManagerName;
    public String prodActivitybNo;

    public String btnCreateAtt;
    public String apkAttachStatus;
    public String taskflowid;

    /**
     * isHistory, isReasonable and enabledFlag are stored as text rather than boolean, so this
     * class attaches no true or false meaning to them, and null simply means unset.
     */
    public String isHistory;
    public String userSatisfaction;//验证满意程度
    public String userSatisfactionOrg;//完结问题解决满意程度
    public String organizerRemarks;//主管备注

    public String taskId;

    public String enabledFlag;
    /**
     * startDate and endDate are independent strings, and nothing here checks that one comes before
     * the other.
     */
    public String startDate;
    public String endDate;

    public String getQuesAddress() {
        return quesAddress;
    }

    public void setQuesAddress(String quesAddress) {
        this.quesAddress = quesAddress;
    }

    @Override
    public String getTbdtsQuesNo() {
        return tbdtsQuesNo;
    }

    @Override
    public void setTbdtsQuesNo(String tbdtsQuesNo) {
        this.tbdtsQuesNo = tbdtsQuesNo;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProdbName() {
        return prodbName;
    }

    /**
     * getDetail and setDetail sit between getProdbName and setProdbName; source order has no
     * effect, so each pair still works on its own field.
     */
    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setProdbName(String prodbName) {
        this.prodbName = prodbName;
    }

    @Override
    public String getProjectName() {
        return projectName;
    }

    @Override
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectCreatedName() {
        return projectCreatedName;
    }

    public void setProjectCreatedName(String projectCreatedName) {
        this.projectCreatedName = projectCreatedName;
    }

    @Override
    public String getBrief() {
        return brief;
    }

    @Override
    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    public String getFeatureNo() {
        return featureNo;
    }

    public void setFeatureNo(String featureNo) {
        this.featureNo = featureNo;
    }

    public String getQuesProdbName() {
        return quesProdbName;
    }

    public void setQuesProdbName(String quesProdbName) {
        this.quesProdbName = quesProdbName;
    }

    public String getTestProductbNO() {
        return testProductbNO;
    }

    public void setTestProductbNO(String testProductbNO) {
        this.testProductbNO = testProductbNO;
    }

    public String getCreatedName() {
        return createdName;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    /**
     * createdDate is one of the six fields that toString includes.
     */
    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getNextProccess() {
        return nextProccess;
    }

    public void setNextProccess(String nextProccess) {
        this.nextProccess = nextProccess;
    }

    public String getMangerProccess() {
        return mangerProccess;
    }

    public void setMangerProccess(String mangerProccess) {
        this.mangerProccess = mangerProccess;
    }

    public String getUserSeverity() {
        return userSeverity;
    }

    public void setUserSeverity(String userSeverity) {
        this.userSeverity = userSeverity;
    }

    public String getOrganizerDealUltimateness() {
        return organizerDealUltimateness;
    }

    public void setOrganizerDealUltimateness(String organizerDealUltimateness) {
        this.organizerDealUltimateness = organizerDealUltimateness;
    }

    @Override
    public String getUserDealUltimateness() {
        return userDealUltimateness;
    }

    @Override
    public void setUserDealUltimateness(String userDealUltimateness) {
        this.userDealUltimateness = userDealUltimateness;
    }

    /**
     * Returns 0 rather than null when the count was never set.
     */
    public int getFeedbackTrips() {
        return feedbackTrips;
    }

    public void setFeedbackTrips(int feedbackTrips) {
        this.feedbackTrips = feedbackTrips;
    }

    public String getOrganizerIdea() {
        return organizerIdea;
    }

    public void setOrganizerIdea(String organizerIdea) {
        this.organizerIdea = organizerIdea;
    }

    public String getManagerSure() {
        return managerSure;
    }

    public void setManagerSure(String managerSure) {
        this.managerSure = managerSure;
    }

    public String getManagerSureTf() {
        return managerSureTf;
    }

    public void setManagerSureTf(String managerSureTf) {
        this.managerSureTf = managerSureTf;
    }

    public String getManagerSuggertions() {
        return managerSuggertions;
    }

    public void setManagerSuggertions(String managerSuggertions) {
        this.managerSuggertions = managerSuggertions;
    }

    /**
     * quesStatus is written into toString, so the value set here is visible in logged output.
     */
    @Override
    public String getQuesStatus() {
        return quesStatus;
    }

    @Override
    public void setQuesStatus(String quesStatus) {
        this.quesStatus = quesStatus;
    }

    public String getTestFind() {
        return testFind;
    }

    public void setTestFind(String testFind) {
        this.testFind = testFind;
    }

    public String getTestImei() {
        return testImei;
    }

    public void setTestImei(String testImei) {
        this.testImei = testImei;
    }

    @Override
    public String getFlowStatus() {
        return flowStatus;
    }

    @Override
    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    @Override
    public String getImeiNo() {
        return imeiNo;
    }

    @Override
    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String getNewQuesType() {
        return newQuesType;
    }

    @Override
    public void setNewQuesType(String newQuesType) {
        this.newQuesType = newQuesType;
    }

    /**
     * The matching setQuesOutline is declared much further down, after setQuesTel, and it assigns
     * this same field.
     */
    public String getQuesOutline() {
        return quesOutline;
    }

    @Override
    public String getQuesImeiNo() {
        return quesImeiNo;
    }

    @Override
    public void setQuesImeiNo(String quesImeiNo) {
        this.quesImeiNo = quesImeiNo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Reads the capitalized ManagerName field, while the accessor's property part is spelled with
     * a lower-case m in its parameter below.
     */
    public String getManagerName() {
        return ManagerName;
    }

    /**
     * Java treats the parameter managerName and the field ManagerName as different names, so this
     * assignment reaches the field without this.
     */
    public void setManagerName(String managerName) {
        ManagerName = managerName;
    }

    public String getAttachmentBatchId() {
        return attachmentBatchId;
    }

    public void setAttachmentBatchId(String attachmentBatchId) {
        this.attachmentBatchId = attachmentBatchId;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getIsReasonable() {
        return isReasonable;
    }

    public void setIsReasonable(String isReasonable) {
        this.isReasonable = isReasonable;
    }

    public String getOrganizerApprover() {
        return organizerApprover;
    }

    public void setOrganizerApprover(String organizerApprover) {
        this.organizerApprover = organizerApprover;
    }

    @Override
    public String getAppearDate() {
        return appearDate;
    }

    public void setAppearDate(String appearDate) {
        this.appearDate = appearDate;
    }

    public String getExistNet() {
        return existNet;
    }

    public void setExistNet(String existNet) {
        this.existNet = existNet;
    }

    @Override
    public String getRecure() {
        return recure;
    }

    @Override
    public void setRecure(String recure) {
        this.recure = recure;
    }

    public String getScences() {
        return scences;
    }

    public void setScences(String scences) {
        this.scences = scences;
    }

    public String getLastUpdatedName() {
        return lastUpdatedName;
    }

    public void setLastUpdatedName(String lastUpdatedName) {
        this.lastUpdatedName = lastUpdatedName;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getOldDocEDocId() {
        return oldDocEDocId;
    }

    public void setOldDocEDocId(String oldDocEDocId) {
        this.oldDocEDocId = oldDocEDocId;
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

    public String getDtsreasonAnalyse() {
        return dtsreasonAnalyse;
    }

    public void setDtsreasonAnalyse(String dtsreasonAnalyse) {
        this.dtsreasonAnalyse = dtsreasonAnalyse;
    }

    public String getDtsrecurrenceEdition() {
        return dtsrecurrenceEdition;
    }

    public void setDtsrecurrenceEdition(String dtsrecurrenceEdition) {
        this.dtsrecurrenceEdition = dtsrecurrenceEdition;
    }

    public String getRecurrenceEdition() {
        return recurrenceEdition;
    }

    public void setRecurrenceEdition(String recurrenceEdition) {
        this.recurrenceEdition = recurrenceEdition;
    }

    public String getManagerSureRemarks() {
        return managerSureRemarks;
    }

    public void setManagerSureRemarks(String managerSureRemarks) {
        this.managerSureRemarks = managerSureRemarks;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * Reads prodbNo, which is declared just below these methods; a field can be used anywhere in
     * the class body regardless of declaration order.
     */
    public String getProdbNo() {
        return prodbNo;
    }

    public void setProdbNo(String prodbNo) {
        this.prodbNo = prodbNo;
    }

    /**
     * Declared after its accessors, this is still an ordinary instance field: null until set, and
     * separate from prodbName and productbNO.
     */
    public String prodbNo;

    public String getQuesTel() {
        return quesTel;
    }

    public void setQuesTel(String quesTel) {
        this.quesTel = quesTel;
    }

    public void setQuesOutline(String quesOutline) {
        this.quesOutline = quesOutline;
    }


    public String getDtsquesId() {
        return dtsquesId;
    }

    public void setDtsquesId(String dtsquesId) {
        this.dtsquesId = dtsquesId;
    }

    public String getDtstestAdvice() {
        return dtstestAdvice;
    }

    public void setDtstestAdvice(String dtstestAdvice) {
        this.dtstestAdvice = dtstestAdvice;
    }

    public String getDtsquesStatus() {
        return dtsquesStatus;
    }

    public void setDtsquesStatus(String dtsquesStatus) {
        this.dtsquesStatus = dtsquesStatus;
    }

    public String getDtsrecurrenceOpinion() {
        return dtsrecurrenceOpinion;
    }

    public void setDtsrecurrenceOpinion(String dtsrecurrenceOpinion) {
        this.dtsrecurrenceOpinion = dtsrecurrenceOpinion;
    }

    public String getDtsdisposeOpinion() {
        return dtsdisposeOpinion;
    }

    public void setDtsdisposeOpinion(String dtsdisposeOpinion) {
        this.dtsdisposeOpinion = dtsdisposeOpinion;
    }

    public String getDtsupdatedName() {
        return dtsupdatedName;
    }

    public void setDtsupdatedName(String dtsupdatedName) {
        this.dtsupdatedName = dtsupdatedName;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public String getPsstNo() {
        return psstNo;
    }

    public void setPsstNo(String psstNo) {
        this.psstNo = psstNo;
    }

    public String getPsstName() {
        return psstName;
    }

    public void setPsstName(String psstName) {
        this.psstName = psstName;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    /**
     * Both accessors override IQuestionItem's, so problemScene is also reached through that type.
     */
    @Override
    public String getProblemScene() {
        return problemScene;
    }

    @Override
    public void setProblemScene(String problemScene) {
        this.problemScene = problemScene;
    }

    public String getSolveDate() {
        return solveDate;
    }

    public void setSolveDate(String solveDate) {
        this.solveDate = solveDate;
    }

    public String getBtnCreateAtt() {
        return btnCreateAtt;
    }

    public void setBtnCreateAtt(String btnCreateAtt) {
        this.btnCreateAtt = btnCreateAtt;
    }

    public String getApkAttachStatus() {
        return apkAttachStatus;
    }

    public void setApkAttachStatus(String apkAttachStatus) {
        this.apkAttachStatus = apkAttachStatus;
    }

    /**
     * taskflowid is a separate field from taskId further down, and setting one leaves the other
     * unchanged.
     */
    public String getTaskflowid() {
        return taskflowid;
    }

    public void setTaskflowid(String taskflowid) {
        this.taskflowid = taskflowid;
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

    public String getOrganizerRemarks() {
        return organizerRemarks;
    }

    public void setOrganizerRemarks(String organizerRemarks) {
        this.organizerRemarks = organizerRemarks;
    }

    public String getDtsexcelStatus() {
        return dtsexcelStatus;
    }

    public void setDtsexcelStatus(String dtsexcelStatus) {
        this.dtsexcelStatus = dtsexcelStatus;
    }

    public String getRecurrenceStatus() {
        return recurrenceStatus;
    }

    public void setRecurrenceStatus(String recurrenceStatus) {
        this.recurrenceStatus = recurrenceStatus;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getProductbName() {
        return productbName;
    }

    public void setProductbName(String productbName) {
        this.productbName = productbName;
    }

    public String getProdActivitybNo() {
        return prodActivitybNo;
    }

    public void setProdActivitybNo(String prodActivitybNo) {
        this.prodActivitybNo = prodActivitybNo;
    }

    public String getProductbNO() {
        return productbNO;
    }

    public void setProductbNO(String productbNO) {
        this.productbNO = productbNO;
    }

    /**
     * Lists only userAccount, quesId, brief, createdDate, tbdtsQuesNo and quesStatus; other
     * fields, including projectId and detail, are left out of the text.
     */
    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes: with userAccount "u1", quesId "42"
        // and the rest null, the result is IssueItem{userAccount='u1', quesId='42', brief='null',
        // createdDate='null', tbdtsQuesNo='null', quesStatus='null'}.
        return "IssueItem{" +
            "userAccount='" + userAccount + '\'' +
            ", quesId='" + quesId + '\'' +
            ", brief='" + brief + '\'' +
            ", createdDate='" + createdDate + '\'' +
            ", tbdtsQuesNo='" + tbdtsQuesNo + '\'' +
            ", quesStatus='" + quesStatus + '\'' +
            '}';
    }
}
