package com.hihonor.uikit.phone.hwstepper.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwstepper.widget.HwStepper;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets;
import com.hihonor.uikit.phone.hwstepper.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * HwViewPagerStepper is a custom control, inherited from the LinearLayout class
 * HwViewPagerStepper can parse xml information and generate view, including pictures,
 * text, titles and text lines beyond is automatically expanded or restored,
 * this class provide the parsing xml and item animation methods,as well as the expansion or recovery
 * text controls method, the additional function is the use of predraw listener,
 * get control display information and other functions.
 *
 */
public class HwViewPagerStepper extends LinearLayout implements HwViewPager.OnPageChangeListener,
        HwStepper.OnStepperChangeListener {
    private static final String TAG = "HwViewPagerStepper";

    /**
     * Trailing marker that is dropped before the ellipsis is appended
     */
    public static final String trailingMarker = String.valueOf('N');

    public HwViewPager viewPager;

    /**
     * Point indicator and Counter
     */
    public HwStepper stepper;

    /**
     * Point indicator
     */
    public HwDotsPageIndicator indicator;

    public int itemCount;

    public List<StepperItem> items;
    public int pageScrollDirection = 1;
    public HwStepperPageTransformer pageTransformer = new HwStepperPageTransformer(this, true);

    public float expandIconDistance;                      /**The expansion icon and the frontlayout of the interval*/

    //counter
    public CharSequence[] selectHandleLeftTexts;

    //counter
    public CharSequence[] selectHandleRightTexts;

    public Context context;

    public HwWidgetSafeInsets safeInsets = new HwWidgetSafeInsets(this);

    /**
     * This constructor inflate coustom layout also initializes the attribute with the default values
     *
     * @param   context   The Context the view is running in, through which it can access the current theme, resources, etc.
     * @throws  NullPointerException A NullPointerException occurs if the context is null.
     */
    public HwViewPagerStepper(@NonNull Context context) {
        this(context, null);
    }

    /**
     * This constructor inflate coustom layout also initializes the attribute with values from the AttributeSet
     *
     * @param   context   The Context the view is running in, through which it can
     *                    access the current theme, resources, etc.
     * @param   attrs The attributes of the XML tag that is inflating the view.
     * @throws  NullPointerException A NullPointerException occurs if the context is null.
     */
    public HwViewPagerStepper(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * This constructor inflate coustom layout and initialize the attributes with
     * values from the AttributeSet and overrides the default values
     * from the defStyleAttr if the default values are not applied.
     *
     * @param   context   The Context the view is running in, through which it can
     *                    access the current theme, resources, etc.
     * @param   attrs The attribute set given through xml
     * @param   defStyleAttr An attribute in the current theme that contains a
     *        reference to a style resource that supplies default values for the view.
     *        Can be 0 to not look for defaults.
     * @throws  NullPointerException A NullPointerException occurs if the context is null.
     */
    public HwViewPagerStepper(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        setOrientation(VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwStepper, defStyleAttr, 0);
        selectHandleLeftTexts = typedArray.getTextArray(R.styleable.HwStepper_hwStepperTextSelectHandleLeft);
        selectHandleRightTexts = typedArray.getTextArray(R.styleable.HwStepper_hwStepperTextSelectHandleRight);
        int inflatedId = typedArray.getResourceId(R.styleable.HwStepper_hwStepperInflatedId, 0);
        typedArray.recycle();

        // Items are parsed before the views are set up, because the adapter's getCount and
        // setupIndicator read itemCount.
        items = parseItems(context, inflatedId);

        //judge whether the xml is error
        itemCount = items != null ? items.size() : 0;

        // The views must be found before setupComponents runs, because each setup step returns
        // early on a null view.
        initViews();
        setupComponents();
    }

    private void initViews() {
        Object contextObj = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (contextObj instanceof LayoutInflater) {
            LayoutInflater layoutInflater = (LayoutInflater) contextObj;
            layoutInflater.inflate(R.layout.hwstepper_viewpager_layout,this,true);
        }

        View stepperObj = findViewById(R.id.hwstepper_viewpager_stepper);
        if (stepperObj instanceof HwStepper) {
            stepper = (HwStepper) stepperObj;
        }

        View indicatorObj = findViewById(R.id.hwstepper_point_indicator);
        if (indicatorObj instanceof HwDotsPageIndicator) {
            indicator = (HwDotsPageIndicator)indicatorObj;
        }

        View viewPagerObj = findViewById(R.id.hwstepper_view_pager);
        if (viewPagerObj instanceof HwViewPager) {
            viewPager = (HwViewPager)viewPagerObj;
            //Add page turner listener
            viewPager.addOnPageChangeListener(this);
            viewPager.setPageTransformer(true, pageTransformer);
            setupScroller();
        }
    }

    private void setupComponents() {
        setupViewPager();
        setupIndicator();
        setupStepper();
    }

    /**
     * which use to set ViewPager's related attributes
     */
    private void setupViewPager() {
        if (viewPager == null) {
            Log.w(TAG, "mViewPager is null");
            return;
        }
        expandIconDistance = context.getResources().getDimension(R.dimen.hwstepper_text_arrow_expand_icon_distance);
        StepperInnerPagerAdapter adapter = new StepperInnerPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    private void setPageScrollDirection(int direction) {
        pageScrollDirection = direction;
    }

    public int getPageScrollDirection() {
        return pageScrollDirection;
    }

    @Override
    public void onStepperNext(int before, int after) {
        setPageScrollDirection(1);
        pageTransformer.setSettled(false);
    }

    @Override
    public void onStepperPrevious(int before, int after) {
        setPageScrollDirection(-1);
        pageTransformer.setSettled(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0: the pager is idle
        if (state == 0) {
            pageTransformer.setSettled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) { }

    public static class HwStepperPageTransformer implements HwViewPager.PageTransformer {
        private static final String TAG = "HwStepperPageTrans";
        public WeakReference<HwViewPagerStepper> stepperRef = null;
        public boolean settled;

        public HwStepperPageTransformer(HwViewPagerStepper hwStepper, boolean settled) {
            stepperRef = new WeakReference<HwViewPagerStepper>(hwStepper);
            this.settled = settled;
        }

        public final boolean nearlyEquals(float a, float b) {
            return ( Math.abs(a -b) < 1e-06f );
        }

        public void setSettled(boolean settled) {
            this.settled = settled;
        }

        @Override
        public void transformPage(View view, float position) {
            if (view == null) {
                return;
            }
            int viewWidth = view.getWidth();
            HwViewPagerStepper hwStepperView = stepperRef.get();
            if (hwStepperView == null) {
                Log.w(TAG, "HwStepperPageTransformer's hwStepper is null! return.");
                // The transformer holds the stepper weakly, so a transformer that outlives the
                // stepper does not keep it alive; once the stepper is collected, pages are left
                // untouched.
                return;
            }

            int pageScrollDirection = hwStepperView.getPageScrollDirection();
            float translationX = 0f;
            float alpha = 1f;

            // Pages more than one width away are hidden. When settled, pages in [-1,1] get no
            // translation and full alpha, so a plain swipe slides normally.
            if (position < -1) {
                view.setAlpha(0f);
            } else if (position <= 0) {// [-1,0]
                // The stepper buttons clear the settled flag and an idle pager sets it again, so
                // only stepper-driven page changes fade in place.
                if (!settled) {
                    // Direction -1 comes from onStepperPrevious and anything else counts as
                    // forward. With width 1000 and position -0.5, forward gives translationX 500,
                    // which cancels the pager offset so the page stays put while fading. Backward
                    // gives 472, leaving the page drifting 28 px.
                    if (pageScrollDirection == -1) {
                        translationX = -0.944f * viewWidth * position;
                    }
                    else {
                        translationX = -viewWidth * position;
                    }

                    alpha = 1 + position;
                    // At exactly -1 the page has fully faded (alpha 0), so the offset is cleared
                    // to leave it at its normal place.
                    if (nearlyEquals(position, -1f)) {
                        translationX = 0f;
                    }
                }
                view.setTranslationX(translationX);
                view.setAlpha(alpha);
            } else if (position <= 1) {// (0,1]
                if (!settled) {
                    if (pageScrollDirection == -1) {
                        translationX = -viewWidth * position;
                    }
                    else {
                        // This mirrors the left side. With width 1000 and position 0.5, backward
                        // gives -500, so the page holds still, and forward gives -472.
                        translationX = -0.944f * viewWidth * position;
                    }
                    // Alpha falls linearly with distance, so position 0.25 gives alpha 0.75.
                    alpha = 1 - position;
                }

                view.setTranslationX(translationX);
                view.setAlpha(alpha);
            } else {
                view.setAlpha(0f);
            }
        }
    }

    public class StepperInnerPagerAdapter extends HwPagerAdapter {
        private StepperInnerPagerAdapter() {
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            if (view == null && obj == null) {
                return false;
            }
            // Pages are matched by identity with the view returned from instantiateItem.
            return (view == obj);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container == null) {
                return;
            }
            if (object instanceof View) {
                container.removeView((View)object);
            }
        }

        /**
         * This function uses the info parsed from the xml to initial view
         * @param   container   current ViewGroup.
         * @param   position    item index.
         * @return instantiate View object.
         */
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is inflated without a parent, so the layout_* attributes on its root are
            // not applied until addView.
            View contentView = LayoutInflater.from(context)
                    .inflate(R.layout.hwstepper_view_pager_item, null);
            ScrollView view = contentView instanceof ScrollView ? (ScrollView)contentView : null;
            // A null return means no page view is added if the item layout's root is not a
            // ScrollView.
            if (view == null) {
                Log.w(TAG, "contentView is null");
                return null;
            }

            //get some component in layout
            ImageView imageView = (ImageView) view.findViewById(R.id.hwstepper_viewpager_item_image);
            ImageView image = (ImageView) view.findViewById(R.id.hwstepper_viewpager_item_image_expand);
            TextView titleTV = (TextView) view.findViewById(R.id.hwstepper_viewpager_item_title);
            TextView textTV = (TextView) view.findViewById(R.id.hwstepper_viewpager_item_body_text);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.hwstepper_viewpager_item_frame_layout);

            //access to data source
            if (items == null || position < 0 || position >= items.size()) {
                Log.w(TAG, "the item list by parse xml is null ");
            } else {
                if (items.get(position) == null
                        || items.get(position).getImageResId() == 0) {
                    Log.w(TAG, "the resource had not been found by image src");
                } else {
                    imageView.setImageResource(items.get(position).getImageResId());
                }

                if (items.get(position) == null
                        || items.get(position).getTitleResId() == 0) {
                    Log.w(TAG, "the resource had not been found by title");
                    titleTV.setVisibility(View.GONE);
                } else {
                    titleTV.setText(items.get(position).getTitleResId());
                }

                if (items == null || items.get(position) == null
                        || items.get(position).getTextResId() == 0) {
                    Log.w(TAG, "the resource had not been found by text");
                    textTV.setVisibility(View.GONE);
                } else {
                    textTV.setText(items.get(position).getTextResId());
                }
            }
            if (container != null) {
                container.addView(view);
            }

            /**predraw listeners cannot customize internal view effects before drawing.
             * So add a listener here to determine
             * whether the text is out-of-bounds and set the expand and collapse icons.
             */
            ViewTreeObserver observer = view.getViewTreeObserver();
            // Line counts and measured sizes exist only after layout, so the expand check waits
            // for the first pre-draw.
            observer.addOnPreDrawListener(new CustOnPreDrawListener(imageView, titleTV, textTV, image,frameLayout, view));

            return view;
        }
    }

    /**
     * This is a custom PreDraw listener
     * Here we get the information we need to expand
     * the text including whether it is necessary to expand and how many lines of text
     * Finally, it is determined whether the icon to expand and the click event are set to achieve text expansion.
     */
    public class CustOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public ImageView imageView;

        public ImageView expandIcon;
        public TextView bodyView;
        public TextView titleView;

        public FrameLayout frameLayout;
        public ScrollView scrollView;
        public boolean expanded;

        public CustOnPreDrawListener(ImageView imageView,
                                     TextView titleView,
                                     TextView bodyView,
                                     ImageView expandIcon,
                                     FrameLayout layout,
                                     ScrollView scrollView) {
            this.imageView = imageView;
            this.titleView = titleView;
            this.bodyView = bodyView;
            this.expandIcon = expandIcon;
            this.frameLayout = layout;
            this.scrollView = scrollView;
        }

        @Override
        public boolean onPreDraw() {
            // The listener removes itself first, so the measurement runs once for each page view.
            // It always returns true, so the frame is drawn either way.
            scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
            int visibleLines = computeVisibleLines(bodyView, titleView, imageView, frameLayout, scrollView);
            // The expand icon appears only when some lines are hidden. A result of 0 or less,
            // including the null-argument case, leaves the text as it is.
            if (visibleLines >= bodyView.getLineCount() || visibleLines <= 0) {
                // No need to show the expandable
                return true;
            } else {
                expandIcon.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = expandIcon.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
                    // The icon is sized to one text line high and two lines wide. getContentLines
                    // and getTextBreakIndex read this width, so it has to be set before they run.
                    layoutParams1.height = bodyView.getLineHeight();
                    layoutParams1.width = bodyView.getLineHeight() * 2;
                    expandIcon.setLayoutParams(layoutParams1);
                }
                final int getContentLines = getContentLines(bodyView, expandIcon);
                // The full text is captured before the first collapse rewrites the view, so
                // expanding can restore it later.
                final String text = bodyView.getText().toString();

                //first initialize expand text
                expandText(false, visibleLines, text, bodyView, expandIcon);

                expandIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (expanded) {
                            expandText(false, visibleLines, text, bodyView, expandIcon);
                            expanded = false;
                        } else {
                            // Expanding uses the content line count, which may include one extra
                            // line reserved for the arrow.
                            expandText(true, getContentLines, text, bodyView, expandIcon);
                            scrollToTitleLocation(scrollView, imageView);
                            expanded = true;
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return true;
            }
        }
    }

    /**
     * Passes the counter texts to the stepper and links it with the view pager
     */
    public final void setupStepper() {
        if (stepper == null || viewPager == null) {
            return;
        }

        stepper.setStepperTexts(selectHandleLeftTexts, selectHandleRightTexts);
        stepper.setOnStepperChangeListener(this);
        stepper.setStepperViewPager(viewPager);
    }

    /**
     * Hides the point indicator for a single page, otherwise links it with the view pager
     */
    public final void setupIndicator() {
        if (indicator == null) {
            Log.w(TAG, "mIndicator is null");
            return;
        }
        // With zero or one page, the dot indicator is hidden and never linked to the pager.
        if (itemCount <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setViewPager(viewPager);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // The caller's padding is recorded as the base that safe insets are added to.
        safeInsets.updateOriginPadding(left, top, right, bottom);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        safeInsets.updateOriginPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        safeInsets.applyDisplaySafeInsets(true);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        safeInsets.updateWindowInsets(insets);
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (stepper != null) {
            // The stepper's padding is reset to zero before every measure pass.
            stepper.setPadding(0, 0, 0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void parseItemAttributes(XmlResourceParser xmlResourceParser, StepperItem item) {
        if (xmlResourceParser == null || item == null) {
            return;
        }
        int attrCount = xmlResourceParser.getAttributeCount();
        if (attrCount == 0) {
            Log.w(TAG, "this item tag has no datas");
        }
        for (int j = 0; j < attrCount; j++) {
            String name = xmlResourceParser.getAttributeName(j);
            // Values that are not resource references read as 0. A 0 id later hides the title or
            // text and leaves the image unset.
            int value = xmlResourceParser.getAttributeResourceValue(j, 0);
            // Attributes other than src, title and text are ignored. If a name repeats, the last
            // value wins.
            if ("src".equals(name)) {
                item.setImageResId(value);
            }
            if ("title".equals(name)) {
                item.setTitleResId(value);
            }
            if ("text".equals(name)) {
                item.setTextResId(value);
            }
        }
    }

    /**
     * The function is used to parse the Stepper information configured in the xml file
     * and record it in the item data structure, and these messages include pictures, titles and text
     * @param context current Context
     * @param resID    external xml resource id
     * @return items list
     */
    public final List<StepperItem> parseItems(Context context, int resID) {
        // An item is added only at its closing tag, so an unclosed item is dropped. On any parse
        // error, the items read so far are returned.
        List<StepperItem> items = new ArrayList<StepperItem>(10);
        StepperItem item = null;
        XmlResourceParser xmlResourceParser = null;
        int eventType = -1;

        try {
            // An id of 0, meaning the attribute is missing, throws NotFoundException here and
            // yields an empty list.
            xmlResourceParser = context.getResources().getXml(resID);
            eventType = xmlResourceParser.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlResourceParser.START_TAG:
                        if ("item".equals(xmlResourceParser.getName())) {
                            item = new StepperItem();
                            parseItemAttributes(xmlResourceParser, item);
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        if ("item".equals(xmlResourceParser.getName()) && item != null) {
                            items.add(item);
                            item = null;
                        }
                        break;
                    default:
                            break;
                }
                eventType = xmlResourceParser.next();
            }
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "NotFoundException");
        } catch (XmlPullParserException e) {
            Log.w(TAG, "XmlPullParserException");
        } catch (IOException e) {
            Log.w(TAG, "IOException");
        } finally {
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }
        return items;
    }

    public final int computeVisibleLines(TextView text,
                                   TextView title,
                                   ImageView image,
                                   FrameLayout frameLayout,
                                   ScrollView scrollView) {
        if (text == null || title == null || image == null || frameLayout == null || scrollView == null) {
            Log.w(TAG, "text = " + text + " , title = " + title + " , image = " + image + " , frameLayout = " + frameLayout + " ,scrollView = " + scrollView);
            return 0;
        }
        int titleVisibility = title.getVisibility();

        // A title that is GONE, or any view whose params are not LinearLayout params, adds no
        // height. The frame adds only its margins.
        LinearLayout.LayoutParams titleLP = (titleVisibility == View.GONE || !(title.getLayoutParams() instanceof LinearLayout.LayoutParams)) ?
                null : (LinearLayout.LayoutParams) title.getLayoutParams();
        LinearLayout.LayoutParams imageLP = !(image.getLayoutParams() instanceof LinearLayout.LayoutParams) ? null : (LinearLayout.LayoutParams) image.getLayoutParams();
        LinearLayout.LayoutParams frameLP = !(frameLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) ? null : (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        float title_h = titleLP == null ? 0 : (title.getMeasuredHeight() + titleLP.topMargin + titleLP.bottomMargin);
        float image_h = imageLP == null ? 0 : (image.getMeasuredHeight() + imageLP.topMargin + imageLP.bottomMargin);
        float frame_h = frameLP == null ? 0 : (frameLP.topMargin + frameLP.bottomMargin);
        // The result is the height left for body text. With a scroll height of 1000 and no
        // padding, an image block of 420, frame margins of 30 and a title block of 100, 450 px
        // remains.
        float visibleTotal = scrollView.getMeasuredHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom() - (image_h + frame_h + title_h);

        // With 450 px left and a line height of 50, this returns 9. If the whole text fits, or the
        // line height is 0, the full line count is returned.
        if (visibleTotal < text.getMeasuredHeight() && text.getLineHeight() != 0) {
            return (int) (visibleTotal / text.getLineHeight());
        }
        return text.getLineCount();
    }

    public final int getContentLines(TextView text, ImageView image) {
        if (text == null || image == null) {
            Log.w(TAG, "getContentLines: text = " + text + " , expandIcon = " + image);
            return 0;
        }
        int lineCount = text.getLineCount();

        // This needs the icon width already set from the line height. With a text width of 600 and
        // an icon of 100, a last line of 550 exceeds 500 and needs one more line.
        int imageWidth = image.getLayoutParams().width;
        int textWidth = text.getMeasuredWidth();
        float lastWidth = text.getLayout().getLineWidth(lineCount - 1);
        /*If the last line leaves no room for the arrow,
         the expanded state needs one more line for it*/
        if (lastWidth > textWidth - imageWidth) {
            return lineCount + 1;
        } else {
            return lineCount;
        }
    }

    /**
     * Returns the character count for the collapsed text. breakText measures from the start of the
     * string as if it were one line, so totalLineWidth is the summed width of the visible lines.
     */
    public final int getTextBreakIndex(float totalLineWidth,
                                  float lastLineWidth,
                                  TextView text,
                                  ImageView image) {
        if (text == null || image == null) {
            Log.w(TAG, "getTextBreakIndex, text = " + text + " , expandIcon = " + image);
            return 0;
        }
        int breakIndex;

        ViewGroup.LayoutParams params = image.getLayoutParams();
        /*Width of a line that is left beside the arrow*/
        int totalLineWidthAvailable = text.getMeasuredWidth() - params.width;
        Paint paint = text.getPaint();

        // The last visible line overlaps the arrow. It is cut to the room beside the arrow minus
        // the icon gap: total 1400, last 550, room 500 and gap 20 give 1330.
        if (lastLineWidth > totalLineWidthAvailable) {
            float remainingWidth = totalLineWidth - lastLineWidth + totalLineWidthAvailable - expandIconDistance;
            breakIndex = paint.breakText(text.getText().toString(), true, remainingWidth, null);
        } else {
            // The last line already clears the arrow plus the gap, so all visible text is kept and
            // the count is raised by one.
            if (totalLineWidthAvailable > lastLineWidth + expandIconDistance) {
                breakIndex = paint.breakText(text.getText().toString(), true, totalLineWidth, null);
                breakIndex += 1;
            } else {
                // The last line fits beside the arrow but not with the gap. It is shortened by the
                // overlap: total 1400, last 490, room 500 and gap 20 give 1390.
                float remainingWidth = totalLineWidth - (lastLineWidth - (totalLineWidthAvailable - expandIconDistance));
                breakIndex = paint.breakText(text.getText().toString(), true, remainingWidth, null);
            }
        }

        return breakIndex;
    }

    /**
     * get and set text and the icon is expanding and recovering the text and set the icon to the arrow up and down
     * @param isExpand      true to show the whole text, false to collapse it
     * @param requiredLines number of lines to show
     * @param content       full text shown when expanded
     * @param text          body text view
     * @param image         expand icon
     */
    public final void expandText(boolean isExpand,
                                   int requiredLines,
                                   String content,
                                   TextView text,
                                   ImageView image) {
        if (text == null || image == null) {
            Log.w(TAG, "expandText: textView = " + text + " , expandIcon = " + image);
            return;
        }
        if (isExpand) {
            text.setLines(requiredLines);
            text.setText(content);
            image.setImageResource(R.drawable.hwstepper_arrow_up);
        } else {
            Layout layout = text.getLayout();
            float totalLineWidth = 0.0f;
            // The loop reads requiredLines lines from the current layout, so requiredLines must
            // not exceed its line count.
            for (int i = 0; i < requiredLines; i++) {
                totalLineWidth = totalLineWidth + layout.getLineWidth(i);
            }
            int index = getTextBreakIndex(totalLineWidth, layout.getLineWidth(requiredLines - 1), text, image);

            // One more character is dropped before the ellipsis is appended, so the ellipsis fits
            // in the measured width.
            String string = ellipsize(text.getText().toString().substring(0, index - 1));

            text.setLines(requiredLines);
            text.setText(string);
            image.setImageResource(R.drawable.hwstepper_arrow_down);
        }

    }

    /**
     * Replaces a trailing marker with an ellipsis, or appends one
     * @param   string     source string.
     * @return formatted string.
     */
    public final String ellipsize(String string) {
        if (string.endsWith(trailingMarker)) {
            int pos = string.lastIndexOf(trailingMarker);
            return string.substring(0, pos) + '\u2026';
        } else {
            return string + '\u2026';
        }
    }

    public final void scrollToTitleLocation(ScrollView scrollView, ImageView image) {
        if (scrollView == null || image == null) {
            Log.w(TAG, "scrollToTitleLocation, scrollView = " + scrollView + " , image = " + image);
            return;
        }
        LinearLayout.LayoutParams layoutParams = image.getLayoutParams() instanceof LinearLayout.LayoutParams ?
                (LinearLayout.LayoutParams)image.getLayoutParams() : null;
        float sum = layoutParams == null ? 0 : (image.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
        // After expanding, the view scrolls to just below the image and its margins, which is
        // where the title starts.
        scrollView.smoothScrollTo(0, (int) sum);
    }

    /**
     * A customized Scroller that sets a custom duration;
     */
    public static class HwStepperScroller extends Scroller {
        public int duration = 150;
        public HwStepperScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Both overloads end up using the field duration, so a duration passed by the pager is
            // always ignored.
            startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

    }

    /**
     * This puts the fixed-duration scroller into the pager's private field by reflection. If the
     * class or field is not found, only a warning is logged and the pager keeps its own scroller.
     */
    public final void setupScroller() {
        HwStepperScroller scroller = new HwStepperScroller(context, new FastOutSlowInInterpolator());
        scroller.setDuration(150);
        try {
            Class<?> HwViewPagerClass = Class.forName("com.hihonor.uikit.base.hwviewpager.widget.HwViewPager");
            Field field = HwViewPagerClass.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (ClassNotFoundException e) {
            Log.w(TAG,"ClassNotFoundException");
        } catch (NoSuchFieldException e) {
            Log.w(TAG,"NoSuchFieldException");
        } catch (IllegalAccessException e) {
            Log.w(TAG,"IllegalAccessException");
        }
    }

    /**
     * Class to store information of StepperItem
     */
    public static class StepperItem {
        public int imageResId;
        public int textResId;
        public int titleResId;

        private StepperItem() {
        }

        public int getImageResId() {
            return imageResId;
        }

        public int getTextResId() {
            return textResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        public void setTitleResId(int titleResId) {
            this.titleResId = titleResId;
        }
    }

    public HwStepper getStepper() {
        return stepper;
    }

    public HwViewPager getViewPager() {
        return viewPager;
    }
}
