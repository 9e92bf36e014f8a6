/*
 * Response body for a user's bound students: Gson fills the users array into StudentInfo entries,
 * and addStudentInfo can append more by hand. toDataMaskString builds a log string covering every
 * entry and, as a side effect, logs each entry's user type through logUserType.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户下所有绑定学生时，服务器返回的响应数据。
 */
public class ResposeBindStudentInfoPdu extends BaseResponsePdu {
    @Expose
    @SerializedName("users")
    private List<StudentInfo> mStudentInfoList;

    /**
     * Null entries are logged and dropped; the list is created on first add, so it is non-null
     * only after an add or a parsed users key.
     */
    public void addStudentInfo(StudentInfo info) {
        if (info == null) {
            Logger2.error("BindRequestAgent", "addStudentInfo -> studentInfo is null");
            return;
        }
        if (mStudentInfoList == null) {
            mStudentInfoList = new ArrayList<StudentInfo>();
        }
        mStudentInfoList.add(info);
    }

    public List<StudentInfo> getStudentInfoList() {
        return mStudentInfoList;
    }

    public void setStudentInfoList(List<StudentInfo> list) {
        mStudentInfoList = list;
    }

    /**
     * 输出各学生信息的日志字符串，并记录用户类型
     *
     * @return String 日志信息
     */
    @Override
    public String toDataMaskString() {
        // A null list yields "users: "; two entries yield users: StudentInfo0 { a }, StudentInfo1
        // { b }, with a trailing comma and space.
        StringBuilder builder = new StringBuilder();
        if (mStudentInfoList != null) {
            StudentInfo studentInfo;
            for (int i = 0; i < mStudentInfoList.size(); i++) {
                studentInfo = mStudentInfoList.get(i);
                builder.append("StudentInfo" + i + " { ");
                builder.append(studentInfo.toString());
                builder.append(" }, ");
                logUserType(studentInfo);
            }
        }
        return "users: " + builder.toString();
    }

    // statusKey 的第6位表示绑定时的使用者类型
    private void logUserType(StudentInfo info) {
        if (info.getExtendInfo() != null) {
            String statusKey = info.getExtendInfo().getStatusKey();
            // Only keys of seven or more characters are read, although index 5 alone would need
            // six; for example "abcde1x" gives the substring "1", hence type 1, while digits other
            // than 0 or 1 log nothing.
            if (!TextUtils.isEmpty(statusKey) && statusKey.length() > 6) {
                int type = Integer.valueOf(statusKey.substring(5, 6));
                if (type == 0) {
                    Logger2.info("BindRequestAgent", "requestMembers -> 绑定时老人使用");
                } else if (type == 1) {
                    Logger2.info("BindRequestAgent", "requestMembers -> 绑定时孩子使用");
                }
            }
        }
    }
}
