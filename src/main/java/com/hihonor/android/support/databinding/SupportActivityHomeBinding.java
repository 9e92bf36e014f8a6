/*
 * Binds the support home screen layout, R.layout.support_activity_home, to seventeen typed views.
 * inflate creates the tree, and bind runs sixteen child lookups in a fixed order, each nested
 * inside the previous one's success, then casts the root to RelativeLayout for both rootView and
 * home. A binding is built only after every lookup returns a view, so callers can use any field
 * without null checks. The first missing view stops construction with a NullPointerException that
 * names it. Fields are final and never reassigned after the private constructor runs.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public final class SupportActivityHomeBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as home.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under R.id.btn_feedback; like every child field, it is non-null on any binding that
     * exists.
     */
    @NonNull
    public final Button btnFeedback;

    @NonNull
    public final Button btnFeedbackSingle;

    @NonNull
    public final Button btnFeedbackVertical;

    @NonNull
    public final Button btnOnline;

    @NonNull
    public final Button btnOnlineSingle;

    @NonNull
    public final Button btnOnlineVertical;

    /**
     * A container rather than a clickable widget: bind casts the view under R.id.button to
     * LinearLayout, and another view type there throws ClassCastException.
     */
    @NonNull
    public final LinearLayout button;

    @NonNull
    public final LinearLayout buttonPanel;

    @NonNull
    public final LinearLayout buttonPanelSingleFeedback;

    @NonNull
    public final LinearLayout buttonPanelSingleOnline;

    @NonNull
    public final LinearLayout buttonPanelVertical;

    @NonNull
    public final LinearLayout functionArea;

    /**
     * Not a child lookup: bind assigns the root view itself here.
     */
    @NonNull
    public final RelativeLayout home;

    @NonNull
    public final LinearLayout llSearchArea;

    @NonNull
    public final LinearLayout mainContentView;

    /**
     * The widget class from com.hihonor.uikit.hwprogressbar. The layout's view with
     * R.id.ota_progressbar must be an instance of it, or bind throws ClassCastException.
     */
    @NonNull
    public final HwProgressBar otaProgressbar;

    /**
     * Looked up last, so a layout lacking only this view still runs all fifteen earlier searches
     * before failing.
     */
    @NonNull
    public final HwSwipeRefreshLayout swipeLayout;

    /**
     * Private, so bind is the only way to get an instance. Argument order must match the field
     * order bind passes, because many parameters share the LinearLayout and Button types and a
     * swap would still compile.
     */
    private SupportActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFeedback,
                                       @NonNull Button btnFeedbackSingle, @NonNull Button btnFeedbackVertical,
                                       @NonNull Button btnOnline, @NonNull Button btnOnlineSingle,
                                       @NonNull Button btnOnlineVertical, @NonNull LinearLayout button,
                                       @NonNull LinearLayout buttonPanel,
                                       @NonNull LinearLayout buttonPanelSingleFeedback,
                                       @NonNull LinearLayout buttonPanelSingleOnline,
                                       @NonNull LinearLayout buttonPanelVertical,
                                       @NonNull LinearLayout functionArea, @NonNull RelativeLayout home,
                                       @NonNull LinearLayout llSearchArea, @NonNull LinearLayout mainContentView,
                                       @NonNull HwProgressBar otaProgressbar,
                                       @NonNull HwSwipeRefreshLayout swipeLayout) {
        this.rootView = rootView;
        this.btnFeedback = btnFeedback;
        this.btnFeedbackSingle = btnFeedbackSingle;
        this.btnFeedbackVertical = btnFeedbackVertical;
        this.btnOnline = btnOnline;
        this.btnOnlineSingle = btnOnlineSingle;
        this.btnOnlineVertical = btnOnlineVertical;
        this.button = button;
        this.buttonPanel = buttonPanel;
        this.buttonPanelSingleFeedback = buttonPanelSingleFeedback;
        this.buttonPanelSingleOnline = buttonPanelSingleOnline;
        this.buttonPanelVertical = buttonPanelVertical;
        this.functionArea = functionArea;
        this.home = home;
        this.llSearchArea = llSearchArea;
        this.mainContentView = mainContentView;
        this.otaProgressbar = otaProgressbar;
        this.swipeLayout = swipeLayout;
    }

    @NonNull
    public static SupportActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root gets no layout params from a container; use the
        // three-argument form when a parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        int viewType = R.layout.support_activity_home;
        // attachToRoot is passed false even when attaching, so the inflater returns the layout
        // root rather than parent, and bind needs that root.
        View inflatedView = inflater.inflate(viewType, parent, false);
        // When this is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    /**
     * Each lookup calls ViewBindings.findChildViewById on the tree after reassigning id. Because
     * the checks are nested, later lookups run only after earlier ones succeed, so on failure id
     * holds the first missing view's ID.
     */
    @NonNull
    public static SupportActivityHomeBinding bind(@NonNull View rootView) {
        // The search order is the six buttons, then the button containers and panels, the function
        // area, the search area, the main content, the progress bar and the refresh layout.
        int id = R.id.btn_feedback;
        Button btnFeedback = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnFeedback != null) {
            id = R.id.btn_feedback_single;
            Button btnFeedbackSingle = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnFeedbackSingle != null) {
                id = R.id.btn_feedback_vertical;
                Button btnFeedbackVertical = (Button) ViewBindings.findChildViewById(rootView, id);
                if (btnFeedbackVertical != null) {
                    id = R.id.btn_online;
                    Button btnOnline = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (btnOnline != null) {
                        id = R.id.btn_online_single;
                        Button btnOnlineSingle = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (btnOnlineSingle != null) {
                            id = R.id.btn_online_vertical;
                            Button btnOnlineVertical = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (btnOnlineVertical != null) {
                                id = R.id.button;
                                LinearLayout button = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (button != null) {
                                    id = R.id.buttonPanel;
                                    LinearLayout buttonPanel = (LinearLayout) ViewBindings
                                            .findChildViewById(rootView, id);
                                    if (buttonPanel != null) {
                                        // Every panel variant is required at once; bind allows
                                        // none of them to be absent from the layout.
                                        id = R.id.buttonPanel_single_feedback;
                                        LinearLayout buttonPanelSingleFeedback = (LinearLayout) ViewBindings
                                                .findChildViewById(rootView, id);
                                        if (buttonPanelSingleFeedback != null) {
                                            id = R.id.buttonPanel_single_online;
                                            LinearLayout buttonPanelSingleOnline = (LinearLayout) ViewBindings
                                                    .findChildViewById(rootView, id);
                                            if (buttonPanelSingleOnline != null) {
                                                id = R.id.buttonPanel_vertical;
                                                LinearLayout buttonPanelVertical = (LinearLayout) ViewBindings
                                                        .findChildViewById(rootView, id);
                                                if (buttonPanelVertical != null) {
                                                    id = R.id.function_area;
                                                    LinearLayout functionArea = (LinearLayout) ViewBindings
                                                            .findChildViewById(rootView, id);
                                                    if (functionArea != null) {
                                                        // The cast runs before the remaining lookups and
                                                        // leaves id unchanged, so a view missing later is
                                                        // still reported under its own ID.
                                                        RelativeLayout home = (RelativeLayout) rootView;
                                                        id = R.id.ll_search_area;
                                                        LinearLayout llSearchArea = (LinearLayout) ViewBindings
                                                                .findChildViewById(rootView, id);
                                                        if (llSearchArea != null) {
                                                            id = R.id.main_content_view;
                                                            LinearLayout mainContentView = (LinearLayout) ViewBindings
                                                                    .findChildViewById(rootView, id);
                                                            if (mainContentView != null) {
                                                                id = R.id.ota_progressbar;
                                                                HwProgressBar otaProgressbar = (HwProgressBar) ViewBindings
                                                                        .findChildViewById(rootView, id);
                                                                if (otaProgressbar != null) {
                                                                    // This is the last lookup; on success all sixteen
                                                                    // children and the root go to the constructor.
                                                                    id = R.id.swipeLayout;
                                                                    HwSwipeRefreshLayout swipeLayout = (HwSwipeRefreshLayout) ViewBindings
                                                                            .findChildViewById(rootView, id);
                                                                    if (swipeLayout != null) {
                                                                        // The root is passed twice, as rootView and as home.
                                                                        return new SupportActivityHomeBinding(
                                                                                (RelativeLayout) rootView, btnFeedback,
                                                                                btnFeedbackSingle, btnFeedbackVertical,
                                                                                btnOnline, btnOnlineSingle,
                                                                                btnOnlineVertical, button, buttonPanel,
                                                                                buttonPanelSingleFeedback,
                                                                                buttonPanelSingleOnline,
                                                                                buttonPanelVertical, functionArea, home,
                                                                                llSearchArea, mainContentView,
                                                                                otaProgressbar, swipeLayout);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the sixteen lookups fails. For example, if btn_online is missing,
        // the three button lookups before it succeed and id equals R.id.btn_online. The message is
        // then "Missing required view with ID: " followed by that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the top of the inflated tree; the caller attaches it, since the one-argument
        // inflate does not.
        return rootView;
    }
}
