/*
 * Builds a static help screen that explains concentration detection. initView reads the cached
 * account ids and fills a grid of behaviour pictures whose length depends on whether the bound
 * account supports concentration. It then sets numbered action and precaution texts and highlights
 * a title inside two HTML-formatted support paragraphs. The grid's column count comes from screen
 * orientation when the grid is created and is reapplied on configuration changes. Lifecycle, touch
 * and key callbacks report to NBS instrumentation around the superclass call.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.ConcentrationInfoAdapter;
import com.hihonor.parentcontrol.parentaar.ui.view.SpacingItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.bean.ConcentrationItem;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 专注度的说明
 *
 */
@NBSInstrumented
public class ConcentrationInfoActivity extends PresenterBaseActivity {
    /**
     * Fraction passed to the fifth precaution text; percentFormat turns it into a whole
     * percentage, so 0.05 becomes "5%" in an English locale.
     */
    private static final double FIVE_PERCENT = 0.05;

    /**
     * Last column count computed by getSpanCount: 3 in landscape, 2 in any other orientation.
     */
    private int spanCount;

    /**
     * Cached account id read in initView; initImageList needs it, together with imId, to be set
     * before it runs the support check.
     */
    protected String userId;

    protected String imId;

    private HwScrollView scrollView;

    private HwRecyclerView recyclerView;

