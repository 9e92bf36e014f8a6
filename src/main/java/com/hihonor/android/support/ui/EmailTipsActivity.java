/*
 * Builds the e-mail support screen: onCreate reads the support address and a comma-separated
 * language list from CoreManager, and falls back to a resource address or to English when either
 * is missing. It formats both into one tip string and turns the address into a blue, bold,
 * tappable span that opens a chooser for a mailto intent. getSupportLanguage maps the raw list to
 * localized names. The other overrides wrap the base lifecycle, touch and key calls with
 * instrumentation calls around super.
 */
package com.hihonor.android.support.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Shows the online e-mail address and the languages supported by e-mail service.
 */
@NBSInstrumented
public class EmailTipsActivity extends BaseActivity {
    /**
     * Log tag, used when no app can take the mailto intent.
     */
    private static final String TAG = "EmailTipsActivity";

    /**
     * Address shown in the tip and used by the span; onCreate replaces a null or empty value with
     * default_online_url before either use, so the span code can call length() on it.
     */
    private String onlineUrl;
    private String emailSupportLanguage;

    @Override
    public void setChildVisibility(int vis) {
        // Shows or hides the whole tips container for the base class.
        findViewById(R.id.email_tips).setVisibility(vis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        onlineUrl = CoreManager.getOnlineUrl();
        emailSupportLanguage = CoreManager.getEmailSupportLanguage();
        setContentView(R.layout.activity_email_tips);
        setTopBarTitle(getString(R.string.support_online_email));
        HwTextView textView = findViewById(R.id.email);
        SpannableStringBuilder contentTextSbs = new SpannableStringBuilder();

        if (onlineUrl == null || onlineUrl.isEmpty()) {
            onlineUrl = getString(R.string.default_online_url);
        }

        // getSupportLanguage returns empty only for null or empty input; then the plain word
        // English is used, not the localized label.
        String supportLanguage = getSupportLanguage(this.emailSupportLanguage);
        if (supportLanguage == null || supportLanguage.isEmpty()) {
            supportLanguage = "English";
        }
        // The address is the first format argument and the language list the second; the span
        // range below relies on the address appearing verbatim in this result.
        String countrys = getResources().getString(R.string.support_email_tips, onlineUrl, supportLanguage);

        contentTextSbs.append(countrys);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);

                // onlineUrl is read at click time, so this is the value after the fallback above.
                Uri uri = Uri.parse("mailto:" + onlineUrl);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_EMAIL, onlineUrl);

                // With no mail app installed the failure is logged and the tap does nothing else.
                try {
                    startActivity(Intent.createChooser(intent, "选择邮箱"));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No Activity found to handle Intent { act=android.intent.action.SENDTO }");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        int start = countrys.indexOf(onlineUrl);

        int end = start + onlineUrl.length();
        // Text inserted at start would join the clickable range; the colour and bold spans below
        // cover the same range but do not extend.
        contentTextSbs.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        contentTextSbs.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.magic_functional_blue)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗效果
        contentTextSbs.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //能够实现点击事件
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set above is what lets the ClickableSpan receive taps.
        textView.setText(contentTextSbs);
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This screen has no result list, so there is nothing to update.
     */
    @Override
    public void viewUpdate(List resultList, Class innerActivityType) {

    }

    //获取支持的语言
    private String getSupportLanguage(String sameServerCountry) {
        // Null or empty input yields an empty string, which the caller replaces.
        if (sameServerCountry == null || sameServerCountry.isEmpty()) {
            return "";
        }
        // Split on commas only, with no trimming and case-sensitive matching, so " German" or
        // "german" match no case and are dropped.
        String[] countrys = sameServerCountry.split(",");
        StringBuffer countrysString = new StringBuffer();
        // Each known name appends its localized label plus a comma; unknown names are skipped and
        // repeated names are appended again.
        for (String country : countrys) {
            switch (country) {
                case "France" :
                    countrysString.append(getString(R.string.support_language_France) + ",");
                    break;
                case "Czech" :
                    countrysString.append(getString(R.string.support_language_Czech) + ",");
                    break;
                case "Arabic" :
                    countrysString.append(getString(R.string.support_language_Arabic) + ",");
                    break;
                case "Romanian" :
                    countrysString.append(getString(R.string.support_language_Romanian) + ",");
                    break;
                case "German" :
                    countrysString.append(getString(R.string.support_language_German) + ",");
                    break;
                case "Turkish" :
                    countrysString.append(getString(R.string.support_language_Turkish) + ",");
                    break;
                case "Russian" :
                    countrysString.append(getString(R.string.support_language_Russian) + ",");
                    break;
                case "Hungarian" :
                    countrysString.append(getString(R.string.support_language_Hungarian) + ",");
                    break;
                case "Spanish" :
                    countrysString.append(getString(R.string.support_language_Spanish) + ",");
                    break;
                case "Italian" :
                    countrysString.append(getString(R.string.support_language_Italian) + ",");
                    break;
                case "Malaysia" :
                    countrysString.append(getString(R.string.support_language_Malaysia) + ",");
                    break;
                case "English" :
                    countrysString.append(getString(R.string.support_language_English) + ",");
                    break;
                case "Serbian" :
                    countrysString.append(getString(R.string.support_language_Serbian) + ",");
                    break;
                case "Finnish" :
                    countrysString.append(getString(R.string.support_language_Finnish) + ",");
                    break;
                case "Chinese" :
                    countrysString.append(getString(R.string.support_language_Chinese) + ",");
                    break;
                default:
                    break;
            }
        }
        // If no token matched, English is used, so the builder is never empty at the substring
        // below.
        if (countrysString.toString().isEmpty()) {
            countrysString.append(getString(R.string.support_language_English) + ",");
        }
        // Drops the trailing comma; e.g. "France,Foo,German" gives the France label, a comma and
        // the German label.
        return countrysString.toString().substring(0, countrysString.length() - 1);
    }

    /**
     * Each lifecycle override here only brackets the super call with instrumentation begin and end
     * calls; keep super between them.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Records the stop before delegating; there is no end call here.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the gesture, then lets normal dispatch decide the return value.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then delegates unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
