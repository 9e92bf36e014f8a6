package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.RemotePositioningPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.ui.fragment.RemoteLocationMapFragment;
import com.hihonor.parentcontrol.parentaar.utils.usecase.FragmentUtils2;
import com.hihonor.parentcontrol.parentaar.view.ContentViewListener;

/**
 * The child's location on a map: asks the child's phone for its position and shows it when it
 * arrives.
 */
public class RemotePositioningActivity extends BaseActivity2 implements ContentViewListener {
    private RemotePositioningPresenter presenter;

    private RemoteLocationMapFragment mapFragment;

    private String userId;

    private String imId;

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        presenter = new RemotePositioningPresenter(this);
        return presenter;
    }

    @Override
    public void initView() {
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        setContentView(R.layout.activity_parent_fragment_page);
        setTitle(R.string.remote_location);
        mapFragment = RemoteLocationMapFragment.newInstance();
        FragmentUtils2.replaceFragment(getSupportFragmentManager(), mapFragment, R.id.parent_page_container);
        presenter.requestMembersLocation(userId, imId, 0);
    }

    @Override
    public void refreshMapView() {
        LocationData data = LocationDataDbHelper.getInstance().queryLocation(userId, imId);
        if (data != null && mapFragment.isAdded()) {
            mapFragment.showLocationOnMap(data);
        }
    }

    @Override
    public void showAddressTimeout() {
        Toast.makeText(this, R.string.msg_notice_locate_failed, Toast.LENGTH_SHORT).show();
    }
}
