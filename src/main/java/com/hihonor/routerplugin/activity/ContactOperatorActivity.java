package com.hihonor.routerplugin.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.routerplugin.R;

/**
 * Tells the user to ask the broadband operator for the account and password the router needs.
 */
public class ContactOperatorActivity extends HiLinkBaseActivity {
    @Override
    public void initComplete() {
    }

    @Override
    public void initView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.router_contact_operator_title);
        root.addView(title);
        TextView tip = new TextView(this);
        tip.setText(R.string.router_contact_operator_tip);
        root.addView(tip);
        setContentView(root);
    }
}
