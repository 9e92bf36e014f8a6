package com.hihonor.magichome.app_api.operation;

import android.view.View;

import com.melmerix.aroute_extension.service.IService;

/**
 * 对外提供卡片相关接口
 */
public interface IOperationService extends IService {

    /**
     * 获取AIS运营卡片的曝光次数
     *
     * @param floorId   楼层ID参数。
     * @param floorType 楼层类型ID
     * @return 曝光次数
     */
    int getCardExposureNum(String floorId, int floorType);


    /**
     * 获取AIS运营卡片的点击次数
     *
     * @param floorId   楼层ID参数。
     * @param floorType 楼层类型ID
     * @return 点击次数
     */
    int getCardClickNum(String floorId, int floorType);

    /**
     * 更新AIS运营卡片的曝光次数
     *
     * @param floorId    楼层ID参数。
     * @param floorType  楼层类型ID
     * @param exposueNum 曝光次数
     */
    void updateCardExposureNum(String floorId, int floorType, int exposueNum);

    /**
     * 更新AIS运营卡片点击次数
     *
     * @param floorId  楼层ID参数。
     * @param floorType  楼层类型ID
     * @param clickNum 点击次数
     */
    void updateCardClickNum(String floorId, int floorType, int clickNum);

    /**
     * 判断该卡片运营信息是否与本地缓存的运营信息相匹配
     *
     * @param cycle 运营老化周期类型
     * @return 是否匹配
     */
    boolean isFloorMatchedCycle(String cycle);

    /**
     * 获得用户是否点击运营卡片
     *
     * @return true ，用户已点击
     */
    boolean isFloorCardClicked();

    /**
     * 设置用户是否点击运营卡片
     *
     * @param isClicked true，用户已点击
     */
    void setFloorCardClicked(boolean isClicked);

    /**
     * 当移动端对该运营卡片触发删除操作时，触发该方法
     *
     * @param view 被删除的卡片视图
     */
    void onCardDelete(View view);

}
