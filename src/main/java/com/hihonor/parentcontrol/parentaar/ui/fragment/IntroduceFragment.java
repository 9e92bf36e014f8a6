/*
 * Shows a static introduction page inflated from R.layout.introduce_page. Apart from that, each
 * lifecycle override calls the normal Fragment method and reports to the NBS instrumentation.
 * onCreateView, onStart and onResume are wrapped in begin and end calls around their work. The
 * other overrides call the tracking helper after super.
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
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class IntroduceFragment extends Fragment {
    private static final String TAG = "IntroduceFragment";

    /**
     * The arguments bundle is empty; the page needs no input.
     */
    public static IntroduceFragment newInstance() {
        IntroduceFragment fragment = new IntroduceFragment();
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
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // The end call runs before returning null, so each begin call keeps a matching end call.
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        // Inflated with a null root, so the layout_ attributes of the layout's root element are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.introduce_page, null);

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
        // Begin runs before super and end after, so the instrumentation covers the whole framework
        // call.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // Same begin-and-end wrapping as onResume, applied to the start step.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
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
        // The tracker is told about each visibility hint after the framework has recorded it.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
