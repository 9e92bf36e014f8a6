/*
 * Binds the support feedback form, whose root is a ConstraintLayout, to typed fields. These are
 * plain views, such as the submit button, the dividers, the scroll containers and a log progress
 * bar, plus ten included sections, each wrapped in its own Include*Binding. Both inflate overloads
 * inflate the layout detached and pass its root to bind, which resolves twenty ids one after
 * another and creates the object only when all of them resolve. An included section is found by
 * the id on its root and handed at once to that section's bind, so its inner views are resolved
 * before the next outer lookup. The first missing outer id ends binding with a
 * NullPointerException naming it.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * A view binding class for the layout R.layout.activity_support_feedback.
 */
public final class ActivitySupportFeedbackBinding implements ViewBinding {
    /**
     * Root of the layout returned by getRoot. bind obtains it by casting its argument, which must
     * be a ConstraintLayout or a ClassCastException is thrown when the object is built.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the child binding for the included attachment section, not the raw View. Views inside
     * that section are reached through this object rather than through fields of this class.
     */
    @NonNull
    public final IncludeAttachBinding attachLl;

    @NonNull
    public final HwButton btnLogSubmit;

    @NonNull
    public final IncludeContactInfoBinding contactInfoLl;

    @NonNull
    public final IncludeDescribeBinding describeLl;

    @NonNull
    public final IncludeDeviceInfoBinding deviceInfoLl;

