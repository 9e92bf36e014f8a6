/*
 * Shows and changes the browser restrict type of one child, with the websites of the matching
 * list. The ids come from the arguments, or else from the cached account. refreshCurrentView reads
 * the stored type, checks its radio button and lists the black or white list from WebListDbHelper.
 * When the user picks the other type, it is stored through BrowserUrlUtils, the list is redrawn,
 * and a hosting BrowserControlActivity is asked to generate the strategy.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.FlaggedPair;
import com.hihonor.parentcontrol.parentaar.data.database.helper.WebListDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.ui.activity.BrowserControlActivity;
import com.hihonor.parentcontrol.parentaar.utils.BrowserUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Browser control of the bound child: the restrict type (0 blocks the black list, 1 allows only
 * the white list) and the websites of the matching list. A type change is stored and sent as the
 * "blackUrls" strategy.
 */
public class BrowserControlFragment extends Fragment {
    /**
     * Also the default: any stored type other than 1 shows as the black list.
     */
    private static final int TYPE_BLACK_LIST = 0;

    private static final int TYPE_WHITE_LIST = 1;

    private String parentId;

    private String studentId;

    private String imId;

    private RadioGroup restrictGroup;

    private ListView urlList;

    /**
     * The keys match the web list fragments' own.
     */
    public static BrowserControlFragment newInstance(String parentId, String studentId, String imId) {
        BrowserControlFragment fragment = new BrowserControlFragment();
        Bundle args = new Bundle();
        args.putString("parent_id", parentId);
        args.putString("student_id", studentId);
        args.putString("imId", imId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments win whenever they are present, even if their values are null; the cached
        // account ids are used only when there are no arguments.
        if (args != null) {
            parentId = args.getString("parent_id");
            studentId = args.getString("student_id");
            imId = args.getString("imId");
            return;
        }
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        // With no cached account info, the parent id is left null.
        parentId = accountInfo == null ? null : accountInfo.getUserId();
        studentId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browser_control, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restrictGroup = view.findViewById(R.id.browser_restrict_group);
        urlList = view.findViewById(R.id.browser_url_list);
        // The view is filled before the listener is set, so this first check does not count as a
        // user change.
        refreshCurrentView();
        restrictGroup.setOnCheckedChangeListener((group, checkedId) -> onTypeChecked(checkedId));
    }

    /**
     * Shows the stored restrict type and its list again, e.g. after the child's strategy arrived.
     */
    public void refreshCurrentView() {
        // Does nothing before onViewCreated has bound the views.
        if (restrictGroup == null) {
            return;
        }
        int type = BrowserUrlUtils.getBrowserRestrictType(studentId, imId);
        // Once the listener is set, this check reaches onTypeChecked, which returns early because
        // the type equals the stored one.
        restrictGroup.check(type == TYPE_WHITE_LIST ? R.id.browser_restrict_white : R.id.browser_restrict_black);
        showList(type);
    }

    private void onTypeChecked(int checkedId) {
        // Any id other than the white button counts as the black list.
        int type = checkedId == R.id.browser_restrict_white ? TYPE_WHITE_LIST : TYPE_BLACK_LIST;
        if (type == BrowserUrlUtils.getBrowserRestrictType(studentId, imId)) {
            return;
        }
        // The type is stored before the list is redrawn and before the activity is asked for the
        // strategy.
        BrowserUrlUtils.setBrowserRestrictType(studentId, imId, type);
        showList(type);
        // In any other host activity, the change is stored but no strategy is generated here.
        if (getActivity() instanceof BrowserControlActivity) {
            ((BrowserControlActivity) getActivity()).generateStrategy();
        }
    }

    private void showList(int type) {
        // Type 1 lists the white list; any other type uses queryWebList, the black list.
        List<FlaggedPair> pairs = type == TYPE_WHITE_LIST
            ? WebListDbHelper.getInstance().queryWhiteList(parentId, studentId, imId)
            : WebListDbHelper.getInstance().queryWebList(parentId, studentId, imId);
        List<String> urls = new ArrayList<>();
        for (FlaggedPair pair : pairs) {
            urls.add(pair.getFirst());
        }
        // A new adapter is set on each call, replacing the earlier rows.
        urlList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, urls));
    }
}
