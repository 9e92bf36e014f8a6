/*
 * Shows a partner's logo and the device types it supports. initData passes the params to the view
 * model. initView adds the range texts, then observes the view model's refreshed flag and loads
 * the logo with rounded corners once the flag is true. Range texts come from the description list
 * in the params when it has entries; otherwise a single text is chosen by matching the device name
 * against Chinese versions of four support strings.
 */
package com.hihonor.magichome.thirdplatforms.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FragmentDetailRangeBinding;
import com.hihonor.magichome.mvvm.base.BaseMvvmFragment;
import com.hihonor.magichome.thirdplatforms.params.DetailRangeParams;
import com.hihonor.magichome.thirdplatforms.viewmodel.DetailRangeViewModel;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Locale;

public class DetailRangeFragment extends BaseMvvmFragment<DetailRangeViewModel, FragmentDetailRangeBinding,
        DetailRangeParams> {

    /**
     * 固定tag
     *
     * @return fragment名称
     */
    @Override
    public String getLogTag() {
        return "CloudConTag_DetailRangeFragment";
    }

    @Override
    public Class<DetailRangeViewModel> getViewModelClass() {
        return DetailRangeViewModel.class;
    }

    @Override
    public DetailRangeParams createParams() {
        return new DetailRangeParams();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_detail_range;
    }


    @Override
    public void bindViewModel(FragmentDetailRangeBinding baseDataBinding,
            final DetailRangeViewModel detailWaringViewModel) {
        // Calls the base binding first, then sets the data only when both arguments are present.
        super.bindViewModel(baseDataBinding, detailWaringViewModel);
        if (baseDataBinding == null || detailWaringViewModel == null) {
            return;
        }
        // 对于在xml中加载的params和viewModel设置到binding中
        baseDataBinding.setData(detailWaringViewModel.getData());
    }

    @Override
    public void initData() {
        // 将自己的params回传给viewModel
        getViewModel().setParams(getParams());
    }

    @Override
    public void initView() {
        if (getBinding() == null) {
            return;
        }
        addRangeViews(); //设置适应范围

        ((DetailRangeViewModel.DetailRangeData) getViewModel().getData()).getRefreshed()
                .observe(this, this::loadDetailImage);
    }

    public final void loadDetailImage(Boolean aBoolean) {
        // A null value only logs, and false leaves the image unchanged.
        if (aBoolean == null) {
            LogUtil.logInfo(getLogTag(), "aBoolean is null");
            return;
        }
        if (aBoolean) {
            LogUtil.logInfo(getLogTag(), "lord img");
            // RoundedCorners(20) rounds the logo with a 20-pixel corner radius.
            Glide.with(this)
                    .load(getParams().getAppLogo())
                    .transform(new RoundedCorners(20))
                    .into(getBinding().detailRangeImg);
        }
    }

    public final void addRangeViews() {
        // Without an activity or params, no views are added.
        if (getActivity() == null || getParams() == null) {
            return;
        }
        List<String> deviceDescirption = getParams().getDescription();
        LogUtil.logInfo(getLogTag(), "description size is = " + ArrayUtils.sizeOf(deviceDescirption));
        // Each description becomes its own 14sp secondary-colored text view appended to the
        // electricSupport container.
        if (!ArrayUtils.isEmptyCollection(deviceDescirption)) {
            for (String description : deviceDescirption) {
                TextView newtextview = new HwTextView(getActivity());
                newtextview.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
                newtextview.setTextSize(14);
                ViewUtils.setText(newtextview, description);
                getBinding().electricSupport.addView(newtextview);
            }
        } else {
            // 描述信息切换
            Configuration config = getResources().getConfiguration(); // 获取设置对象
            // The first current locale is kept so it can be put back after the lookup.
            LocaleList locales = config.getLocales();
            Locale locale = null;
            if (locales != null) {
                locale = locales.get(0);
            }

            config.setLocale(Locale.CHINESE); // 中文
            // A context built with the Chinese locale yields Chinese texts for the four support
            // strings, so the device name can be matched whatever the system language is.
            Context context1 = getActivity().createConfigurationContext(config);
            String electricWaterSupport = context1.getString(R.string.electric_water_support, 1);
            String airConditionerSupport = context1.getString(R.string.air_conditioner_support, 1);
            String samrtFanSupport = context1.getString(R.string.samrt_fan_support, 1);
            String washMachineSupport = context1.getString(R.string.wash_machine_support, 1);
            String devName = getParams().getDevName();
            TextView txtView = new HwTextView(getActivity());
            txtView.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
            txtView.setTextSize(14);
            // An empty device name still adds the text view, just with no text.
            if (!StringUtil.isNullOrEmpty(devName)) {
                // 查询后，选择对应产品的描述信息
                if (devName.contains("美的")) {
                    // The fixed prefix is stripped and the first string containing the rest wins;
                    // the shown text comes from getString in the current locale. A name equal to
                    // the prefix becomes empty, and since every string contains the empty string,
                    // the electric water text is chosen.
                    devName = devName.replace("美的", "");
                }
                if (electricWaterSupport.contains(devName)) {
                    ViewUtils.setText(txtView, getString(R.string.electric_water_support, 1));
                } else if (airConditionerSupport.contains(devName)) {
                    ViewUtils.setText(txtView, getString(R.string.air_conditioner_support, 1));
                } else if (samrtFanSupport.contains(devName)) {
                    ViewUtils.setText(txtView, getString(R.string.samrt_fan_support, 1));
                } else if (washMachineSupport.contains(devName)) {
                    ViewUtils.setText(txtView, getString(R.string.wash_machine_support, 1));
                } else {
                    LogUtil.logInfo(getLogTag(), "The device cloud description not found");
                }
            }
            getBinding().electricSupport.addView(txtView);
            // Only the configuration's locale is reset; the text view has already been added by
            // then.
            if (locale != null) {
                // 还原
                config.setLocale(locale); // 系统语言
            }
        }
    }
}