    /**
     * Percent formatter for the default locale at construction time; it rounds to whole percents.
     */
    private NumberFormat percentFormat = NumberFormat.getPercentInstance();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to the instrumentation agent first; the return value still comes from
        // normal superclass dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets the text on the view in both branches, adding a primary-colour span over [start, end)
     * only when the range is non-empty and ends before the last character. An empty title gives
     * start equal to end, so the text appears plain. For example, in a 20-character text a title
     * at 5..10 is coloured, but a title at 15..20 is not.
     */
    private void highlightText(HwTextView hwTextView, SpannableString spannableString, int start, int end) {
        if (start >= 0 && start < end && end < spannableString.toString().length()) {
            spannableString.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.magic_color_primary)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hwTextView.setText(spannableString);
        } else {
            // 若找不到对应的子字符串，则不加重
            hwTextView.setText(spannableString);
        }
    }

    @Override public void initView() {
        Logger2.info("ConcentrationInfoActivity", "onCreate");
        setContentView(R.layout.concentration_info);
        scrollView = findViewById(R.id.sv_info_record);
        bindHnBlurBasePattern(scrollView, 2);

        setTitle(R.string.face_feature_desc);
        View frameContent = findViewById(R.id.frame_content);
        // Both ids must be read before initImageList is called below, because it passes them to
        // the support check.
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        // 将帧布局的 topMargin 设置为 0
        HnBlurBasePattern.LayoutParams layoutParams2 = (HnBlurBasePattern.LayoutParams) frameContent.getLayoutParams();
        layoutParams2.topMargin = 0;

        initImageList();
        HwTextView concentrationAction1TV = findViewById(R.id.tv_concentration_action_1);
        // Each action and precaution string takes its position as the first argument, so the
        // values 1 to 4 here, and 1 to 5 below, number the entries.
        concentrationAction1TV.setText(getString(R.string.concentration_action_1, 1));
        HwTextView concentrationAction2TV = findViewById(R.id.tv_concentration_action_2);
        concentrationAction2TV.setText(getString(R.string.concentration_action_2, 2));
        HwTextView concentrationAction3TV = findViewById(R.id.tv_concentration_action_3);
        concentrationAction3TV.setText(getString(R.string.concentration_action_3, 3));
        HwTextView concentrationAction4TV = findViewById(R.id.tv_concentration_action_4);
        concentrationAction4TV.setText(getString(R.string.concentration_action_4, 4));

        HwTextView hwTextViewNetClass = findViewById(R.id.tv_concentration_support_net_class_info);
        String concentrationSupportNetClassInfo = getString(R.string.concentration_support_net_class_info);
        String concentrationNetClassTitle = getString(R.string.concentration_net_class_title);
        // The title is inserted through the format string and the result is parsed as HTML, so the
        // span indices below are searched in the rendered text, where tags are gone, not in the
        // raw resource string.
        CharSequence formattedNetClassText = Html.fromHtml(String.format(concentrationSupportNetClassInfo,
                1, concentrationNetClassTitle), Html.FROM_HTML_MODE_LEGACY);
        SpannableString spannableStringNetClass = new SpannableString(formattedNetClassText);

        HwTextView concentrationPrecautionsInfo1TV = findViewById(R.id.tv_concentration_precautions_info1);
        concentrationPrecautionsInfo1TV.setText(getString(R.string.concentration_precautions_info1,
                1));
        HwTextView concentrationPrecautionsInfo2TV = findViewById(R.id.tv_concentration_precautions_info2);
        concentrationPrecautionsInfo2TV.setText(getString(R.string.concentration_precautions_info2,
                2));
        HwTextView concentrationPrecautionsInfo3TV = findViewById(R.id.tv_concentration_precautions_info3);
        concentrationPrecautionsInfo3TV.setText(getString(R.string.concentration_precautions_info3,
                3));
        HwTextView concentrationPrecautionsInfo4TV = findViewById(R.id.tv_concentration_precautions_info4);
        concentrationPrecautionsInfo4TV.setText(getString(R.string.concentration_precautions_info4,
                4));
        HwTextView concentrationPrecautionsInfo5TV = findViewById(R.id.tv_concentration_precautions_info5);
        // Besides its number, the fifth precaution receives the formatted percentage, for example
        // "5%".
        concentrationPrecautionsInfo5TV.setText(getString(R.string.concentration_precautions_info5,
                5, percentFormat.format(FIVE_PERCENT)));


        // 找到子字符串的起始位置和结束位置
        int startIndexNetClass = formattedNetClassText.toString().indexOf(concentrationNetClassTitle);
        // When the title is missing, start is -1 and end becomes the title length minus 1; the -1
        // test below rejects that case before any span is set.
        int endIndexNetClass = startIndexNetClass + concentrationNetClassTitle.length();
        // 加亮子字符串
        if (startIndexNetClass != -1 && endIndexNetClass < formattedNetClassText.length()) {
            highlightText(hwTextViewNetClass, spannableStringNetClass, startIndexNetClass, endIndexNetClass);
        }

        HwTextView hwTextViewRecommendVideo = findViewById(R.id.tv_concentration_support_video_info);
        String concentrationSupportVideoInfo = getString(R.string.concentration_support_video_info);
        String concentrationVideoTitle = getString(R.string.concentration_video_title);
        // The video paragraph repeats the same steps with its own strings and the number 2.
        CharSequence formattedVideoText = Html.fromHtml(String.format(concentrationSupportVideoInfo,
                2, concentrationVideoTitle), Html.FROM_HTML_MODE_LEGACY);
        SpannableString spannableStringVideo = new SpannableString(formattedVideoText);
        // 找到子字符串的起始位置和结束位置
        int startIndexVideo = formattedVideoText.toString().indexOf(concentrationVideoTitle);
        int endIndexVideo = startIndexVideo + concentrationVideoTitle.length();
        // 加亮子字符串
        if (startIndexVideo != -1 && endIndexVideo < formattedVideoText.length()) {
            highlightText(hwTextViewRecommendVideo, spannableStringVideo, startIndexVideo, endIndexVideo);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Updates the existing grid in place instead of rebuilding the list. The null checks cover the
     * time before initImageList has run, and the cast holds only for the manager made by
     * createGridLayoutManager.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏发生变化
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(getSpanCount());
        }
    }

    /**
     * Both scroll directions return false, so the grid never scrolls by itself. The column count
     * is read at creation and later changed only by onConfigurationChanged.
     */
    private GridLayoutManager createGridLayoutManager() {
        return new GridLayoutManager(this, getSpanCount()) {
            @Override public boolean canScrollVertically() {
                return false;
            }

            @Override public boolean canScrollHorizontally() {
                return false;
            }
        };
    }

    /**
     * Stores the result in spanCount as well as returning it.
     */
    private int getSpanCount() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }
        return spanCount;
    }


    /**
     * The list holds 4 items, or 6 when the bound account supports concentration; the lower-head
     * and raise-head entries then go between leave-the-seat and yawn. With 6 items the grid has 3
     * rows in portrait (2 columns) and 2 rows in landscape (3 columns); with 4 items it has 2 rows
     * in both.
     */
    private void initImageList() {
        recyclerView = findViewById(R.id.rv_image);
        List<ConcentrationItem> itemList = new ArrayList<>();
        itemList.add(new ConcentrationItem(
                getString(R.string.concentration_look_around), R.drawable.concentration_look_around));
        itemList.add(new ConcentrationItem(
                getString(R.string.concentration_leave_the_seat), R.drawable.concentration_leave_the_seat));
        // Depends on userId and imId, which initView sets just before it calls this method.
        if (BindAccountDbHelper.getInstance().isConcentrationSupported(userId, imId)) {
            itemList.add(new ConcentrationItem(
                    getString(R.string.concentration_lower_the_head), R.drawable.concentration_lower_the_head));
            itemList.add(new ConcentrationItem(
                    getString(R.string.concentration_raise_the_head), R.drawable.concentration_raise_the_head));
        }
        itemList.add(new ConcentrationItem(
                getString(R.string.concentration_yawn), R.drawable.concentration_yawn));
        itemList.add(new ConcentrationItem(
                getString(R.string.concentration_doze_off), R.drawable.concentration_doze_off));
        ConcentrationInfoAdapter adapter = new ConcentrationInfoAdapter(itemList);

        getSpanCount();
        recyclerView.setLayoutManager(createGridLayoutManager());
        recyclerView.setAdapter(adapter);
        // 为 RecyclerView 设置间隔装饰器
        int spacing = (int) getResources().getDimension(
                R.dimen.magic_dimens_element_horizontal_middle_2);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported before the superclass handles the key, and the superclass
        // result is returned.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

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
        // Unlike the other lifecycle hooks, stop is recorded with a single call before
        // super.onStop, with no end marker.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
