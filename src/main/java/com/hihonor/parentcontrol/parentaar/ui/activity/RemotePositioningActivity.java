package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.RemotePositioningPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.time.FormatTime;
import com.hihonor.parentcontrol.parentaar.view.ContentViewListener;

/**
 * The child's location: asks the child's phone for its position and shows the address and time
 * when it arrives.
 */
public class RemotePositioningActivity extends BaseActivity2 implements ContentViewListener {
    private RemotePositioningPresenter presenter;

    private TextView addressView;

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
        setContentView(R.layout.activity_parent_list_page);
        setTitle(R.string.remote_location);
        addressView = findViewById(R.id.parent_page_empty);
        addressView.setVisibility(android.view.View.VISIBLE);
        refreshMapView();
        presenter.requestMembersLocation(userId, imId, 0);
    }

    @Override
    public void refreshMapView() {
        LocationData data = LocationDataDbHelper.getInstance().queryLocation(userId, imId);
        if (data != null) {
            addressView.setText(data.getAddress() + "\n" + FormatTime.formatDate(this, data.getTimeStamp()));
        }
    }

    @Override
    public void showAddressTimeout() {
        Toast.makeText(this, R.string.msg_notice_locate_failed, Toast.LENGTH_SHORT).show();
    }
}
