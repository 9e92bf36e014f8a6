/*
 * Builds and shows a dialog that asks the user to accept a changed user agreement, a changed
 * privacy statement, or both, chosen by a static update type. showPrivacyAgreementUpdate creates
 * the fragment with a type and listener and hands it to FragmentUtils2. onCreateDialog then reads
 * the type and builds one of three CustomDialog2 variants from one shared layout, hiding the views
 * that variant does not use. Each variant's tips line carries tappable spans that open the
 * agreement or statement through PrivacyAgreementHelper. Button presses run processPrivacyAgree or
 * processPrivacyDisagree, which notify the listener before calling the helper, while a cancel only
 * notifies the listener.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.FragmentUtils2;
import com.hihonor.parentcontrol.parentaar.utils.PrivacyAgreementHelper;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * PrivacyUpdateDialogFragment，用于显示用户协议或者隐私声明更新状态下询问用户是否接受变更的弹窗。
 */
public class PrivacyUpdateDialogFragment extends DialogFragment {

    /**
     * Serves both as the log tag and as the fragment tag passed to
     * FragmentUtils2.showDialogFragment.
     */
    private static final String TAG = "PrivacyUpdateDialogFragment";

    /**
     * 未变更。
     */
    public static final int UPDATE_TYPE_NONE = 0;

    /**
     * 用户协议变更。
     */
    public static final int UPDATE_TYPE_USER_AGREEMENT = 1;

    /**
     * 隐私声明变更。
     */
    public static final int UPDATE_TYPE_PRIVACY = 2;

    /**
     * Used as a format argument: getPrivacySummary passes NUMBER_ONE and NUMBER_ONE + 1, that is 1
     * and 2, while getUserAgreementSummary passes only 1.
     */
    private static final int NUMBER_ONE = 1;

    /**
     * 用户协议和隐私声明变更状态。
     */
    private static int mUpdateType;

    /**
     * 隐私弹窗事件处理接口。
     */
    public interface OnAgreeListener {
        /**
         * 同意事件处理。
         */
        void onAgree();

        /**
         * 不同意事件处理。
         */
        void onDisagree();
    }

    /**
     * 事件处理接口。
     */
    private OnAgreeListener mListener;

    /**
     * Update type
     *
     * @param updateType updateType
     */
    public PrivacyUpdateDialogFragment(int updateType) {
        super();
        // mUpdateType is static, so this write affects every instance: the last value from a
        // constructor or setType wins, and onCreateDialog of any instance reads it. A fragment
        // built through the no-argument constructor, as the framework does when recreating
        // fragments, reuses whatever value was left here.
        mUpdateType = updateType;
    }

    /**
     * Creates the fragment without changing the update type.
     */
    public PrivacyUpdateDialogFragment() {
    }

