/*
 * Shows a bottom-sheet dialog where the user switches a Wi-Fi password on or off and types it,
 * then writes that choice back into a device property. The caller sets a callback and a capsule
 * bean before the dialog is shown. Creating the view wires the widgets and, when the fragment is
 * attached to a live activity, loads the stored value into the switch and the text field. Text
 * edits and switch changes both go through updateConfirmButton, which allows confirming only when
 * the password is off or is ASCII text of 8 to 63 characters. Confirm encodes the choice, stores
 * it in one of two lists picked by the callback's type, reports it and dismisses.
 */
package com.hihonor.magichome.devicemanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.SceneDetailLayout;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwedittext.widget.HwIconTextLayout;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class WifiPasswordSetFragment extends BottomSheetDialogFragment
        implements TextWatcher {
    private static final String TAG = "WifiPasswordSetFragment";

    public RelativeLayout passwordStatusLayout;

    public HwImageView confirmButton;

    public HwImageView cancelButton;

    public HwTextView titleView;

    public HwTextView passwordTips;

    public HwSwitch passwordSwitch;

    public LinearLayout passwordLayout;

    public HwIconTextLayout passwordInput;

    /**
     * Mirrors the text field; afterTextChanged and loadPassword set it, and both the confirm check
     * and the stored value read it.
     */
    public String password;

    /**
     * Its id is the index of the entry to edit in the chosen list, and its position is passed
     * unchanged to the callback.
     */
    public CapsuleTextView.CapsuleBean capsuleBean;

    /**
     * Stays null until setDeviceInfo gets a bean whose object is a DeviceCaPropertyInfo, and the
     * confirm and load paths dereference it, so setDeviceInfo must come before the view is
     * created.
     */
    public DeviceCaPropertyInfo propertyInfo;

    public ActivityCallBack callBack;

    public void setCallBack(ActivityCallBack callBack1) {
        callBack = callBack1;
    }

    /**
     * A bean whose object is some other type is still stored, but the previous propertyInfo is
     * kept.
     */
    public void setDeviceInfo(CapsuleTextView.CapsuleBean bean) {
        if (bean == null) {
            LogUtil.logError(TAG, "setDeviceInfo capsuleBean is null");
            return;
        }
        capsuleBean = bean;
        Object data = bean.getObject();
        if (data instanceof DeviceCaPropertyInfo) {
            propertyInfo = (DeviceCaPropertyInfo) data;
        }
    }

    /**
     * Handles the confirm and cancel buttons and any other view using this listener; ids other
     * than those two only pass through the enter/exit instrumentation calls.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            final int id = v.getId();
            if (id == R.id.confirm) {
                // Stored value format: "<encryption type>|<password>"
                String value;
                // With the switch off, any typed text is dropped and only the "none" type is
                // stored.
                if (passwordSwitch.isChecked()) {
                    value = "tkip|" + password;
                } else {
                    value = "none|";
                }
                int position = capsuleBean.getId();
                // The callback's type decides which list holds the entry: a SceneDetailLayout
                // callback edits the ListValue list, and any other callback edits the action
                // device profiles.
                if (callBack instanceof SceneDetailLayout) {
                    List<ListValue> mInfos = propertyInfo.getListValue();
                    // An index outside the list or a null entry ends the click here without
                    // reporting or dismissing, so the sheet stays open; the exit hook is called
                    // first so every enter has a matching exit.
                    if (mInfos == null || position < 0 || position >= mInfos.size()
                            || mInfos.get(position) == null) {
                        LogUtil.logError(TAG,
                                "ListValue error = " + (mInfos == null));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    mInfos.get(position).setValue(value);
                    propertyInfo.setListValue(mInfos);
                } else {
                    List<DeviceProfiles> mInfos = propertyInfo.getActionDeviceProfiles();
                    if (mInfos == null || position < 0 || position >= mInfos.size()
                            || mInfos.get(position) == null) {
                        LogUtil.logError(TAG, "ActionDeviceProfiles error = "
                                + (mInfos == null));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    mInfos.get(position).setValue(value);
                    propertyInfo.setActionDeviceProfiles(mInfos);
                }
                // Only reached after the entry was written, so the callback always sees the
                // updated property.
                callBack.onPropertySet(propertyInfo, capsuleBean.getPosition());
                dismiss();
            } else if (id == R.id.cancel) {
                dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A BottomSheetDialog is returned so that onStart can cast getDialog() to it and reach its
        // delegate.
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WifiPasswordSetFragment.this, container);
        View view = inflater.inflate(R.layout.fragment_password_set, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(WifiPasswordSetFragment.this);
        return view;
    }

    /**
     * Loads the stored value and reflects it in the switch, the visibility of the field and the
     * text. It returns early, leaving the widgets as inflated, when the list is null or empty or
     * the entry is not of type WIFI_PASSWORD.
     */
    private void loadPassword() {
        String temPassword = "";
        String passType;
        if (callBack instanceof SceneDetailLayout) {
            List<ListValue> mInfos = propertyInfo.getListValue();
            if (mInfos == null || mInfos.size() == 0) {
                return;
            }
            int position = capsuleBean.getId();
            if (!mInfos.get(position).getValueType().equals("WIFI_PASSWORD")) {
                return;
            }
            // String.split drops trailing empty strings, so "none|" gives one part and
            // "tkip|abcdefgh" gives two; only a value with exactly two parts and a type other than
            // "none" fills the password.
            String[] value = mInfos.get(position).getValue().split("[|]");
            if (value.length < 1) {
                LogUtil.logWarn(TAG, "value pass type error");
                return;
            }
            passType = value[0];
            if (value.length == 2 && !"none".equals(passType)) {
                temPassword = value[1];
            }
        } else {
            List<DeviceProfiles> mInfos = propertyInfo.getActionDeviceProfiles();
            if (mInfos == null || mInfos.size() == 0) {
                return;
            }
            int position = capsuleBean.getId();
            if (!mInfos.get(position).getValueType().equals("WIFI_PASSWORD")) {
                return;
            }
            String[] value = mInfos.get(position).getValue().split("[|]");
            if (value.length < 1) {
                LogUtil.logWarn(TAG, "wifi pass value error");
                return;
            }
            passType = value[0];
            if (value.length == 2 && !"none".equals(passType)) {
                temPassword = value[1];
            }
        }
        // Any type other than "none" counts as password on. Because the switch listener is already
        // registered, setChecked also runs it.
        if ("none".equals(passType)) {
            passwordSwitch.setChecked(false);
            passwordLayout.setVisibility(View.GONE);
        } else {
            passwordSwitch.setChecked(true);
            passwordLayout.setVisibility(View.VISIBLE);
        }
        // setText fires afterTextChanged, which already sets password and updates the button; the
        // assignment before it keeps the field and password in step even if that callback returned
        // early.
        password = temPassword;
        passwordInput.setText(temPassword);
        updateConfirmButton();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(WifiPasswordSetFragment.this);
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // FLAG_SECURE keeps the dialog window's content out of screenshots and non-secure
        // displays, because it can show a password.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Clearing the default sheet background lets the layout's own background show.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Both the sheet height and the peek height are set to half the screen, and the sheet
            // is then opened fully, so it always appears at that one height.
            params.height = getPeekHeight();
            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior.from(bottomSheet)
                    .setPeekHeight(getPeekHeight());
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(WifiPasswordSetFragment.this);
    }

    /**
     * Uses the real display metrics, which include system bars, so a 1080x2400 screen gives a
     * 1200-pixel sheet.
     */
    private int getPeekHeight() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels / 2;
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.title);
        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);
        titleView.setText(R.string.set_guest_wifi_password);
        Activity activity = getActivity();
        // The password widgets are looked up only while the fragment is attached to an activity
        // that is not finishing; otherwise they stay null, which is why updateConfirmButton checks
        // for null.
        if (isAdded() && activity != null && !activity.isFinishing()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            passwordStatusLayout = view.findViewById(R.id.password_status_layout);
            passwordStatusLayout.setOnClickListener(clickListener);
            passwordLayout = view.findViewById(R.id.set_password_layout);
            passwordTips = view.findViewById(R.id.password_tips);
            // The number 8 fills the tip text and matches the minimum length that
            // updateConfirmButton enforces.
            passwordTips.setText(getString(R.string.password_tips, 8));
            passwordInput = view.findViewById(R.id.set_password_text);
            passwordInput.getEditText().addTextChangedListener(this);
            // Returning false from onCreateActionMode stops the selection menu from opening, so
            // the password text cannot be copied or cut.
            passwordInput.getEditText().setCustomSelectionActionModeCallback(
                    new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode,
                                                          Menu menu) {
                            return false;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode,
                                                           Menu menu) {
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode,
                                                           MenuItem item) {
                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {

                        }
                    });
            passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        InputMethodManager imm = (InputMethodManager)
                                passwordInput.getEditText().getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard when the field gains focus; with
                        // HIDE_NOT_ALWAYS, a keyboard the user opened explicitly is not closed by
                        // a later toggle.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
            passwordSwitch = view.findViewById(R.id.switch_btn);
            // Registered before loadPassword, so setting the switch from the stored value also
            // sets the field's visibility and the button state.
            passwordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        passwordLayout.setVisibility(View.VISIBLE);
                        updateConfirmButton();
                    } else {
                        passwordLayout.setVisibility(View.GONE);
                        updateConfirmButton();
                    }
                }
            });
            loadPassword();
        }
    }

    /**
     * Enables confirm only for a state that is valid to store. Switch off is always allowed.
     * Switch on requires ASCII text of 8 to 63 characters: "abc" (3) or an 8-character string with
     * non-ASCII letters is dimmed to 0.3 alpha and disabled, while "password1" (9) is enabled.
     */
    public final void updateConfirmButton() {
        if (confirmButton == null || passwordSwitch == null) {
            LogUtil.logError(TAG, "mConfirm is null = "
                    + (confirmButton == null));
            return;
        }
        if (!passwordSwitch.isChecked()) {
            confirmButton.setAlpha(1.0f);
            confirmButton.setEnabled(true);
        } else {
            // A null password, which is possible before any text event, counts as length 0 and so
            // disables confirm.
            int length = TextUtils.isEmpty(password) ? 0 : password.length();
            if (!TextUtils.isEmpty(password)
                    && !UxUtils.isValidAsciiText(password)) {
                confirmButton.setAlpha(0.3f);
                confirmButton.setEnabled(false);
            } else if (length < 8) {
                confirmButton.setAlpha(0.3f);
                confirmButton.setEnabled(false);
            } else if (length > 63) {
                confirmButton.setAlpha(0.3f);
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setAlpha(1.0f);
                confirmButton.setEnabled(true);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Input longer than 63 characters is cut back with the cursor placed at the end. setText
        // fires this watcher again with the 63-character text, and that second call updates
        // password and the button, so this call returns without doing so.
        if (s.length() > 63) {
            HwEditText editableText = passwordInput.getEditText();
            CharSequence charSequence = s.subSequence(0, 63);
            editableText.setText(charSequence);
            Selection.setSelection(editableText.getText(), 63);
            return;
        }
        password = s.toString();
        updateConfirmButton();
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass call with page-tracking
     * instrumentation hooks.
     */
    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(WifiPasswordSetFragment.this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(WifiPasswordSetFragment.this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(WifiPasswordSetFragment.this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(WifiPasswordSetFragment.this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(WifiPasswordSetFragment.this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(WifiPasswordSetFragment.this, view, savedInstanceState);
    }

    /**
     * The confirm path calls this once per successful confirm, with the edited property and the
     * bean's position, just before dismissing.
     */
    public interface ActivityCallBack {
        void onPropertySet(DeviceCaPropertyInfo device, int position);
    }

}
