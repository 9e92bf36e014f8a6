/*
 * Resolves host names over an HTTP DNS service, sending one GET request for a whole batch of
 * hosts. In token mode the hosts go in plain text over HTTPS together with the token. Otherwise
 * the comma-joined hosts are encrypted (AES when an AES key was given, else DES) and sent over
 * HTTP with the account id, and the response body is decrypted with the same algorithm. The body
 * is parsed into DnsData records typed 2, like getType, with the server address from getHost. In
 * loadDnsList, errors in building the URL, making the request, decrypting or parsing all end in an
 * empty list.
 */
package com.hihonor.hm.httpdns.tencent;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.utils.DnsLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class TencentDns implements IDns {

    private static final String TAG = "TencentDns";
    /**
     * Default server addresses that getHost uses when customHost is empty: the first for encrypted
     * requests, the second for token requests.
     */
    public static final String defaultHost = new String(Base64.decode(
            "MTE5LjI5LjI5Ljk4", Base64.NO_WRAP), StandardCharsets.UTF_8);
    public static final String defaultTokenHost = new String(Base64.decode(
            "MTE5LjI5LjI5Ljk5", Base64.NO_WRAP), StandardCharsets.UTF_8);

    /**
     * salt 用于加密内容
     */
    @NonNull
    public String aesKey;
    /**
     * Used for requests and responses only when useAes is false.
     */
    @NonNull
    public String desKey;
    /**
     * 自定义host
     */
    public String customHost;
    /**
     * Tencent accountId
     */
    @NonNull
    public String accountId;
    /**
     * token
     */
    @NonNull
    public String token;
    /**
     * 超时时间，单位毫秒
     */
    public int timeoutMillis = 2000;
    /**
     * 是否使用token请求
     */
    public boolean useToken;
    /**
     * 是否使用aes算法加密 否则即使用DES算法加密
     */
    public boolean useAes;

    /**
     * Matches the DNS type that parseDnsData sets on its results.
     */
    @Override
    public int getType() {
        return 2;
    }

    /**
     * @param aesKey DnsPod中的AesKey
     * @param desKey DnsPod中的DesKey
     */
    @NonNull
    public static TencentDns newInstance(@NonNull String accountId, @NonNull String aesKey,
                                         @NonNull String desKey) {
        return newInstanceWithTimeout(accountId, aesKey, desKey, 2000);
    }

    /**
     * @param aesKey DnsPod中的AesKey
     * @param desKey DnsPod中的DesKey
     */
    @NonNull
    public static TencentDns newInstanceWithTimeout(@NonNull String accountId,
                                                    @NonNull String aesKey,
                                                    @NonNull String desKey,
                                                    int timeout) {
        return newInstanceWithTimeoutUnit(accountId, aesKey, desKey, timeout,
                TimeUnit.MILLISECONDS);
    }

    /**
     * @param aesKey DnsPod中的AesKey
     * @param desKey DnsPod中的DesKey
     */
    @NonNull
    public static TencentDns newInstanceWithTimeoutUnit(@NonNull String accountId,
                                                        @NonNull String aesKey,
                                                        @NonNull String desKey,
                                                        int timeout,
                                                        @NonNull TimeUnit timeUnit) {
        // Stays at 2000 ms if the conversion throws; for example, 3 with SECONDS gives 3000.
        int timeout1 = 2000;
        try {
            timeout1 = (int) (timeUnit.toMillis(timeout));
        } catch (Exception e) {
            DnsLog.logError(TAG, e.getMessage());
        }
        TencentDns tencentDns = new TencentDns();
        tencentDns.useToken = false;
        tencentDns.accountId = accountId;
        tencentDns.aesKey = aesKey;
        tencentDns.desKey = desKey;
        tencentDns.timeoutMillis = timeout1;
        // useAes is set only for a non-empty AES key; otherwise the instance encrypts with DES
        // using desKey.
        if (aesKey != null && aesKey.length() > 0) {
            tencentDns.useAes = true;
        }
        return tencentDns;
    }

    /**
     * @param token DnsPod的token
     */
    @NonNull
    public static TencentDns newTokenInstance(@NonNull String token, int timeout) {
        return newTokenInstanceWithTimeoutUnit(token, timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * @param token DnsPod的token
     */
    @NonNull
    public static TencentDns newTokenInstanceWithTimeoutUnit(@NonNull String token, int timeout,
                                                             @NonNull TimeUnit timeUnit) {
        // Token instances never encrypt, so no keys are set and useAes stays false.
        int timeout1 = 2000;
        try {
            timeout1 = (int) (timeUnit.toMillis(timeout));
        } catch (Exception e) {
            DnsLog.logError(TAG, e.getMessage());
        }
        TencentDns tencentDns = new TencentDns();
        tencentDns.useToken = true;
        tencentDns.token = token;
        tencentDns.timeoutMillis = timeout1;
        return tencentDns;
    }

    @Override
    public DnsData lookup(String host) {
        // Resolves one host through the batch path and returns the first parsed record, or null
        // when nothing was parsed.
        List<DnsData> dnsDataList = loadDnsList(Collections.singletonList(host));
        if (dnsDataList == null || dnsDataList.isEmpty()) {
            return null;
        }
        return dnsDataList.get(0);
    }

    @Override
    public List<DnsData> loadDnsList(List<String> hosts) {

        DnsLog.logDebug(TAG, ">> start load Tencent HttpDns");

        // A null URL means no hosts were given or encryption failed.
        String qURL = useToken ? buildHttpsUrl(hosts) : buildHttpUrl(hosts);
        if (qURL == null) {
            return Collections.emptyList();
        }
        // keep the token out of the log
        String logUrl = useToken ? qURL.replace("&token=" + token, "&token=***") : qURL;
        DnsLog.logDebug(TAG, ">> request url:" + logUrl);
        try {
            final URL url = new URL(qURL);
            // Any scheme other than http or https gives an empty list without connecting.
            if (!url.getProtocol().equalsIgnoreCase("http") && !url.getProtocol()
                    .equalsIgnoreCase("https")) {
                DnsLog.logInfo(TAG, "The url: <" + logUrl + "> is invalid.");
                return Collections.emptyList();
            }
            final HttpURLConnection uRLConnection =
                    (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // The same limit applies to connecting and to reading the body.
            uRLConnection.setConnectTimeout(timeoutMillis);
            uRLConnection.setReadTimeout(timeoutMillis);
            uRLConnection.setRequestMethod("GET");
            uRLConnection.connect();
            int resCode = uRLConnection.getResponseCode();
            // Only HTTP 200 is parsed; other codes fall through to the empty list at the end.
            if (resCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = uRLConnection.getInputStream();

                String res = readStream(inputStream);
                // Only encrypted-mode bodies are decrypted; token-mode bodies are parsed as read.
                if (!useToken) {
                    res = decryptResponse(res);
                }
                DnsLog.logDebug(TAG, ">> response:" + res);
                return parseResponse(hosts, res);
            } else {
                DnsLog.logDebug(TAG, ">> response is failed !");
            }
        } catch (Exception e) {
            // Decryption, I/O failures and a non-numeric TTL in parseDnsData all end up here.
            DnsLog.logDebugWithThrowable(TAG, ">> response is failed with exception !", e);
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }

    /**
     * Must use the same algorithm and key as encryptDomain did for the request; this holds because
     * both branch on useAes.
     */
    public final String decryptResponse(String enCodeRes) throws Exception {
        if (useAes) {
            return EncryptUtil.decryptAes(enCodeRes, aesKey);
        } else {
            // 用盐解密response数据
            return EncryptUtil.decryptDes(enCodeRes, desKey);
        }
    }

    public final String encryptDomain(String hostStr) throws Exception {
        if (useAes) {
            // 用盐加密hostStr
            return EncryptUtil.encryptAes(hostStr, aesKey);
        } else {
            // 用盐加密hostStr
            return EncryptUtil.encryptDes(hostStr, desKey);
        }
    }

    public final DnsData parseDnsData(String host, String response) {
        if (response == null || response.length() == 0) {
            return null;
        }
        final String[] response2 = response.split(",");
        if (response2.length != 2) {
            return null;
        }
        String ipsStr = response2[0];
        String ipsTtlStr = response2[1];
        if (ipsStr == null || ipsStr.equals("0")) {
            return null;
        }
        final DnsData.Builder tempBuilder = new DnsData.Builder(host);
        tempBuilder.setDnsType(2);
        tempBuilder.setTtl(Integer.parseInt(ipsTtlStr));
        tempBuilder.setModifyTime(System.currentTimeMillis());
        List<String> ips = Arrays.asList(response2[0].split(";"));
        tempBuilder.setIps(ips);
        tempBuilder.setDnsServerIp(getHost());
        return tempBuilder.build();
    }

    /**
     * A single host's body is the bare "ips,ttl" form. With several hosts, each line starts with
     * its own host name, and that name from the response is used instead of the one in the list.
     */
    public final List<DnsData> parseResponse(List<String> hosts, String response) {
        if (response == null || response.length() == 0) {
            return Collections.emptyList();
        }
        final List<DnsData> dnsDataList = new ArrayList<>();
        if (hosts.size() == 1) {
            DnsData dnsData = parseDnsData(hosts.get(0), response);
            if (dnsData != null) {
                dnsDataList.add(dnsData);
            }
        } else {
            String[] responses = response.split("\n");
            for (String resp : responses) {
                String[] resp3 = resp.split(".:");
                if (resp3.length == 2) {
                    DnsData dnsData = parseDnsData(resp3[0], resp3[1]);
                    if (dnsData != null) {
                        dnsDataList.add(dnsData);
                    }
                }
            }
        }
        return dnsDataList;
    }

    /**
     * For hosts a.com and b.com, "a.com,b.com" is encrypted and sent as dn, with alg naming the
     * cipher and id carrying accountId. An empty list gives a null join, which makes encryption
     * throw; the catch then returns null.
     */
    public final String buildHttpUrl(List<String> hostList) {
        String host = joinDomains(hostList);
        try {
            host = encryptDomain(host);
            return "http://" + getHost() + "/d?dn=" + host + "&ttl=1"
                    + "&alg=" + (useAes ? "aes" : "des") + "&id="
                    + accountId;
        } catch (Exception e) {
            DnsLog.logDebugWithThrowable(TAG, "getHttpQueryUrl error!", e);
        }
        return null;
    }

    /**
     * Hosts go unencrypted in dn; the "&token=" form built here is the exact text that the log
     * masking in loadDnsList searches for.
     */
    public final String buildHttpsUrl(List<String> hostList) {
        String host = joinDomains(hostList);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return "https://" + getHost() + "/d?dn=" + host + "&token=" + token + "&ttl=1";
    }

    /**
     * Prefixes every host with a comma and then drops the first character, so a.com and b.com
     * become ",a.com,b.com" and then "a.com,b.com". Null or empty input gives null.
     */
    public final String joinDomains(List<String> hostList) {
        if (hostList == null || hostList.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String host : hostList) {
            stringBuilder.append(",").append(host);
        }
        return stringBuilder.substring(1);
    }

    /**
     * Reads to the end of the stream in 1024-byte chunks, closes the input stream and decodes the
     * collected bytes as UTF-8.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] tmp = new byte[1024];
        int count;
        while ((count = inputStream.read(tmp)) != -1) {
            byteArrayOutputStream.write(tmp, 0, count);
        }
        byteArrayOutputStream.close();
        inputStream.close();
        return byteArrayOutputStream.toString("UTF-8");
    }

    /**
     * A non-empty customHost overrides both defaults, and parseDnsData also records it as the
     * server IP on each record.
     */
    public String getHost() {
        if (TextUtils.isEmpty(customHost)) {
            return useToken ? defaultTokenHost : defaultHost;
        } else {
            return customHost;
        }
    }
}
