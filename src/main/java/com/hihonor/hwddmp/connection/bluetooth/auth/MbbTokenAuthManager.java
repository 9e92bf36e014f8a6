/*
 * Authenticates a device by challenge and response over MBB messages. authDevice checks that
 * randomA is 32 characters, makes a fresh 16-byte randomB and builds a token from both randoms and
 * the auth version. It sends that token with randomB. handleMessage builds the expected reply with
 * the device factor from the same inputs and compares it with the token the peer returns, then
 * reports success or failure.
 */
package com.hihonor.hwddmp.connection.bluetooth.auth;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbCommand;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbHandShakeCmd;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SafetyUtils;

import java.security.NoSuchAlgorithmException;

public class MbbTokenAuthManager extends MbbAuthService {
    private static final String TAG = "MbbTokenAuthManager";

    private static final String DEVICE_FACTOR = "0110";

    private static final String APP_FACTOR_CBC = "0100";

    private static final String APP_FACTOR_GCM = "0400";

    private static final int RANDOM_NUM_HEX_STRING_LENGTH = 32;

    private static final int RANDOM_NUM_BYTE_STRING_LENGTH = 16;

    private final Context mContext;

    /**
     * Supplied by the caller; authDevice rejects it unless it is exactly
     * RANDOM_NUM_HEX_STRING_LENGTH (32) characters.
     */
    private final String mRandomA;

    /**
     * A value of 4 selects the GCM factor; the version is also passed into both token calculations
     * and the request.
     */
    private final int mAuthVer;

    /**
     * Replaced on each authDevice call; handleMessage must use the same value the peer received to
     * rebuild the expected token.
     */
    private String mRandomB;

    private MbbAuthCallback mAuthCallback;

    /**
     * the constructor of the class : MbbTokenAuthManager
     *
     * @param context current service context
     * @param randomA random number of device A
     * @param authVer auth version
     */
    public MbbTokenAuthManager(Context context, String randomA, int authVer) {
        mContext = context;
        mRandomA = randomA;
        mAuthVer = authVer;
    }

    @Override
    public void authDevice(String deviceId, MbbAuthCallback callback) {
        // A null or empty randomA fails at once with 402335.
        if (TextUtils.isEmpty(mRandomA)) {
            LogUtil.e(TAG, "authDevice: randomA is null");
            callback.onAuthFailed(deviceId, 402335, "randomA is null");
            return;
        }
        // 此处需要客户端传16 byte的随机数
        if (mRandomA.length() != RANDOM_NUM_HEX_STRING_LENGTH) {
            LogUtil.e(TAG, "authDevice: the length of randomA is illegal");
            callback.onAuthFailed(deviceId, 402335, "illegal length of randomA");
            return;
        }
        try {
            // 随机数B
            byte[] randomB = SafetyUtils.generateRandomBytes(RANDOM_NUM_BYTE_STRING_LENGTH);
            mRandomB = HexUtils.byteToHex(randomB);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "authDevice: exception: " + e.getLocalizedMessage());
            callback.onAuthFailed(deviceId, 402336, e.getLocalizedMessage());
            return;
        }

        // 认证协议mAuthVer = 4时使用GCM因子，否则使用CBC因子
        String authMethod = mAuthVer == 4 ? APP_FACTOR_GCM : APP_FACTOR_CBC;
        String token = SafetyUtils.getAuthenticTokenValue(authMethod, mRandomA, mRandomB, mContext, mAuthVer);
        // A null token stops the handshake with 402336 before anything is sent.
        if (token == null) {
            LogUtil.e(TAG, "authDevice: get auth token value is null");
            callback.onAuthFailed(deviceId, 402336, "get token fail");
            return;
        }
        // Stored only once the request is ready; earlier failures report through the callback
        // parameter.
        mAuthCallback = callback;
        // 组装摘要发送给手表
        LogUtil.i(TAG, "send: 0113");
        MbbCommand command = MbbHandShakeCmd.packAuthenticRequest(mAuthVer, token, mRandomB);
        mAuthCallback.onDataTransmit(deviceId, command.getMbbData());
    }

    @Override
    public void handleMessage(String deviceId, byte[] data) {
        MbbCommand command = MbbCommand.decode(data);
        // Frames that do not decode are dropped without any callback.
        if (command == null) {
            return;
        }
        // MSG_AUTH_REQ
        if (command.getOpCode() == 0x113) {
            LogUtil.i(TAG, "handleMessage: start deal MSG_AUTH_REQ");
            String response = MbbHandShakeCmd.resolveAuthenticResponse(command);
            // The expected reply uses DEVICE_FACTOR with the same randomA, randomB and version as
            // the request.
            String calcToken = SafetyUtils.getAuthenticTokenValue(DEVICE_FACTOR, mRandomA, mRandomB, mContext, mAuthVer);
            // 校验手表返回的摘要
            if (calcToken != null && calcToken.equalsIgnoreCase(response)) {
                // Success carries no data; a null calcToken or any mismatch, compared without
                // regard to case, reports 402318.
                mAuthCallback.onAuthSuccess(deviceId, null);
            } else {
                LogUtil.e(TAG, "handleMessage: device auth failed: " + CommonUtils.toSecureStringMAC(deviceId));
                mAuthCallback.onAuthFailed(deviceId, 402318, "");
            }
        }
    }
}
