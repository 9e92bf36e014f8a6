package com.zenrimex.cloud;

import com.justalk.cloud.lemon.MtcD2;

/**
 * Singleton wrapper over the native MtcD2 action calls. Every method passes its arguments straight
 * through and returns the native result unchanged.
 */
public class DoodleEngine {
    public static DoodleEngine getInstance() {
        return DoodleEngineHolder.INSTANCE;
    }

    private DoodleEngine() {}

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call. JVM class initialisation
     * makes that single construction thread-safe.
     */
    public static final class DoodleEngineHolder {
        private static final DoodleEngine INSTANCE = new DoodleEngine();

        private DoodleEngineHolder() {}
    }


    /**
     * 创建动作
     *
     * @return 动作句柄
     */
    public long createAction() {
        return MtcD2.Mtc_D2CreateAction();
    }

    /**
     * 删除动作
     *
     * @param hAction 动作句柄
     */
    public void deleteAction(long hAction) {
        MtcD2.Mtc_D2DeleteAction(hAction);
    }

    /**
     * 写入参数
     *
     * @param hAction    动作句柄
     * @param actionParm 动作参数
     * @return 返回结果
     */
    public int setActionParms(long hAction, String actionParm) {
        return MtcD2.Mtc_D2SetActionParms(hAction, actionParm);
    }

    /**
     * 获取参数
     *
     * @param hAction 动作句柄
     * @return 动作参数
     */
    public String getActionParms(long hAction) {
        return MtcD2.Mtc_D2GetActionParms(hAction);
    }

    /**
     * 获取路径
     *
     * @param hAction 动作句柄
     * @return 路径
     */
    public String getActionPath(long hAction) {
        return MtcD2.Mtc_D2GetActionPath(hAction);
    }

    /**
     * 解析对象
     *
     * @param actionString 动作对象描述字符串
     * @return 动作句柄
     */
    public long parseAction(String actionString) {
        return MtcD2.Mtc_D2ParseAction(actionString);
    }

    /**
     * 序列化对象
     *
     * @param divPath path段描述
     * @return 动作描述字符串
     */
    public String printAction(long divPath) {
        return MtcD2.Mtc_D2PrintAction(divPath);
    }

    /**
     * 添加路径
     *
     * @param hAction 动作句柄
     * @param iType   类型
     * @param x       x 坐标
     * @param y       y 坐标
     * @return 结果
     */
    public int addActionPosition(long hAction, float x, float y, int iType) {
        // Arguments reach the native call in the order x, y, iType.
        return MtcD2.Mtc_D2AddActionPositionX(hAction, x, y, iType);
    }

}