    /**
     * The divider views are typed as plain View. bind only requires each of their ids to resolve.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View dividerLog;

    @NonNull
    public final View dividerProbability;

    @NonNull
    public final View dividerType;

    @NonNull
    public final NestedScrollView feedbackContent;

    @NonNull
    public final LinearLayout feedbackContentView;

    @NonNull
    public final LinearLayout feedbackSubmit;

    @NonNull
    public final LinearLayout feedbackUploadingProgress;

    @NonNull
    public final IncludeFrequencyOfOccurrenceBinding frequencyOfOccurrenceLl;

    @NonNull
    public final IncludeFunctionTypeBinding functionTypeLl;

    @NonNull
    public final HwProgressBar logProgressbar;

    @NonNull
    public final IncludeOpenLogBinding openLogLl;

    @NonNull
    public final IncludeProblemTypeBinding problemTypeLl;

    @NonNull
    public final IncludeSuggestionTypeBinding suggestionTypeLl;

    @NonNull
    public final IncludeYoyoServiceBinding yoyoServiceLl;

    /**
     * Private. Its only caller is bind, which passes child bindings already built from the
     * included roots.
     */
    private ActivitySupportFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAttachBinding attachLl,
            @NonNull HwButton btnLogSubmit, @NonNull IncludeContactInfoBinding contactInfoLl,
            @NonNull IncludeDescribeBinding describeLl, @NonNull IncludeDeviceInfoBinding deviceInfoLl,
            @NonNull View divider1, @NonNull View dividerLog, @NonNull View dividerProbability,
            @NonNull View dividerType, @NonNull NestedScrollView feedbackContent,
            @NonNull LinearLayout feedbackContentView, @NonNull LinearLayout feedbackSubmit,
            @NonNull LinearLayout feedbackUploadingProgress,
            @NonNull IncludeFrequencyOfOccurrenceBinding frequencyOfOccurrenceLl,
            @NonNull IncludeFunctionTypeBinding functionTypeLl, @NonNull HwProgressBar logProgressbar,
            @NonNull IncludeOpenLogBinding openLogLl, @NonNull IncludeProblemTypeBinding problemTypeLl,
            @NonNull IncludeSuggestionTypeBinding suggestionTypeLl, @NonNull IncludeYoyoServiceBinding yoyoServiceLl) {
        this.rootView = rootView;
        this.attachLl = attachLl;
        this.btnLogSubmit = btnLogSubmit;
        this.contactInfoLl = contactInfoLl;
        this.describeLl = describeLl;
        this.deviceInfoLl = deviceInfoLl;
        this.divider1 = divider1;
        this.dividerLog = dividerLog;
        this.dividerProbability = dividerProbability;
        this.dividerType = dividerType;
        this.feedbackContent = feedbackContent;
        this.feedbackContentView = feedbackContentView;
        this.feedbackSubmit = feedbackSubmit;
        this.feedbackUploadingProgress = feedbackUploadingProgress;
        this.frequencyOfOccurrenceLl = frequencyOfOccurrenceLl;
        this.functionTypeLl = functionTypeLl;
        this.logProgressbar = logProgressbar;
        this.openLogLl = openLogLl;
        this.problemTypeLl = problemTypeLl;
        this.suggestionTypeLl = suggestionTypeLl;
        this.yoyoServiceLl = yoyoServiceLl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate view binding object.
     * @param inflater inflater
     *
     * @return ActivitySupportFeedbackBinding ActivitySupportFeedbackBinding
     */
    @NonNull
    public static ActivitySupportFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must place getRoot() in a
        // container itself.
        return inflate(inflater, null, false);
    }

    /**
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attachToParent
     *
     * @return ActivitySupportFeedbackBinding ActivitySupportFeedbackBinding
     */
    @NonNull
    public static ActivitySupportFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than parent, while parent,
        // if given, still supplies layout params. Attachment is done by hand below. A true
        // attachToParent with a null parent fails at addView with a NullPointerException.
        View root =  inflater.inflate(R.layout.activity_support_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @param rootView rootView
     *
     * @return ActivitySupportFeedbackBinding ActivitySupportFeedbackBinding
     */
    @NonNull
    public static ActivitySupportFeedbackBinding bind(@NonNull View rootView) {
        // Holds the id currently being resolved, so the throw after the labeled block can report
        // the first lookup that failed.
        int id;
        missingId: {
            id = R.id.attach_ll;
            View attachLl = ViewBindings.findChildViewById(rootView, id);
            if (attachLl == null) {
                break missingId;
            }
            // The include is bound right after it is found, so a failure inside the attachment
            // section shows up before later outer ids such as btn_log_submit are checked. Any
            // exception from the child bind leaves this method directly and skips the missing-id
            // message below.
            IncludeAttachBinding binding_attachLl = IncludeAttachBinding.bind(attachLl);

            id = R.id.btn_log_submit;
            HwButton btnLogSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnLogSubmit == null) {
                break missingId;
            }

            id = R.id.contact_info_ll;
            View contactInfoLl = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoLl == null) {
                break missingId;
            }
            // Same pattern as the attachment section: find the include's root by id, fail on null,
            // then let the section's own binding resolve its inner views.
            IncludeContactInfoBinding binding_contactInfoLl = IncludeContactInfoBinding.bind(contactInfoLl);

            id = R.id.describe_ll;
            View describeLl = ViewBindings.findChildViewById(rootView, id);
            if (describeLl == null) {
                break missingId;
            }
            IncludeDescribeBinding binding_describeLl = IncludeDescribeBinding.bind(describeLl);

            id = R.id.device_info_ll;
            View deviceInfoLl = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfoLl == null) {
                break missingId;
            }
            IncludeDeviceInfoBinding binding_deviceInfoLl = IncludeDeviceInfoBinding.bind(deviceInfoLl);

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_log;
            View dividerLog = ViewBindings.findChildViewById(rootView, id);
            if (dividerLog == null) {
                break missingId;
            }

            id = R.id.divider_probability;
            View dividerProbability = ViewBindings.findChildViewById(rootView, id);
            if (dividerProbability == null) {
                break missingId;
            }

            id = R.id.divider_type;
            View dividerType = ViewBindings.findChildViewById(rootView, id);
            if (dividerType == null) {
                break missingId;
            }

            // feedback_content and feedback_content_view are separate required ids. A layout that
            // drops either one makes bind throw, even if the other is present.
            id = R.id.feedback_content;
            NestedScrollView feedbackContent = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContent == null) {
                break missingId;
            }

            id = R.id.feedback_content_view;
            LinearLayout feedbackContentView = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContentView == null) {
                break missingId;
            }

            id = R.id.feedback_submit;
            LinearLayout feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
            if (feedbackSubmit == null) {
                break missingId;
            }

            id = R.id.feedback_uploading_progress;
            LinearLayout feedbackUploadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (feedbackUploadingProgress == null) {
                break missingId;
            }

            id = R.id.frequency_of_occurrence_ll;
            View frequencyOfOccurrenceLl = ViewBindings.findChildViewById(rootView, id);
            if (frequencyOfOccurrenceLl == null) {
                break missingId;
            }
            IncludeFrequencyOfOccurrenceBinding binding_frequencyOfOccurrenceLl = IncludeFrequencyOfOccurrenceBinding.bind(frequencyOfOccurrenceLl);

            id = R.id.function_type_ll;
            View functionTypeLl = ViewBindings.findChildViewById(rootView, id);
            if (functionTypeLl == null) {
                break missingId;
            }
            IncludeFunctionTypeBinding binding_functionTypeLl = IncludeFunctionTypeBinding.bind(functionTypeLl);

            id = R.id.log_progressbar;
            // The progress bar is typed from the layout. A view under this id of a different type
            // would fail with a ClassCastException rather than the missing-id error.
            HwProgressBar logProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (logProgressbar == null) {
                break missingId;
            }

            id = R.id.open_log_ll;
            View openLogLl = ViewBindings.findChildViewById(rootView, id);
            if (openLogLl == null) {
                break missingId;
            }
            IncludeOpenLogBinding binding_openLogLl = IncludeOpenLogBinding.bind(openLogLl);

            id = R.id.problem_type_ll;
            View problemTypeLl = ViewBindings.findChildViewById(rootView, id);
            if (problemTypeLl == null) {
                break missingId;
            }
            IncludeProblemTypeBinding binding_problemTypeLl = IncludeProblemTypeBinding.bind(problemTypeLl);

            id = R.id.suggestion_type_ll;
            View suggestionTypeLl = ViewBindings.findChildViewById(rootView, id);
            if (suggestionTypeLl == null) {
                break missingId;
            }
            IncludeSuggestionTypeBinding binding_suggestionTypeLl = IncludeSuggestionTypeBinding.bind(suggestionTypeLl);

            id = R.id.yoyo_service_ll;
            View yoyoServiceLl = ViewBindings.findChildViewById(rootView, id);
            if (yoyoServiceLl == null) {
                break missingId;
            }
            IncludeYoyoServiceBinding binding_yoyoServiceLl = IncludeYoyoServiceBinding.bind(yoyoServiceLl);

            // The root is cast here rather than earlier. A root of the wrong type is therefore
            // detected only after all twenty lookups and the ten child bindings have succeeded.
            return new ActivitySupportFeedbackBinding((ConstraintLayout) rootView, binding_attachLl, btnLogSubmit,
                    binding_contactInfoLl, binding_describeLl, binding_deviceInfoLl, divider1, dividerLog,
                    dividerProbability, dividerType, feedbackContent, feedbackContentView, feedbackSubmit,
                    feedbackUploadingProgress, binding_frequencyOfOccurrenceLl, binding_functionTypeLl, logProgressbar,
                    binding_openLogLl, binding_problemTypeLl, binding_suggestionTypeLl, binding_yoyoServiceLl);
        }
        // Reached only through a break. For example, if describe_ll is absent, attach_ll,
        // btn_log_submit and contact_info_ll have already been resolved. The message then names
        // describe_ll, even if later ids are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
