/*
 * Gives data-binding activities a common base. initView inflates the layout returned by getResId
 * through DataBindingUtil and keeps the generated binding in a public field. Clicks only pass
 * through instrumentation enter and exit hooks.
 */
package com.hihonor.magichome.activity.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.activity.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseMvvmActivity<T extends ViewDataBinding>
        extends BaseActivity implements View.OnClickListener {
    /**
     * binding instance
     */
    public T binding = null;
    
    /**
     * init data
     */
    @Override
    public void initData() {

    }

    /**
     * init view
     */
    @Override
    public void initView() {
        int resId = getResId();
        // A resId of -1 means no layout, so binding stays null and subclasses must check it before
        // use.
        if (resId != -1) {
            binding = DataBindingUtil.setContentView(this, resId);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
