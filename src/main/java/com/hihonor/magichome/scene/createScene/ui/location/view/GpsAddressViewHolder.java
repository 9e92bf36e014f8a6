/*
 * Shows one address row with a radio button, a title and a subtitle, and turns taps into a
 * selection in the screen's GpsFragmentViewModel. bind copies an AddressInfo's address, subAddress
 * and selected flag into the views. It also attaches listeners that capture that item. The radio
 * button and the whole row both run the same steps: flag loading, then hand the item to
 * selectAddress. The view model comes from getCommonParams, which the adapter must fill with a
 * GpsFragmentViewModel.
 */
package com.hihonor.magichome.scene.createScene.ui.location.view;

import android.view.View;
import android.widget.TextView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.location.model.AddressInfo;
import com.hihonor.magichome.scene.createScene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 用于显示位置地址项的视图持有者
 * 显示带有标题、副标题和选择状态指示器的地址信息
 * 通过LVH注解与RecyclerView适配器系统集成
 */
@LVHImpl(layoutIdStr = "view_scene_gps_address_item")
@NBSInstrumented
public class GpsAddressViewHolder extends LVH<AddressInfo> {
    // 单选按钮，用于显示和切换地址选择状态
    public HwRadioButton radioButton;
    
    // 主地址标题文本
    public TextView titleText;
    
    // 次要地址信息文本
    public TextView subTitleText;

    /**
     * 使用视图引用和组件初始化地址视图持有者的构造函数
     *
     * @param itemView 地址项的根视图
     */
    public GpsAddressViewHolder(@NotNull View itemView) {
        super(itemView);
        // These ids must exist in the inflated row layout, or findViewById returns null and bind
        // fails on first use.
        radioButton = itemView.findViewById(R.id.rb_select);
        titleText = itemView.findViewById(R.id.title_text);
        subTitleText = itemView.findViewById(R.id.subTitle_text);
    }

    /**
     * 将地址信息绑定到视图组件
     * 使用地址信息更新文本显示和单选按钮状态，并设置点击监听器
     *
     * @param address 要显示的地址信息
     */
    @Override
    public void bind(@NotNull AddressInfo address) {
        super.bind(address);
        radioButton.setChecked(address.selected);
        // Listeners are replaced on every bind, so a recycled holder always acts on the item it
        // shows now, not an earlier one.
        radioButton.setOnClickListener((view) -> onRadioClick(address,view));
        titleText.setText(address.address);
        subTitleText.setText(address.subAddress);
        itemView.setOnClickListener((view) -> onItemClick(address,view));
    }

    
    /**
     * 处理单选按钮点击，选择地址
     * 用新选择更新ViewModel
     *
     * @param address 要选择的地址
     * @param view 被点击的视图
     */
    public final void onRadioClick(AddressInfo address,View view) {

        // The cast throws ClassCastException if the common params are not a GpsFragmentViewModel.
        // postValue delivers true to the loadingLiveData observers later, on the main thread,
        // while selectAddress runs at once within this call.
        NBSActionInstrumentation.onClickEventEnter(view);

        // 更新 viewModel
        ((GpsFragmentViewModel) getCommonParams()).loadingLiveData.postValue(true);
        ((GpsFragmentViewModel) getCommonParams()).selectAddress(address);

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 处理点击事件在整个地址项上
     * 为整个项目提供与单选按钮点击相同的行为
     *
     * @param address 被点击的地址
     * @param view 被点击的视图
     */
    public final void onItemClick(AddressInfo address,View view) {

        NBSActionInstrumentation.onClickEventEnter(view);

        // 更新 viewModel
        ((GpsFragmentViewModel) getCommonParams()).loadingLiveData.postValue(true);
        ((GpsFragmentViewModel) getCommonParams()).selectAddress(address);

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 当视图附加到窗口时的生命周期方法
     */
    @Override
    public void onViewAttachedFromWindow() {
        // These four lifecycle hooks only forward to LVH and add no behavior of their own.
        super.onViewAttachedFromWindow();
    }

    /**
     * 当视图从窗口分离时的生命周期方法
     */
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
    }

    /**
     * 当视图被回收时的生命周期方法
     */
    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
    }

    /**
     * 取消绑定视图组件
     */
    @Override
    public void unbind() {
        super.unbind();
    }
}
