package com.melmerix.lrvadapter

/**
 *
 * ## LItemDataPresenter
 * [LItemData]的管理类
 * 实现提高[LAdapter]适配更多的数据结构，
 *
 */
interface LItemDataPresenter {
    /**
     * 用于获取当前[LAdapter]内部持有的数据，
     * 禁止修改[data]实例内的值
     */
    fun getData(): List<LItemData>

    /**
     * 用于获取当前[LItemData]的数量
     */
    fun getItemCount(): Int

    /**
     * 获取指定位置的对象
     */
    fun getItem(position: Int): LItemData

    /**
     * 按照[mode]更新所有数据
     * 默认[UpdateDataMode.PartUpdate]
     * 该方法依赖DiffUtil,请保证[LItemData]正确实现
     */
    fun updateData(newData: List<LItemData>?, mode: UpdateDataMode = UpdateDataMode.PartUpdate)

    /**
     * 获取指定位置的对象，但对象是原始对象，未被封装
     */
    fun getItemOrNull(position: Int): LItemData?

    /**
     * 设置列表视图新的数据，按照[mode]处理刷新,该方法不会对数据集进行clear()与addAll()
     * 自己确保自己在做什么，理解[mode]处更新动画与刷新流程
     */
    fun replaceData(newData: List<LItemData>?, mode: UpdateDataMode = UpdateDataMode.PartUpdate)

    /**
     * 获取快照数据
     */
    fun getSnapshotData(): List<LItemData>?

    /**
     * 请求绑定列表持有者[LAdapter],请保证调用此方法时，参数[adapter]是在起适配列表上正确的指定对象
     */
    fun attachAdapter(adapter: LAdapter?)

}
