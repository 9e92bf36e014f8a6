package com.hihonor.parentcontrol.parentaar.interfaces;

import android.content.Context;

/**
 * Answer of a student lookup from a binding QR code: the student's ids and profile, or an error.
 */
public interface IOnGetStudentUsrId {
    void onError(int errorCode);

    void onGetUsrId(Context context, String familyId, String usrId, String imId, String deviceId, String eduId,
            String nickName, String nickNameE, String portraitE, String deviceName);
}
