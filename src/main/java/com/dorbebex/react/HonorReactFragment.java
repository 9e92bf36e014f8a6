/*
 * Hosts a React Native app inside a fragment by passing each lifecycle step to a
 * HonorReactFragmentDelegate. onCreate initializes its hosts, onCreateView loads the app and
 * returns its view, onResume and onPause forward the host events, and onDestroy unloads and tears
 * down. Permission requests and results, activity results and configuration changes also go
 * through the delegate. Several lifecycle steps are reported as well to NBSFragmentSession and
 * FragmentTrackHelper.
 */
package com.dorbebex.react;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class HonorReactFragment extends Fragment implements PermissionAwareActivity, IMainComponentNameProvider {
    /**
     * createDelegate runs while this field is initialized in the HonorReactFragment constructor,
     * before any subclass field initializer or constructor body, so an override must not rely on
     * subclass state.
     */
    public final HonorReactFragmentDelegate delegate = createDelegate();

    public abstract HonorReactFragmentDelegate createDelegate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize builds the hosts that createView and resume use, so it has to run here before
        // onCreateView.
        delegate.initialize(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // The delegate's createView opens its own NBSFragmentSession begin/end pair keyed on the
        // delegate, nested inside this one.
        View view = delegate.createView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.pause();
        FragmentTrackHelper.trackFragmentPause((Fragment)this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin((Fragment) this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd((Fragment) this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin((Fragment)this);
        super.onResume();
        // resume throws ClassCastException when the host activity does not implement
        // DefaultHardwareBackBtnHandler.
        delegate.resume();
        NBSFragmentSession.fragmentResumeEnd((Fragment)this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing false means that when ReactNativeFeatureFlags.enableBridgelessArchitecture() is false, the result never
        // reaches the ReactInstanceManager.
        delegate.handleActivityResult(requestCode, resultCode, data, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy unloads the app and schedules the host release 2000 ms later.
        delegate.destroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.handleConfigurationChanged(newConfig);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The delegate keeps one listener and calls requestPermissions on the fragment it was
        // built with.
        delegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the superclass has handled the result; the delegate decides whether the
        // listener stays.
        delegate.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint((Fragment) this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated((Fragment) this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        FragmentTrackHelper.trackOnHiddenChanged((Fragment) this, isHidden);
    }

}
