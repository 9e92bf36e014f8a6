/*
 * Shows one instruction passed in the launching Intent: its classification and theme as plain
 * text, and its content as HTML rendered into a TextView. initData fills the views that initView
 * looks up, so initView has to run first. Images in the HTML get a URLDrawable from
 * URLImageGetter. That drawable draws only when its bitmap is set, and nothing in this file sets
 * it. The lifecycle overrides wrap each super call with NBS tracing calls.
 */
package com.hihonor.crowdtestsdk.personal.about;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.home.BaseViewTitleActivity;
import com.hihonor.crowdtestsdk.personal.bean.InstructionItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * shows a single instruction
 */
@NBSInstrumented
public class InstructionShowActivity extends BaseViewTitleActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * instruction title type Tv
     */
    public TextView instructionTypeTv;

    /**
     * instruction theme Tv
     */
    public TextView instructionThemeTv;

    /**
     * instruction content Tv
     */
    public TextView instructionWebView;

    public ImageView titleBarImage;
    public TextView titleBarText;

    @Override
    public void setLayoutView() {
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_instruction_show_ry);
    }

    @Override
    public void initView() {
        super.initView();
        instructionTypeTv = findViewById(R.id.instruction_show_type_tv);
        instructionThemeTv = findViewById(R.id.instruction_show_theme_tv);
        instructionWebView = findViewById(R.id.personal_about_instruction_content);

        titleBarImage = this.findViewById(R.id.title_bar_image);
        titleBarText = this.findViewById(R.id.title_bar_text);
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the title bar first, using the views that initView found.
        initTitleLayout();
        InstructionItem instructionItem = null;
        try {
            // getParcelableExtra returns null when the extra is missing. A failed cast or unparcel
            // is caught. In either case the item stays null and the views keep their layout
            // defaults.
            instructionItem = (InstructionItem) getIntent().getParcelableExtra("instructionItem");
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL",
                    "[InstructionShowActivity.getData]Exception: " + e);
        }
        if (instructionItem != null) {
            instructionTypeTv.setText(instructionItem.getInstructionClassifyStr());
            instructionThemeTv.setText(instructionItem.getInstructionTheme());

            // Each img tag in the content asks this getter for its drawable.
            URLImageGetter urlImageGetter = new URLImageGetter(instructionWebView);

            Spanned spanned = null;
            // The overload with flags exists from API 24 on; FROM_HTML_MODE_COMPACT puts single
            // line breaks between block elements, and older releases use the overload without
            // flags.
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(instructionItem.getInstructionContent(),
                        Html.FROM_HTML_MODE_COMPACT, urlImageGetter, null);
            } else {
                spanned = Html.fromHtml(instructionItem.getInstructionContent(),
                        urlImageGetter, null);
            }
            instructionWebView.setText(spanned);
            instructionWebView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // This replaces the scrolling method set just above, so only LinkMovementMethod stays
            // installed. Because it extends ScrollingMovementMethod, it still scrolls the text,
            // and it also makes links tappable.
            instructionWebView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void initTitleLayout() {
        titleBarImage.setImageResource(R.drawable.titlebar_personal_instruction);
        titleBarText.setText(R.string.text_user_manual_title);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup is timed, and the end marker is
        // recorded after it.
        NBSTraceEngine.startTracing(InstructionShowActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InstructionShowActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InstructionShowActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Marks the activity as started for the NBS state monitor before the base onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(InstructionShowActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InstructionShowActivity.class.getName());
        super.onStop();
    }

    /**
     * Keeps the target TextView, but getDrawable uses neither that view nor the source URL and
     * returns a new empty drawable for every image.
     */
    public class URLImageGetter implements Html.ImageGetter {

        public TextView textView;

        public URLImageGetter(TextView textView) {
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            return new URLDrawable();
        }
    }

    /**
     * Draws bitmap at the top-left using the drawable's own paint, and draws nothing while bitmap
     * is null. Its bounds keep their default here, so the image span takes up no space.
     */
    public class URLDrawable extends BitmapDrawable {
        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
