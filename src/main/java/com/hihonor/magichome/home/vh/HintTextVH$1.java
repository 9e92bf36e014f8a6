/*
 * A clickable span that, on tap, reports a click event and asks ARouter to open the /HomePage/main
 * route with /main/find passed as its main_sub_page_path extra, starting from whatever the public
 * context field holds at that moment.
 */
package com.hihonor.magichome.home.vh;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.utils.HAUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HintTextVH$1 extends ClickableSpan {
    public Context context;

    @Override
    public void onClick(@NonNull View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget);
        HAUtil.reportViewClickWithName(
            "010001015", "gotoDiscover","");
        ARouter.getInstance()
            .build("/HomePage/main")
            .withString("main_sub_page_path", "/main/find")
            .navigation(context);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the link color and an underline; the underline is then turned off so the
        // link stands out by color alone.
        ds.setUnderlineText(false);
    }
}
