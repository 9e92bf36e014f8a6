/*
 * Shows a limited-time purchase module as pages of products in a view pager, with a dots indicator
 * and a countdown. bindData sizes the pager from the item count and the device, creates a
 * LimitedPageIndicatorAdapter, and hands the same adapter to the countdown view before starting
 * it. For the waiting, running and finished phases, the countdown callbacks refresh the adapter's
 * items, switch the header label, and dim or restore the content. Page switches and reportExposure
 * both pass exposure reporting to the adapter. The page listener relies on bindData having created
 * it, while reportExposure skips when it is null.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter.LimitedPageIndicatorAdapter;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.LimitedPurchaseModule;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.ui.PurchaseCountdownView;
import cn.dorbebex.qinxuan.widget.NoScrollViewPager;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.Utils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;

import org.jetbrains.annotations.NotNull;

public class LimitedPurchaseViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure {
    public final Context context;
    public PurchaseCountdownView countdownView;
    public NoScrollViewPager viewPager;
    public HwDotsPageIndicator dotsIndicator;
    public LimitedPageIndicatorAdapter adapter;
    public LimitedPurchaseModule module;
    /**
     * Items per page and per row; the defaults suit phones, and setDisplayConfigure overwrites
     * both on each bind with list data.
     */
    public int pageSize = 6;
    public int columns = 3;
    /**
     * Page last reported by the page listener; it starts at 0, so selecting the first page sends
     * no report.
     */
    public int currentPage = 0;
    public TextView endText;
    public RelativeLayout contentLayout;
    public TextView titleText;

    public final HwViewPager.OnPageChangeListener pageChangeListener = new HwViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int currentPageIndex) {
            // Reports only when the selected page differs from the one last recorded, so selecting
            // the same page again sends no second report.
            if (currentPage != currentPageIndex) {
                LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "限时购切换埋点");
                adapter.reportPageExposure(currentPageIndex);
                currentPage = currentPageIndex;
            }
        }
    };
    public final PurchaseCountdownView.CountDownCallBack countDownCallBack =
            new PurchaseCountdownView.CountDownCallBack() {

                // Waiting phase: the countdown is shown with the start-time label and the content
                // dimmed.
                @Override
                public void onWaitingStart() {
                    adapter.refreshItems();
                    countdownView.setVisibility(View.VISIBLE);
                    endText.setText(context.getString(R.string.choice_home_limited_start_time));
                    setGrayscale(contentLayout, true);
                }

                // Running phase: the end-time label and normal drawing.
                @Override
                public void onTick() {
                    adapter.refreshItems();
                    countdownView.setVisibility(View.VISIBLE);
                    endText.setText(context.getString(R.string.choice_home_limited_end_time));
                    setGrayscale(contentLayout, false);

                }

                // Finished phase: the countdown is hidden, the ended label is shown, and the
                // content is dimmed again.
                @Override
                public void onFinished() {
                    adapter.refreshItems();
                    countdownView.setVisibility(View.GONE);
                    endText.setText(context.getString(R.string.choice_home_limited_ended));
                    setGrayscale(contentLayout, true);

                }
            };

    public LimitedPurchaseViewHolder(Context context, @NonNull @NotNull View itemView) {
        super(itemView);
        this.context = context;
        initView(itemView);
    }

    private void initView(View view) {
        countdownView = view.findViewById(R.id.limited_purchase_time);
        viewPager = view.findViewById(R.id.vp_limited_products);
        dotsIndicator = view.findViewById(R.id.dots_limited_products);
        contentLayout = view.findViewById(R.id.limited_content);
        endText = view.findViewById(R.id.tv_end);
        titleText = view.findViewById(R.id.tv_limited_title);
        UIUtils.setMediumFont(view.getContext(), titleText);
        // When Utils.isUgLanguage is true, the dots indicator runs right to left.
        if (Utils.isUgLanguage(this.context)) {
            dotsIndicator.setRtlEnable(true);
        }
    }

    /**
     * 限时购曝光
     */
    @Override
    public void reportExposure() {
        LogUtils.debug("DAP.OkHttpClientUtils", "限时购曝光 : ");

        if (adapter != null) {
            adapter.reportExposure();
        }
    }

    public void bindData(LimitedPurchaseModule data, int pageIndex) {
        this.module = data;
        // Without a module or a list nothing is rebuilt, and any adapter from an earlier bind
        // stays in place.
        if (module != null && module.getList() != null) {
            setDisplayConfigure();
            // The outer test already requires isTablet, so the inner test passes whenever it is
            // reached: a full-screen tablet gets 12dp side padding and every other case gets none.
            if (!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {
                if (ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) {
                    itemView.setPadding(UIUtils.dpToPx(context ,12), 0, UIUtils.dpToPx(context ,12), 0);
                } else {
                    itemView.setPadding(0, 0, 0, 0);
                }
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }
            // The adapter receives pageSize, so setDisplayConfigure must run before this line for
            // the device's value to apply.
            adapter = new LimitedPageIndicatorAdapter(context, module.getList(), pageSize);
            viewPager.setFocusableInTouchMode(true);
            viewPager.requestFocus();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
            dotsIndicator.setViewPager(viewPager);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = UIUtils.dpToPx(context, 290);
            // Height and paging follow the item count. With 6 per page and 3 columns, 8 items get
            // dots and swiping at 290dp. 5 items stay on one fixed 290dp page with a 12dp bottom
            // margin, and 3 or fewer shrink the pager to 146dp.
            if (module.getList().size() > pageSize) {
                dotsIndicator.setVisibility(View.VISIBLE);
                viewPager.setScrollable(true);
                params.setMargins(0, 0, 0, 0);
            } else {
                viewPager.setScrollable(false);
                dotsIndicator.setVisibility(View.GONE);
                params.setMargins(0, 0, 0, UIUtils.dpToPx(context, 12));
                if (module.getList().size() <= columns) {
                    params.height = UIUtils.dpToPx(context, 146);
                }
            }
            countdownView.setShowNotStart(module.isShowNotStart());
            // Both times are scaled by 1000, and the 1000L factor makes the multiplication long
            // arithmetic.
            countdownView.setCountdownTimes(module.getToStartTime() * 1000L, module.getToEndTime() * 1000L);
            // The countdown view gets the same adapter the pager shows, alongside the phase
            // callback.
            countdownView.setAdapter(adapter);
            countdownView.setCountDownCallBack(countDownCallBack);
            countdownView.start();
        }
        if (adapter != null) {
            // The adapter gets a 1-based page index, so 0 becomes 1; this also runs when the list
            // is missing and then updates an adapter from an earlier bind.
            adapter.setPageIndex(pageIndex + 1);
        }
    }

    /**
     * Full-screen tablets outside magic-window mode get 12 items per page in 6 columns, and every
     * other case gets 6 in 3. The inner test passes whenever it is reached, because the outer one
     * already requires isTablet.
     */
    private void setDisplayConfigure() {
        if (!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {
            if (ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) {
                pageSize = 12;
                columns = 6;
                return;
            }
            pageSize = 6;
            columns = 3;
            return;
        }
        pageSize = 6;
        columns = 3;
    }

    /**
     * The dimming matrix leaves red, green and blue unchanged and scales alpha by 0.6, so an
     * opaque pixel (alpha 255) is drawn at 153; setSaturation(1) gives the identity matrix and
     * restores normal drawing. The filter is applied through the paint of a hardware layer, so it
     * covers the whole view and its children.
     */
    public void setGrayscale(View view, boolean isGrayScale) {
        if (view != null) {
            Paint grayPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            if (isGrayScale) {
                cm.set(new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 0,
                        0, 0, 0, 0.6f, 0
                });
            } else {
                cm.setSaturation(1);
            }
            grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
        }
    }
}
