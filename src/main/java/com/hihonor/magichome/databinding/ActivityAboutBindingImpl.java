/*
 * Binds an about screen layout to an AboutActivity. It shows the activity's observable version
 * string in one text view and sends clicks on seven rows to matching activity methods. The
 * constructor maps the inflated view tree into a 19-slot array, keeps the views it needs and calls
 * invalidateAll, so the first executeBindings pass fills everything in. setActivity, a change of
 * the observed version field and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears those bits and refreshes only the views the set bits
 * cover, using reusable listener holders that forward to the current activity.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Concrete binding whose dirty-flag bits are 0x1 for the version field, 0x2 for the activity and
 * 0x4 for a full invalidate; all reads and writes of those bits happen under this object's lock.
 */
public class ActivityAboutBindingImpl extends ActivityAboutBinding  {

    /**
     * Null because this layout passes no included sub-layouts to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 9–18 of the bindings array for views located by id; slots 0–8
     * hold the tagged views that executeBindings writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor, e.g. about_copyright
        // goes to slot 18, which is passed first to the super constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 9);
        sViewsWithIds.put(R.id.scroll_view_top, 10);
        sViewsWithIds.put(R.id.app_logo_icon, 11);
        sViewsWithIds.put(R.id.line_security, 12);
        sViewsWithIds.put(R.id.columnLinearLayout, 13);
        sViewsWithIds.put(R.id.mUser_LicenseSp, 14);
        sViewsWithIds.put(R.id.mUser_PrivacySp, 15);
        sViewsWithIds.put(R.id.ll_icp_parent, 16);
        sViewsWithIds.put(R.id.about_icp, 17);
        sViewsWithIds.put(R.id.about_copyright, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Text view that receives the version string; mboundView2 to mboundView7 below are the rows
     * whose click listeners executeBindings sets.
     */
    @NonNull
    private final com.hihonor.uikit.phone.hwtextview.widget.HwTextView mboundView1;
    @NonNull
    private final com.hihonor.magichome.widget.HiPreferenceSwitchView mboundView2;
    @NonNull
    private final com.hihonor.magichome.widget.HiPreferenceSwitchView mboundView3;
    @NonNull
    private final com.hihonor.magichome.widget.HiPreferenceSwitchView mboundView4;
    @NonNull
    private final com.hihonor.magichome.widget.HiPreferenceSwitchView mboundView5;
    @NonNull
    private final com.hihonor.magichome.widget.HiPreferenceSwitchView mboundView6;
    @NonNull
    private final com.hihonor.magichome.widget.HiPreferenceSwitchView mboundView7;
    // variables
    private OnClickListenerImpl1 mActivityCookiesAndroidViewViewOnClickListener;
    /**
     * Cached listener holders, one per clickable row. Each is created on the first binding pass
     * with a non-null activity and reused after that through setValue, so a new activity rebinds
     * the same objects instead of allocating new ones.
     */
    private OnClickListenerImpl2 mActivityOpenSourceLicensesAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActivityPersonInfoAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mActivitySecurityCheckAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mActivityStopServiceAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mActivityThirdShareAndroidViewViewOnClickListener;
    private OnClickListenerImpl mActivityThirdSdkAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills a 19-element array (slots 0–18) with the tagged and
     * id-listed views, which the private constructor then casts by slot.
     */
    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed up is the number of observable slots; slot 0 is the activity's version field.
     * Each slot must hold the cast view type, or the cast throws ClassCastException.
     */
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[17]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[9]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[14]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[7];
        this.mboundView7.setTag(null);
        // stopService is a base-class field taken from slot 8; it is the seventh clickable view
        // and gets its tag cleared like the numbered views.
        this.stopService.setTag(null);
        // Associates this binding with root so a later lookup from that view finds this instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets the text and all
        // listeners, even before setActivity is called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x4, which also replaces the all-ones starting value. Since 0x4 lies
     * inside both masks executeBindings tests (0x7 and 0x6), the next pass rebinds the text and
     * every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * No child bindings are tracked here, so pending work is judged only from mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the id BR.activity. Any other id leaves state unchanged and returns false, so
     * the caller knows the variable was not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.hihonor.magichome.activity.setting.AboutActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity, sets flag 0x2 and requests a rebind; the new text and listeners appear
     * only when executeBindings runs, not inside this call. A null activity is allowed and leads
     * to null text and null listeners on the next pass.
     */
    @Override
    public void setActivity(@Nullable com.hihonor.magichome.activity.setting.AboutActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Called when an observable registered through updateRegistration reports a change. Only slot
     * 0 exists, so any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with property id BR.version sets flag 0x1. Returning true tells the
     * base class to schedule a rebind, and false lets it skip one.
     */
    private boolean onChangeActivityVersion(androidx.databinding.ObservableField<java.lang.String> ActivityVersion, int fieldId) {
        if (fieldId == BR.version) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and clears mDirtyFlags under the lock, so a flag set while this pass runs survives for
     * the next pass instead of being wiped. Mask 0x7 (any flag) refreshes the version text, and
     * mask 0x6 (activity or full invalidate) refreshes the listeners. Example: only the version
     * changed, so the flags are 0x1; 0x1 & 0x7 = 1 sets the text, while 0x1 & 0x6 = 0 leaves the
     * listeners alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityVersionGet = null;
        com.hihonor.magichome.activity.setting.AboutActivity activity = mActivity;
        androidx.databinding.ObservableField<java.lang.String> activityVersion = null;
        android.view.View.OnClickListener activityCookiesAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityOpenSourceLicensesAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityPersonInfoAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activitySecurityCheckAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityStopServiceAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityThirdShareAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener activityThirdSdkAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // The field is read from activity.versionText; with a null activity it stays null.
            if (activity != null) {
                // read Activity.version
                activityVersion = activity.versionText;
            }
            // Registering slot 0 on every pass moves the observation to the current field object,
            // or drops it when the field is null, so later changes of that field reach
            // onFieldChange.
            updateRegistration(0, activityVersion);


            // A null field leaves activityVersionGet null, which clears the text view.
            if (activityVersion != null) {
                // read Activity.version.get()
                activityVersionGet = activityVersion.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // Each holder is created once and then pointed at the current activity with
                // setValue, which returns the holder itself because activity is non-null here.
                // When activity is null these locals stay null, and the rows have their click
                // listeners set to null below.
                if (activity != null) {
                    // read (Activity::thirdSdk)
                    activityThirdSdkAndroidViewViewOnClickListener = (((mActivityThirdSdkAndroidViewViewOnClickListener == null) ? (mActivityThirdSdkAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityThirdSdkAndroidViewViewOnClickListener).setValue(activity));
                    // read (Activity::cookies)
                    activityCookiesAndroidViewViewOnClickListener = (((mActivityCookiesAndroidViewViewOnClickListener == null) ? (mActivityCookiesAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityCookiesAndroidViewViewOnClickListener).setValue(activity));
                    // read (Activity::openSourceLicenses)
                    activityOpenSourceLicensesAndroidViewViewOnClickListener = (((mActivityOpenSourceLicensesAndroidViewViewOnClickListener == null) ? (mActivityOpenSourceLicensesAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActivityOpenSourceLicensesAndroidViewViewOnClickListener).setValue(activity));
                    // read (Activity::personInfo)
                    activityPersonInfoAndroidViewViewOnClickListener = (((mActivityPersonInfoAndroidViewViewOnClickListener == null) ? (mActivityPersonInfoAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActivityPersonInfoAndroidViewViewOnClickListener).setValue(activity));
                    // read (Activity::securityCheck)
                    activitySecurityCheckAndroidViewViewOnClickListener = (((mActivitySecurityCheckAndroidViewViewOnClickListener == null) ? (mActivitySecurityCheckAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mActivitySecurityCheckAndroidViewViewOnClickListener).setValue(activity));
                    // read (Activity::stopService)
                    activityStopServiceAndroidViewViewOnClickListener = (((mActivityStopServiceAndroidViewViewOnClickListener == null) ? (mActivityStopServiceAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mActivityStopServiceAndroidViewViewOnClickListener).setValue(activity));
                    // read (Activity::thirdShare)
                    activityThirdShareAndroidViewViewOnClickListener = (((mActivityThirdShareAndroidViewViewOnClickListener == null) ? (mActivityThirdShareAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mActivityThirdShareAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Writes the version string into mboundView1; setText skips the write when the new
            // text equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, activityVersionGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Row-to-method mapping: mboundView2 securityCheck, 3 openSourceLicenses, 4 cookies, 5
            // thirdShare, 6 thirdSdk, 7 personInfo, and stopService stopService.
            this.mboundView2.setOnClickListener(activitySecurityCheckAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(activityOpenSourceLicensesAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(activityCookiesAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(activityThirdShareAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(activityThirdSdkAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(activityPersonInfoAndroidViewViewOnClickListener);
            this.stopService.setOnClickListener(activityStopServiceAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    @NBSInstrumented
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holder that forwards a click to AboutActivity.thirdSdk. The six holders below have the
         * same shape and differ only in the target method.
         */
        public com.hihonor.magichome.activity.setting.AboutActivity value;
        /**
         * Returns null for a null activity, so the caller installs no listener; otherwise it
         * returns this for chaining.
         */
        public OnClickListenerImpl setValue(com.hihonor.magichome.activity.setting.AboutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * onClickEventEnter and onClickEventExit bracket the forwarded call. value is non-null
         * here because executeBindings installs a holder only after setValue with a non-null
         * activity.
         */
        @Override
        public void onClick(View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.thirdSdk(arg0) ;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Same holder shape, forwarding clicks to cookies.
     */
    @NBSInstrumented
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.hihonor.magichome.activity.setting.AboutActivity value;
        public OnClickListenerImpl1 setValue(com.hihonor.magichome.activity.setting.AboutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.cookies(arg0) ;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Same holder shape, forwarding clicks to openSourceLicenses.
     */
    @NBSInstrumented
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public com.hihonor.magichome.activity.setting.AboutActivity value;
        public OnClickListenerImpl2 setValue(com.hihonor.magichome.activity.setting.AboutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.openSourceLicenses(arg0) ;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Same holder shape, forwarding clicks to personInfo.
     */
    @NBSInstrumented
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        public com.hihonor.magichome.activity.setting.AboutActivity value;
        public OnClickListenerImpl3 setValue(com.hihonor.magichome.activity.setting.AboutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.personInfo(arg0) ;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Same holder shape, forwarding clicks to securityCheck.
     */
    @NBSInstrumented
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        public com.hihonor.magichome.activity.setting.AboutActivity value;
        public OnClickListenerImpl4 setValue(com.hihonor.magichome.activity.setting.AboutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.securityCheck(arg0) ;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Same holder shape, forwarding clicks to stopService.
     */
    @NBSInstrumented
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        public com.hihonor.magichome.activity.setting.AboutActivity value;
        public OnClickListenerImpl5 setValue(com.hihonor.magichome.activity.setting.AboutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.stopService(arg0) ;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Same holder shape, forwarding clicks to thirdShare.
     */
    @NBSInstrumented
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        public com.hihonor.magichome.activity.setting.AboutActivity value;
        public OnClickListenerImpl6 setValue(com.hihonor.magichome.activity.setting.AboutActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            NBSActionInstrumentation.onClickEventEnter(arg0);
            this.value.thirdShare(arg0) ;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Activity.version
        flag 1 (0x2L): Activity
        flag 2 (0x4L): null
    flag mapping end*/
}
