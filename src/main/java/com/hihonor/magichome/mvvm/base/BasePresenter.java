package com.hihonor.magichome.mvvm.base;

import android.view.View;

/**
 * 数据绑定布局的点击处理
 */
public abstract class BasePresenter implements View.OnClickListener {
}
