/*
 * Base activity whose onCreate runs setLayoutView, initView and initData in that order, so the
 * layout exists before views are looked up. initView makes the title back button finish the
 * activity.
 */
package com.hihonor.crowdtestsdk.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.crowdtestsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public abstract class BaseViewTitleActivity extends BaseActivity {
    public ImageView ivBack; // title back

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.title_bar_back);
        // Layouts without a title_bar_back view simply get no back handler.
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Empty hook for subclasses, run after initView.
     */
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView();
        initView();
        initData();
    }

    /**
     * override this method to set layout, which must be the first step in method onCreate
     */
    public abstract void setLayoutView();
}
