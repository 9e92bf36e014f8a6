/*
 * Lets the user type a place name, asks the AMap Inputtips service for autocomplete tips, and
 * lists them. Tapping a complete tip hands its name, its district plus address, and its
 * coordinates to the host activity. Each text change sends an asynchronous request with this
 * fragment as the callback, and onGetInputtips rebuilds the list and the result count. The host
 * becomes the result receiver in onAttach only if it implements OnSearchResultClickListener.
 * Leaving the screen, by the back control or by a selection, hides the keyboard and calls
 * onBackPressed when the activity is a PoiLocationActivity or a CreateGeofence.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapUtil;
import com.hihonor.parentcontrol.parentaar.ui.activity.CreateGeofence;
import com.hihonor.parentcontrol.parentaar.ui.activity.PoiLocationActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.PoiSearchAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Poi Search Fragment
 */
@NBSInstrumented
public class PoiSearchFragment extends Fragment implements SearchView.OnQueryTextListener, Inputtips.InputtipsListener {
    private static final String TAG = "PoiSearchFragment";

    private OnSearchResultClickListener mOnSearchResultClickListener = null;

    private HwSearchView mSearchView;

    private com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView rvposition;

    private HwTextView mStatResult;

    private LinearLayout mStatLayout;

    private PoiSearchAdapter mPoiListAdapter;

    @Override
    public void onAttach(Context context) {
        // Checks the host activity rather than the context argument. If the activity does not
        // implement the interface, the field stays null and taps deliver nothing.
        if (getActivity() instanceof OnSearchResultClickListener) {
            mOnSearchResultClickListener = (OnSearchResultClickListener) getActivity();
        }
        super.onAttach(context);
    }

