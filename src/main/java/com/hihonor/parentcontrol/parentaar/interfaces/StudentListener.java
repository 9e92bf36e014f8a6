package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;

import java.util.List;

/**
 * 学生列表数据同步结果和 服务器 推送的 学生列表 接口
 */
public interface StudentListener {
    /**
     * 收到服务器发送来的学生列表。
     *
     * @param list 学生列表
     */
    void onStudents(List<StudentInfo> list);

    /**
     * 发生异常时调用
     *
     * @param code 异常原因
     */
    void onError(int code);
}
