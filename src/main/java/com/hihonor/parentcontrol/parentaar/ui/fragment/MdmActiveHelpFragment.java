/*
 * Shows a static help page inflated from R.layout.fragment_mdm_active_help. The rest of the class
 * forwards lifecycle events to the NBS instrumentation. onCreateView, onStart and onResume are
 * bracketed by begin and end calls. onHiddenChanged, onPause, onViewCreated and setUserVisibleHint
 * report to the tracking helper after calling super.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.parentcontrol.parentaar.R;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MdmActiveHelpFragment extends Fragment {
    private static final String TAG = "MdmActiveHelpFragment";

    /**
     * Create a new instance of MdmActiveHelpFragment
     *
     * @return new instance
     */
    public static MdmActiveHelpFragment newInstance() {
        // The arguments bundle is left empty; no input is read from it.
        MdmActiveHelpFragment fragment = new MdmActiveHelpFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Starts the view-creation measurement, which the end call below closes after inflation.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Passing the container with attachToRoot false resolves layout parameters against it
        // while leaving attachment to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_mdm_active_help, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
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
    public void onResume() {
        // Begin runs before super and end after, so the measured span covers the framework's
        // resume work.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // The same wrapping applied to onStart.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The tracker receives the view only after super has run.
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
