/*
 * Home list card that prompts sign-in. bind sets the login label, wires the label's click to
 * doLogin on the top activity, and registers layoutListener, which shrinks the subtitle and then
 * the text block's top margin one step per layout pass until the content fits. doLogin reports an
 * analytics event before handing off to LoginManager with a LoginCardVH$1 callback that handles
 * failures.
 */
package com.hihonor.magichome.home.vh;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhHomeLoginCardBinding;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.operation.Util.TemplateUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_home_login_card")
public class LoginCardVH extends LVH<LoginCardVH.ItemViewData> {
    private static final String TAG = "LoginCardVH";
    public final VhHomeLoginCardBinding binding;

    public LoginCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        LogUtil.logInfo(TAG, "bind: ");
        binding.tvLogin.setText(TemplateUtils.capitalizeFirst(getContext().getString(R.string.home_login)));
        binding.tvLogin.setOnClickListener(new SafeOnClickListener(this::onLoginClick));
        // The listener removes itself once the card fits or can shrink no further, so adding it on
        // each bind makes the fitting run again for the newly bound card.
        binding.llHomeLoginText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void onLoginClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        LogUtil.logInfo(TAG, "bind: login start");
        // Login starts from the activity on top of ActivityStackManager's stack, handed to doLogin
        // through KExt.ifPresent.
        KExt.ifPresent(ActivityStackManager.getInstance().getTopActivity(), this::doLogin);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void doLogin(Activity activity) {
        LogUtil.logInfo(TAG, "bind: login");
        // LinkedHashMap keeps insertion order, so eventTag is reported before eventDesc.
        LinkedHashMap<String, String> eventValue = new LinkedHashMap<>();
        eventValue.put("eventTag", "050000401");
        eventValue.put("eventDesc", "click_login_by_home_page");
        HAUtil.reportEvent880010101(eventValue);
        LoginManager.getInstance().doLogin(activity, new LoginCardVH$1(this));
    }

    // Shrinks the subtitle text, then the top margin, until the card content fits; stops listening once it does.
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Heights and margin are turned into dp so they can be compared with the dp limits
            // below.
            int textHeight = ScreenUtils.px2dip(LoginCardVH.this.getContext(), binding.llHomeLoginText.getHeight());
            int btnHeight = ScreenUtils.px2dip(LoginCardVH.this.getContext(),binding.homeLoginBtn.getHeight());
            // The cast needs llHomeLoginText to sit in a RelativeLayout; any other parent would
            // throw ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llHomeLoginText.getLayoutParams();
            int marginDp = ScreenUtils.px2dip(LoginCardVH.this.getContext(), layoutParams.topMargin);
            // Example: text 100, button 40, margin 30, plus 24 gives 194, above 164, so one shrink
            // step runs; each step changes the layout, which fires this listener again for the
            // next step.
            if ((textHeight + btnHeight + marginDp + 24 ) > 164) {
                int textSizeCurrentDp = ScreenUtils.px2dip(LoginCardVH.this.getContext(), binding.tvLoginSubtitle.getTextSize());
                // Font size goes down first, one dp per pass, until it reaches 10; only then does
                // the top margin shrink, one dp per pass, down to 24.
                if (textSizeCurrentDp > 10) {
                    textSizeCurrentDp -= 1;
                    LogUtil.logInfo(TAG, "onGlobalLayout change textSize to " + textSizeCurrentDp);
                    binding.tvLoginSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeCurrentDp);
                } else if (marginDp > 24) {
                    marginDp -= 1;
                    LogUtil.logInfo(TAG, "onGlobalLayout change topMargin to " + marginDp);
                    layoutParams.topMargin = ScreenUtils.dip2px(LoginCardVH.this.getContext(), marginDp);
                    binding.llHomeLoginText.setLayoutParams(layoutParams);
                } else {
                    // Neither size can shrink further, so the listener stops even if the content
                    // still overflows.
                    LogUtil.logInfo(TAG, "onGlobalLayout change removeOnGlobalLayoutListener");
                    binding.llHomeLoginText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            } else {
                LogUtil.logInfo(TAG, "onGlobalLayout removeOnGlobalLayoutListener");
                binding.llHomeLoginText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    @Unique
    public static class ItemViewData extends SimpleLItemData {
    }
}
