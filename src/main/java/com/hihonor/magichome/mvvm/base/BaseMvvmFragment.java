package com.hihonor.magichome.mvvm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.utils.LogUtil;

/**
 * 数据绑定页面：创建布局绑定、解析宿主 Intent 得到页面参数、取得 ViewModel 并绑定，然后 initView、initData
 *
 * @param <VM> 页面 ViewModel
 * @param <B> 布局绑定
 * @param <P> 页面参数
 */
public abstract class BaseMvvmFragment<VM extends AbsViewModel, B extends ViewDataBinding, P extends BaseParams>
        extends Fragment {
    public B binding;
    public VM viewModel;
    public P params;

    public abstract String getLogTag();

    public abstract Class<VM> getViewModelClass();

    public abstract P createParams();

    public abstract int getResId();

    public void initView() {
    }

    public void initData() {
    }

    public void bindData(B binding, VM viewModel) {
    }

    /**
     * 把 ViewModel 交给布局绑定，默认交给 bindData
     */
    public void bindViewModel(B binding, VM viewModel) {
        bindData(binding, viewModel);
    }

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public P getParams() {
        return params;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getResId(), container, false);
        if (binding == null) {
            LogUtil.logWarn(getLogTag(), "layout is not a data binding layout");
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        params = createParams();
        if (params != null) {
            params.setIntent(requireActivity().getIntent());
            params.setArguments(getArguments());
            params.parseIntent();
        }
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        bindViewModel(binding, viewModel);
        initView();
        initData();
    }
}
