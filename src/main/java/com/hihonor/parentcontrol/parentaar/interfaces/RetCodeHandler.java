package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * 结果类回调
 */
public interface RetCodeHandler {
    /**
     * 针对结果回调
     * @param result 结果码
     * @return 表示是否已经处理过了
     */
    boolean onCodeResult(int result);

    /**
     * 针对Id和result的回调
     * @param result 结果码
     * @param familyId familyId
     * @param accountId accountId
     * @return 表示是否已经处理过了
     */
    boolean onCodeWithIds(int result, String familyId, String accountId);

    /**
     * 针对结果回调
     * @param result 结果码
     * @return 表示是否已经处理过了
     */
    boolean onCodeCheck(int result);

}