    /**
     * Returns a new span on each call, so every SpannableString gets its own object; a tap opens
     * the privacy statement with the fragment's current context.
     */
    private ClickableSpan getPrivacyClickSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the click for the NBS instrumentation library,
                // with the real action running between them.
                NBSActionInstrumentation.onClickEventEnter(view);
                PrivacyAgreementHelper.openPrivacyStatement(getContext());
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ds == null) {
                    Logger2.error(TAG, "updateDrawState -> get null params");
                    return;
                }
                // super applies the default link styling first; the lines below then replace its
                // color, typeface and underline. If the fragment has no context, for example after
                // it is detached, the styling from super stays as it is.
                super.updateDrawState(ds);
                Context cxt = getContext();
                if (cxt == null) {
                    return;
                }
                ds.setColor(cxt.getColor(R.color.colorControlHighlight));
                Typeface tf = Typeface.create("HnChinese-medium", Typeface.NORMAL);
                ds.setTypeface(tf);
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Fills the two format slots of the privacy summary string with 1 and 2.
     */
    private String getPrivacySummary(Context context) {
        return context.getString(R.string.privacy_statement_content_change_1025, NUMBER_ONE, NUMBER_ONE + 1);
    }

    /**
     * Styled the same way as the privacy span, but a tap opens the user agreement instead.
     */
    private ClickableSpan getUserAgreementClickSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                PrivacyAgreementHelper.openUserAgreement(getContext());
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ds == null) {
                    Logger2.error(TAG, "updateDrawState -> get null params");
                    return;
                }
                super.updateDrawState(ds);
                Context cxt = getContext();
                if (cxt == null) {
                    return;
                }
                ds.setColor(cxt.getColor(R.color.colorControlHighlight));
                Typeface tf = Typeface.create("HnChinese-medium", Typeface.NORMAL);
                ds.setTypeface(tf);
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Formats the agreement summary string with the single argument 1.
     */
    private String getUserAgreementSummary(Context context, String appName) {
        return context.getString(R.string.user_agreement_content_change_0828, NUMBER_ONE);
    }

    /**
     * Combined variant, used for UPDATE_TYPE_NONE and for any unknown type: it shows both
     * summaries, a tips line with two links, and agree and cancel buttons wired to the given
     * listeners.
     */
    @NonNull
    private CustomDialog2 newBothUpdateDialog(DialogInterface.OnClickListener agreeListener,
        DialogInterface.OnClickListener disagreeListener) {
        // Inflated without a parent because the view is handed to the dialog builder rather than
        // attached here.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_frag_priv_update, null);
        Context context = getContext();

        HwTextView overview = dialogView.findViewById(R.id.update_overview);
        overview.setText(R.string.notice_change_sub_title);

        String appName = CommonUtils2.getAppName(context);
        HwTextView agreementSummary = dialogView.findViewById(R.id.update_agreement_summary);
        agreementSummary.setText(getUserAgreementSummary(context, appName));

        HwTextView privacySummary = dialogView.findViewById(R.id.update_privacy_summary);
        privacySummary.setText(getPrivacySummary(context));

        String userAgreement = context.getString(R.string.agreement_msg_link);
        String privacy = context.getString(R.string.hw_privacy_rectification);
        // The tips string is formatted with both link texts; the spans below are placed by
        // searching for those same texts inside the result.
        String occurTips = context.getString(R.string.notice_change_tips, userAgreement, privacy);

        SpannableString outlook = new SpannableString(occurTips);
        // indexOf finds the first occurrence of the link text, and the span covers [start, start +
        // length), so the formatted tips must contain the exact link text. Example: for tips "Read
        // A and B" with link text "A", agreeSpan is 5 and the span covers 5 to 6.
        int agreeSpan = occurTips.indexOf(userAgreement);
        outlook.setSpan(getUserAgreementClickSpan(), agreeSpan, agreeSpan + userAgreement.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacySpan = occurTips.indexOf(privacy);
        outlook.setSpan(getPrivacyClickSpan(), privacySpan, privacySpan + privacy.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        HwTextView outlookMsg = dialogView.findViewById(R.id.update_details);
        outlookMsg.setText(outlook);
        // Without LinkMovementMethod the TextView does not pass taps on to ClickableSpan.onClick,
        // so the links would not open.
        outlookMsg.setMovementMethod(LinkMovementMethod.getInstance());

        return new CustomDialog2.Builder(getContext()).setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
            .setTitle(R.string.notice_change_title)
            .setView(dialogView)
            .setPositiveButton(R.string.btn_agree, agreeListener)
            .setNegativeButton(android.R.string.cancel, disagreeListener)
            .create();
    }

    /**
     * Privacy-only variant: it offers a single acknowledge button and no negative button, so
     * leaving the dialog without tapping goes through onCancel.
     */
    @NonNull
    private CustomDialog2 newPrivacyUpdateDialog(DialogInterface.OnClickListener agreeListener) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_frag_priv_update, null);
        Context context = getContext();

        HwTextView overview = dialogView.findViewById(R.id.update_overview);
        overview.setText(R.string.privacy_change_sub_title);

        // The shared layout holds both sections; GONE hides the agreement views and also removes
        // the space they would take.
        HwTextView userAgreementFollow = dialogView.findViewById(R.id.update_agreement_follow);
        userAgreementFollow.setVisibility(View.GONE);
        HwTextView agreementSummary = dialogView.findViewById(R.id.update_agreement_summary);
        agreementSummary.setVisibility(View.GONE);

        HwTextView privacySummary = dialogView.findViewById(R.id.update_privacy_summary);
        privacySummary.setText(getPrivacySummary(context));

        String privacy = context.getString(R.string.hw_privacy_rectification);
        String occurTips = context.getString(R.string.privacy_change_tips, privacy);

        SpannableString outlook = new SpannableString(occurTips);
        int privacySpan = occurTips.indexOf(privacy);
        outlook.setSpan(getPrivacyClickSpan(), privacySpan, privacySpan + privacy.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        HwTextView outlookMsg = dialogView.findViewById(R.id.update_details);
        outlookMsg.setText(outlook);
        outlookMsg.setMovementMethod(LinkMovementMethod.getInstance());

        return new CustomDialog2.Builder(getContext()).setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
            .setTitle(R.string.privacy_statement_change_title)
            .setView(dialogView)
            .setPositiveButton(R.string.privacy_statement_change_i_known, agreeListener)
            .create();
    }

    /**
     * Agreement-only variant, the mirror of the privacy one: it hides the privacy views but keeps
     * both agree and cancel buttons.
     */
    @NonNull
    private Dialog newUserAgreementUpdateDialog(DialogInterface.OnClickListener agreeListener,
        DialogInterface.OnClickListener disagreeListener) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_frag_priv_update, null);
        Context context = getContext();
        HwTextView overview = dialogView.findViewById(R.id.update_overview);
        overview.setText(R.string.agreement_change_sub_title);

        HwTextView agreementSummary = dialogView.findViewById(R.id.update_agreement_summary);
        String appName = CommonUtils2.getAppName(context);
        agreementSummary.setText(getUserAgreementSummary(context, appName));

        HwTextView privacyFollow = dialogView.findViewById(R.id.update_privacy_follow);
        privacyFollow.setVisibility(View.GONE);

        HwTextView privacySummary = dialogView.findViewById(R.id.update_privacy_summary);
        privacySummary.setVisibility(View.GONE);

        String userAgreement = context.getString(R.string.agreement_msg_link);
        String occurTips = context.getString(R.string.user_agreement_change_tips, userAgreement);

        SpannableString outlook = new SpannableString(occurTips);
        int agreeSpan = occurTips.indexOf(userAgreement);
        outlook.setSpan(getUserAgreementClickSpan(), agreeSpan, agreeSpan + userAgreement.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        HwTextView outlookMsg = dialogView.findViewById(R.id.update_details);
        outlookMsg.setText(outlook);
        outlookMsg.setMovementMethod(LinkMovementMethod.getInstance());

        return new CustomDialog2.Builder(getContext()).setDialogType(CustomDialog2.DialogType.TEXT_BUTTON)
            .setTitle(R.string.user_agreement_change_title)
            .setView(dialogView)
            .setPositiveButton(R.string.btn_agree, agreeListener)
            .setNegativeButton(android.R.string.cancel, disagreeListener)
            .create();
    }

    /**
     * Notify privacy agreement change
     *
     * @param alreadyAgree alreadyAgree
     */
    private void notifyPrivacyAgreementChange(boolean alreadyAgree) {
        // With no listener set, the notification is skipped, but the process methods still go on
        // to call the helper afterwards.
        if (mListener == null) {
            return;
        }
        if (alreadyAgree) {
            mListener.onAgree();
        } else {
            mListener.onDisagree();
        }
    }

    /**
     * Run by the positive button. Returns early without notifying when the fragment has no
     * activity; otherwise it notifies agree first and then calls handleAgree with the fixed
     * arguments 3 and 11.
     */
    private void processPrivacyAgree() {
        Logger2.info(TAG, "processPrivacyAgree");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger2.warn(TAG, "processPrivacyAgree: activity null");
            return;
        }

        notifyPrivacyAgreementChange(true);
        PrivacyAgreementHelper.handleAgree(activity, 3, 11);
    }

    /**
     * Run by the negative button: it notifies disagree and then calls handleDisagree, returning
     * early in the same way when there is no activity.
     */
    private void processPrivacyDisagree() {
        Logger2.info(TAG, "processPrivacyDisagree");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger2.warn(TAG, "processPrivacyAgree: activity null");
            return;
        }

        notifyPrivacyAgreementChange(false);
        PrivacyAgreementHelper.handleDisagree(activity);
    }

    /**
     * Set type
     *
     * @param updateType updateType
     */
    public static void setType(int updateType) {
        // Changes the type for every instance whose dialog is created after this call; a dialog
        // that already exists is not rebuilt.
        mUpdateType = updateType;
    }

    /**
     * Set listener
     *
     * @param listener listener
     */
    public void setListener(OnAgreeListener listener) {
        // A null listener is logged and ignored, keeping any earlier one. The field belongs to the
        // instance and is not saved, so a recreated fragment has no listener until this is called
        // again.
        if (listener == null) {
            Logger2.warn(TAG, "setListener-> get null parameters.");
            return;
        }
        mListener = listener;
    }

    /**
     * Show privacy agreement update
     *
     * @param activity activity
     * @param updateType updateType
     * @param listener listener
     */
    public static void showPrivacyAgreementUpdate(FragmentActivity activity, int updateType,
        OnAgreeListener listener) {
        if (activity == null) {
            Logger2.warn(TAG, "showPrivacyAgreementUpdate-> get null parameters.");
            return;
        }
        // If listener is null, setListener leaves mListener unset; the dialog is still shown, but
        // agree and disagree are not reported.
        PrivacyUpdateDialogFragment fragment = new PrivacyUpdateDialogFragment(updateType);
        fragment.setListener(listener);
        FragmentUtils2.showDialogFragment(activity, fragment, TAG);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A cancel, such as a back press routed through DialogFragment, reports disagree to the
        // listener but, unlike the negative button, does not call handleDisagree.
        super.onCancel(dialog);
        notifyPrivacyAgreementChange(false);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Both lambdas ignore the dialog and button index and only route the press to the matching
        // process method.
        DialogInterface.OnClickListener mAgreeListener = (dialog, which) -> processPrivacyAgree();

        DialogInterface.OnClickListener mDisagreeListener = (dialog, which) -> processPrivacyDisagree();

        // Any value other than the two update types falls into default together with
        // UPDATE_TYPE_NONE and gets the combined dialog.
        switch (mUpdateType) {
            case UPDATE_TYPE_USER_AGREEMENT:
                return newUserAgreementUpdateDialog(mAgreeListener, mDisagreeListener);

            case UPDATE_TYPE_PRIVACY:
                return newPrivacyUpdateDialog(mAgreeListener);

            case UPDATE_TYPE_NONE:
            default:
                return newBothUpdateDialog(mAgreeListener, mDisagreeListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each NBS-instrumented lifecycle override calls super first and then reports the event to
        // FragmentTrackHelper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
