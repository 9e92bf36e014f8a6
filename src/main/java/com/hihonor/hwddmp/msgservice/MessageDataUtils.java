/*
 * Static helpers for the message service: converting JSON messages to and from UTF-8 bytes,
 * finding the package behind the current Binder call, computing a package's signing fingerprint,
 * and listing a package's content providers or the services that match an intent action.
 * checkCallingPrivilege ties these together: for callers above the system uid it resolves the
 * calling package by pid, falling back to uid. It then compares the SHA-256 fingerprint of that
 * package's first signing certificate with the host package's. Most methods log and return null or
 * an empty value instead of throwing, and several are synchronized on the class, so they run one
 * at a time across threads.
 */
package com.hihonor.hwddmp.msgservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDataUtils {
    /**
     * MAX_REPLY_LENGTH
     */
    public static final int MAX_REPLY_LENGTH = 4096;
    /**
     * CMD_PROVIDER_CALL
     */
    public static final int CMD_PROVIDER_CALL = 1;
    /**
     * CMD_BIND_SERVICE
     */
    public static final int CMD_BIND_SERVICE = 2;
    private static final String TAG = "MessageDataUtils";
    /**
     * Calls from a uid at or below this value skip the signature comparison in
     * checkCallingPrivilege and count as privileged.
     */
    private static final int SYSTEM_UID = 1000;

    /**
     * Each byte becomes two hex digits with no separators: value & 0xFF maps a signed byte to
     * 0..255, and a single-digit result gets a leading zero. For example {0x05, (byte) 0xAB} gives
     * "05" then "ab", upper-cased to "05AB"; a 32-byte SHA-256 digest gives 64 characters.
     */
    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder();
        for (byte value : arr) {
            String temp = Integer.toHexString(value & 0xFF);
            if (temp.length() == 1) {
                str.append("0");
            }
            str.append(temp);
        }
        return str.toString().toUpperCase();
    }

    /**
     * @param context Context
     * @return boolean
     */
    public static boolean checkCallingPrivilege(Context context) {
        // Binder.getCallingUid is the uid of the process making the current IPC call; uids up to
        // SYSTEM_UID return true at once, while the rest must match this package's signing
        // fingerprint.
        if (Binder.getCallingUid() > SYSTEM_UID) {
            String callingPackageSignature = getPackageSignature(context, getCallingPackageName(context));
            String currentPackageSignature = getPackageSignature(context, getPackageName(context));
            // If either fingerprint cannot be obtained, the caller is treated as unprivileged.
            if (callingPackageSignature == null || currentPackageSignature == null) {
                Log.e(TAG, "Fail to get signature, set privileged false");
                return false;
            }
            if (!callingPackageSignature.equals(currentPackageSignature)) {
                return false;
            }
            Log.i(TAG, "Platform application, set privileged true");
            return true;
        }
        return true;
    }

    /**
     * Returns the 32-byte SHA-256 hash of key, or an empty array instead of throwing if the
     * algorithm is unavailable.
     */
    private static byte[] digest(byte[] key) {
        try {
            MessageDigest digestContent = MessageDigest.getInstance("SHA-256");
            return digestContent.digest(key);
        } catch (NoSuchAlgorithmException noAlgoEx) {
            Log.e(TAG, "NoSuchAlgorithmException : " + noAlgoEx.getLocalizedMessage());
            return new byte[0];
        }
    }

    /**
     * @param bytes array
     * @return JSONObject
     */
    public static synchronized JSONObject formatBytesToJson(byte[] bytes) {
        try {
            // bytes must be non-null; only JSON parse and encoding errors are caught and give
            // null, so text that is not a JSON object also gives null.
            return new JSONObject(new String(bytes, "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException jsonEx) {
            Log.e(TAG, "JSONException : " + jsonEx.getLocalizedMessage());
            return null;
        }
    }

    /**
     * @param message message
     * @return bytes array
     */
    public static synchronized byte[] formatJsonToBytes(JSONObject message) {
        try {
            // message must be non-null; an encoding failure gives an empty array rather than null.
            return message.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException unsEncEx) {
            Log.e(TAG, "UnsupportedEncodingException : " + unsEncEx.getLocalizedMessage());
            return new byte[0];
        }
    }

    /**
     * Tries the running-process list first, matched on the calling pid; only when no process
     * matches does it ask PackageManager for the name mapped to the calling uid. Returns null when
     * the package manager is unavailable or both lookups fail.
     */
    public static synchronized String getCallingPackageName(Context context) {
        String name;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.e(TAG, "Get package manager failed");
            return null;
        }
        name = getPackageNameByPid(context, packageManager);
        if (name == null) {
            name = getPackageNameByUid(context, packageManager);
        }
        return name;
    }

    private static Certificate getPackageCertificate(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.e(TAG, "Get package manager failed");
            return null;
        }
        InputStream mIn = null;
        try {
            // Only the first signer from getApkContentsSigners is used, and its bytes are parsed
            // as an X.509 certificate.
            PackageInfo contain = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (contain == null || contain.signingInfo == null) {
                Log.e(TAG, "Failed to get application signature certificate.");
                return null;
            }
            Signature[] signature = contain.signingInfo.getApkContentsSigners();
            if (signature == null || signature.length <= 0) {
                Log.e(TAG, "Failed to get application signature certificate.");
                return null;
            }

            byte[] signatureArr = signature[0].toByteArray();
            mIn = new ByteArrayInputStream(signatureArr);
            CertificateFactory certFactory = CertificateFactory.getInstance("X509");
            Certificate cert = certFactory.generateCertificate(mIn);
            return cert;
        } catch (PackageManager.NameNotFoundException | CertificateException eNf) {
            Log.e(TAG, "NameNotFoundException or CertificateException : " + eNf.getLocalizedMessage());
        } finally {
            if (mIn != null) {
                try {
                    mIn.close();
                } catch (IOException ex) {
                    Log.e(TAG, "IOException : " + ex.getLocalizedMessage());
                }
            }
        }
        // Reached only after a caught NameNotFoundException or CertificateException; the earlier
        // null checks return directly.
        Log.e(TAG, "Failed to get application signature certificate.");
        return null;
    }

    public static synchronized String getPackageName(Context context) {
        PackageInfo info;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.e(TAG, "Get package manager failed");
            return null;
        }
        try {
            // The context's own package name is looked up again, and the name from the returned
            // PackageInfo is used, so an unresolvable package gives null rather than the context's
            // value.
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException eNf) {
            Log.e(TAG, "NameNotFoundException : " + eNf.getLocalizedMessage());
            info = null;
        }
        if (info == null) {
            Log.e(TAG, "Get package info failed");
            return null;
        }
        String result = info.packageName;
        if (result == null) {
            Log.e(TAG, "Get package name is null");
        }
        return result;
    }

    private static String getPackageNameByPid(Context context,
        PackageManager packageManager) {
        ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            Log.e(TAG, "Get active manager failed");
            return null;
        }
        int pid = Binder.getCallingPid();
        List<ActivityManager.RunningAppProcessInfo> processes =
            activityManager.getRunningAppProcesses();
        if (processes == null) {
            Log.e(TAG, "Get empty running process");
            return null;
        }
        // Linear scan of the running app processes; the first entry whose pid equals the calling
        // pid wins, and its processName is returned as the package name.
        for (ActivityManager.RunningAppProcessInfo current : processes) {
            if (current.pid == pid) {
                return current.processName;
            }
        }
        Log.e(TAG, "Get package name by pid is null");
        return null;
    }

    private static String getPackageNameByUid(Context context,
        PackageManager packageManager) {
        int uid = Binder.getCallingUid();
        // The uid-mapped name from PackageManager is returned unchanged, null included.
        String result = packageManager.getNameForUid(uid);
        if (result == null) {
            Log.e(TAG, "Get package name by uid is null");
        }
        return result;
    }

    /**
     * @param context context
     * @param packageName packageName
     * @return String
     */
    public static String getPackageSignature(Context context, String packageName) {
        // The fingerprint is the upper-case hex SHA-256 of the certificate's encoded form, so two
        // packages match in checkCallingPrivilege only when their first signers encode
        // identically.
        Certificate cer = getPackageCertificate(context, packageName);
        if (cer == null) {
            return null;
        }
        try {
            return byte2HexFormatted(digest(cer.getEncoded()));
        } catch (CertificateEncodingException evEx) {
            Log.e(TAG, "CertificateEncodingException : " + evEx.getLocalizedMessage());
            return null;
        }
    }

    /**
     * @param context context
     * @param packageName packageName
     * @return ProviderInfo array
     */
    public static synchronized ProviderInfo[] getProviderInfo(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.e(TAG, "Get package manager failed");
            return new ProviderInfo[0];
        }
        PackageInfo packageInfo;
        try {
            // On success the providers array from PackageInfo is returned directly; only the
            // failure paths substitute an empty array.
            packageInfo = packageManager.getPackageInfo(packageName, 8);
        } catch (PackageManager.NameNotFoundException eNf) {
            Log.e(TAG, "NameNotFoundException : " + eNf.getLocalizedMessage());
            packageInfo = null;
        }
        if (packageInfo == null) {
            Log.e(TAG, "Get package info failed");
            return new ProviderInfo[0];
        }
        return packageInfo.providers;
    }

    public static synchronized List<ServiceInfo> getServiceInfo(Context context, String action) {
        List<ServiceInfo> result = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.e(TAG, "Get package manager failed");
            return result;
        }
        List<ResolveInfo> mServiceInfos =
            packageManager.queryIntentServices(new Intent(action), 32);
        if (mServiceInfos == null) {
            Log.e(TAG, "Get services failed");
            return result;
        }

        for (ResolveInfo next : mServiceInfos) {
            result.add(next.serviceInfo);
        }
        return result;
    }
}
