package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * Reports whether creating a family member succeeded, along with the returned ID.
 */
public interface CreateFamilyMemberInterface {
    /**
     * 添加创建成员回调接口
     *
     * @param isSuccess 是否成功
     * @param familyID  创建成员传回的ID
     */
    void onResult(boolean isSuccess, String familyID);
}
