/*
 * Bridges account events to MessageCenter. HonorAccount listener callbacks become LogoutMessage
 * and LoginMessage posts, and a MessageHandler turns each RefreshTokenMessage into a call to
 * honorAccount.refreshToken(). The account listener is registered in the constructor, while the
 * message handler is registered only in start(). stop() undoes the listener registration, stops
 * the account, and unregisters the handler.
 */
package com.hihonor.devicemanager.detector;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.message.LoginMessage;
import com.hihonor.devicemanager.message.LogoutMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.RefreshTokenMessage;
import com.hihonor.devicemanager.utils.DMLog;

public class SelfAccountDetector implements HonorAccount.AccountListener {
    private static final String TAG = "SelfAccountDetector";

    private final HonorAccount honorAccount;

    public SelfAccountDetector(Context context) {
        honorAccount = new HonorAccount(context, TAG);
        honorAccount.registerAccountListener(this);
    }

    /**
     * Subscribes only to RefreshTokenMessage. The instanceof check makes any other delivered
     * message a no-op.
     */
    private final MessageHandler messageHandler = new MessageHandler(
            RefreshTokenMessage.class) {
        @Override
        public void onHandleMessage(Message message) {
            if (message instanceof RefreshTokenMessage) {
                honorAccount.refreshToken();
            }
        }
    };

    @Override
    public void onLogout() {
        // Every logout is posted with the flag false.
        MessageCenter.getDefault().post(new LogoutMessage(false));
    }

    /**
     * Only the account hash, access token and mainland flag reach the LoginMessage. The user id,
     * the refresh flag and the overseas flag are not forwarded.
     */
    @Override
    public void onSilentLogin(@NonNull String accountHash, @NonNull String accessToken,
                              boolean isChineseMainland, @NonNull String userID, boolean forRefresh, boolean isOverseas) {
        DMLog.i(TAG, "post LoginMessage");
        MessageCenter.getDefault().post(new LoginMessage(accountHash, accessToken, isChineseMainland));
    }

    @Override
    public void onTokenInvalidLogout() {
        // currently don't need to do anything.
    }

    /**
     * Passes the values straight to HonorAccount. Note that this method takes the token first and
     * the hash second.
     */
    public void setAccountInfoExternal(String accessToken, String accountHash, String environment) {
        honorAccount.setAccountInfoExternal(accessToken, accountHash, environment);
    }

    /**
     * Start to detect account status.
     */
    public void start() {
        DMLog.i(TAG, "self account detector start");

        // The refresh-token handler is registered before the account is started.
        MessageCenter.getDefault().register(messageHandler);
        honorAccount.start();
    }

    /**
     * Stop to detect account status.
     */
    public void stop() {
        DMLog.i(TAG, "self account detector stop");

        // The listener is removed before the account stops, so account callbacks stop reaching
        // this detector from here on.
        honorAccount.unregisterAccountListener(this);
        honorAccount.stop();
        MessageCenter.getDefault().unregister(messageHandler);
    }
}
