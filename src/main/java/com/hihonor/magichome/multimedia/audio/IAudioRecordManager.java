package com.hihonor.magichome.multimedia.audio;

import android.content.Context;

import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;

import java.util.function.Consumer;

/**
 * 录音外部统一调用接口
 *
 */
public interface IAudioRecordManager {
    /**
     * 检查是否有录音权限
     *
     * @param context 上下文实例
     * @return true--有录音权限,false--没录音权限
     */
    boolean checkRecordEnable(Context context);

    /**
     * 申请录音权限
     *
     * @param context 上下文实例
     * @param consumer 回调
     */
    void requestRecordPermission(Context context, java.util.function.Consumer<Boolean> consumer);

    /**
     * 设置录音参数
     *
     * @param config 参数项
     * @return true--设置成功，false--设置失败
     */
    boolean config(AudioRecordConfig config);

    /**
     * 开启录音
     *
     * @return true--开启成功，false--开启失败
     */
    boolean startRecord();

    /**
     * 结束录音
     *
     * @return true--结束成功，false--结束失败
     */
    boolean stopRecord();

    /**
     * 暂停录音
     *
     * @return true--暂停成功，false--暂停失败
     */
    boolean pauseRecord();

    /**
     * 继续录音
     *
     * @return true--继续成功，false--继续失败
     */
    boolean resumeRecord();

    /**
     * 获取录音文件地址
     *
     * @return 录音文件地址
     */
    String getFilePath();
}