    /**
     * Returns true only when a tip was actually passed to the receiver; every other path returns
     * false.
     */
    private HwRecyclerView.OnItemClickListener mOnItemClickListener = new HwRecyclerView.OnItemClickListener() {
        @Override
        public boolean onItemClick(View parent, int position, long id) {
            Logger2.debug(TAG, "OnItemClickListener position :" + position);
            // Navigates back before the tip is read, so the activity's back handling runs before
            // onSearchResultClick.
            popBackStack();
            int count = mPoiListAdapter.getItemCount();
            // Accepts only positions below the item count; for example, with 3 tips only positions
            // 0 to 2 are read.
            if ((count > 0) && (count > position)) {
                List<Tip> list = mPoiListAdapter.getTips();
                Tip tip = list.get(position);
                if (isTipValid(tip)) {
                    if (mOnSearchResultClickListener != null) {
                        // District and address are joined with no separator; for example, district
                        // "A" and address "B" give "AB".
                        mOnSearchResultClickListener.onSearchResultClick(tip.getName(), tip.getDistrict() + tip.getAddress(),
                                tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every exit path, including the early null return, calls onClickEventExit so that
            // each enter is paired with an exit.
            NBSActionInstrumentation.onClickEventEnter(v);
            Logger2.debug(TAG, "onClick ");
            if (v == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (v.getId() == R.id.back_action) {
                popBackStack();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Rejects a tip if any of name, district, address or point is null, since the click handler
     * concatenates or dereferences all four.
     */
    private boolean isTipValid(Tip tip) {
        if ((tip == null) || (tip.getName() == null) || (tip.getDistrict() == null) || (tip.getAddress() == null) || (tip.getPoint() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        View root = inflater.inflate(R.layout.fragment_poi_search, container, false);
        root.setBackgroundResource(R.color.magic_color_bg_cardview);
        initView(root);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void onGetInputtips(List<Tip> tips, int rCode) {
        // rCode 1000 is the only code treated as success. Any other code, or a null list, logs an
        // error and leaves the previous results on screen.
        if ((rCode == 1000) && (tips != null)) {
            // A new adapter replaces the old one on every successful response, and the item click
            // handler reads from mPoiListAdapter, so taps always resolve against the latest list.
            mPoiListAdapter = new PoiSearchAdapter(getContext(), tips);
            rvposition.setLayoutManager(new LinearLayoutManager(getContext()));
            rvposition.setAdapter(mPoiListAdapter);
            rvposition.setOnItemClickListener(mOnItemClickListener);
            mPoiListAdapter.notifyDataSetChanged();
            // The count header appears only for a non-empty list. The size is passed both as the
            // plural quantity and as the format argument; for example, 5 tips picks the plural
            // form for 5 and fills in 5.
            if (tips.size() != 0) {
                mStatLayout.setVisibility(View.VISIBLE);
                String number = this.getResources().getQuantityString(R.plurals.poi_search_result, tips.size(), tips.size());
                mStatResult.setText(number);
            } else {
                mStatLayout.setVisibility(View.GONE);
            }
        } else {
            Logger2.error(TAG, "onGetInputtips fail,code is :" + rCode);
        }

        // Reports "1" only for a successful, non-empty response; a successful empty list reports
        // "0".
        ReporterUtils.reportApiCall("InputTips.requestInputtipsAsyn", "Input content auto-suggestion",
                "PoiSearchFragment", rCode == 1000 && tips != null && !tips.isEmpty() ? "1" : "0");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        Logger2.debug(TAG, "onResume ->> begin.");
        // mSearchView is null until onCreateView has run. requestFocus comes first so that
        // getCurrentFocus in showSoftInputIfNeeded finds the search field.
        if (mSearchView != null) {
            mSearchView.requestFocus();
            // Focus on EditText, and then pop up the input method.
            showSoftInputIfNeeded();
        }
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false so submitting has no effect of its own; results come only from text
        // changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // When AMapUtil.isEmpty reports the text as empty, no request is sent and the previous
        // results stay visible.
        if (!AMapUtil.isEmpty(newText)) {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(getContext(), inputtipsQuery);
            inputTips.setInputtipsListener(this);
            // Each change starts its own request. Responses may arrive in any order, and whichever
            // is handled last sets the list.
            inputTips.requestInputtipsAsyn();
        }
        return false;
    }

    private void popBackStack() {
        // The keyboard is hidden first, while the focused view and the activity are still in
        // place.
        hideSoftInputIfNeeded();
        Activity activity = getActivity();
        // For any other activity type, only the keyboard is hidden and the screen stays.
        if (activity != null && activity instanceof PoiLocationActivity) {
            activity.onBackPressed();
        } else if (activity != null && activity instanceof CreateGeofence) {
            activity.onBackPressed();
        }
    }

    // Hide the input method when closing
    private void hideSoftInputIfNeeded() {
        // getContext and getActivity are used without null checks, so this needs the fragment to
        // be attached.
        Object obj = getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm = null;
        if (obj instanceof InputMethodManager) {
            imm = (InputMethodManager) obj;
        }
        View view = getActivity().getCurrentFocus();
        if (imm != null && view != null) {
            // HIDE_NOT_ALWAYS lets the system keep the keyboard open if the user opened it
            // explicitly.
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Pop-up input method
    private void showSoftInputIfNeeded() {
        Activity activity = getActivity();
        Object obj = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm = null;
        if (obj instanceof InputMethodManager) {
            imm = (InputMethodManager) obj;
        }
        View view = activity.getCurrentFocus();
        if (imm != null && view != null) {
            // This toggles rather than shows, so if the keyboard is already open, the call may
            // close it.
            imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.back_action).setOnClickListener(mOnClickListener);
        rvposition = (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) rootView.findViewById(R.id.list_result);
        mSearchView = (HwSearchView) rootView.findViewById(R.id.poi_search_action);
        // Shows the search field expanded instead of as an icon, so the user can type at once.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setQueryHint(getString(R.string.text_poi_search));
        // The close button is looked up by id inside the search view; if it is missing, it is
        // skipped. Otherwise it gets a spoken description for accessibility.
        View closeBtn = mSearchView.findViewById(R.id.search_close_btn);
        if (closeBtn != null) {
            closeBtn.setContentDescription(getString(R.string.edit_delete_query));
        }
        mStatResult = (HwTextView) rootView.findViewById(R.id.search_sum_display);
        mStatLayout = (LinearLayout) rootView.findViewById(R.id.search_sum);
    }

    /**
     * Receives the chosen search result.
     */
    public interface OnSearchResultClickListener {
        /**
         * By the click handler's call, the first argument is the tip name, the second is district
         * plus address, then latitude and longitude.
         */
        void onSearchResultClick(String locater, String name, double latitude , double Longitude);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
}
