/*
 * Builds the strings used to authenticate requests: hex and Base64 encodings, message digests, an
 * RSA signature, a PBKDF2-derived hex string, a random AES key and an HMAC-based authorization
 * header. getReqURLSign splits a request URI into path and query and takes the appID from the
 * query or from the decoded payload. It joins method, path, query, signed headers and appID with
 * ampersands and hands the result to HmacUtil. getAuthToken chains encryptPBKDF2, Base64Coder and
 * AES, splitting AUTH_INIT_KEY at INIT_KEY_POS. getSign1 signs a fixed app identifier plus the
 * current Unix seconds through encryptNew.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.util;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.amazon.utils.Base64Coder;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.MessageFormat;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  <p>签名认证工具类，完成认证所需的请求Request和响应Response的签名</p>
 */
public class SignManager {

    public static String SIGN_FIFTH_EXCERPT = "+jcC3d6hzoKt91GV9GzPseUxSetwOXONgMdVhv6jmTdiwtbmg39RXO4DhJTLxvTxV3UB/Ir8BtaEKT6AqVDra9ahgCgyoLpNcCUuYgjlKHdPwJ1+0c32+j/OD4gmEH+kTSSKtUs21v7dj";
    /**
     * getAuthToken splits this value: the first INIT_KEY_POS characters are the PBKDF2 salt, and
     * the rest is Base64-decoded into the bytes given to AES.decrypt.
     */
    public static final String AUTH_INIT_KEY = "dce3e83f534b978ac570lU7NjYMVFy2CCb3eyYFPxw7pmCx25Zqk5qv3RlodZX9wxniwR$nSRehF3CKTbzVKSEVA8WtqBP7OI7g=";
    public static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    public static final String ALGORITHM = "RSA";
    public static final String AMPERSAND = "&";
    /**
     * MessageFormat pattern for the value getReqURLSign returns: {0} takes the appID and {1} the
     * Base64 HMAC. A null argument is printed as "null".
     */
    public static final String AUTH_FORMAT = "HMAC-SHA256 appID={0}, signature=\"{1}\"";
    public static final int INIT_KEY_POS = 20;
    public static final int KEY_VERSION = 2;

    /**
     * Each byte is masked with 0xFF so negative values map to 0–255, and single hex digits get a
     * leading 0. For example, bytes {0x0A, -1} give "0aff": always lowercase and two characters
     * per byte.
     */
    public static String bytes2Hex(byte[] bts) {
        StringBuffer des = new StringBuffer();
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des.append("0");
            }
            des.append(tmp);
        }
        return des.toString();
    }


    /**
     * BASE64解密
     */
    public static byte[] decryptBase64(String key) throws UnsupportedEncodingException {
        // Android's Base64.decode throws IllegalArgumentException on malformed input, and that
        // unchecked exception reaches callers unchanged.
        return Base64.decode(key.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * 通过MD5或者SHA256算法加密字符串
     *
     * @param strSrc     要加密的字符串
     * @param encyptAlgo 算法名称（MD5,SHA256），为空时使用SHA-256
     * @return 加密成功后的字符串，失败时返回null
     */
    public static String encrypt(String strSrc, String encyptAlgo) {

        MessageDigest md = null;
        String strDes;
        // The bytes come from the platform default charset, unlike the explicit UTF-8 used in
        // encryptNew and getReqURLSign.
        byte[] byteArray = strSrc.getBytes(Charset.defaultCharset());
        StringBuffer digestResult = new StringBuffer();
        try {
            // A null or empty algorithm falls back to SHA-256. Any other name must be a valid
            // MessageDigest algorithm, such as MD5, otherwise null is returned without logging.
            if (encyptAlgo == null || encyptAlgo.equals("")) {
                encyptAlgo = "SHA-256";
            }
            md = MessageDigest.getInstance(encyptAlgo);
            md.update(byteArray);
            byte[] tmplte = md.digest();
            // A SHA-256 digest is 32 bytes, so the result is 64 hex characters.
            digestResult.append(bytes2Hex(tmplte));
            strDes = digestResult.toString();
            return strDes;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 通过签名算法（SHA256WithRSA）签名字符串
     *
     * @param sSrc    要签名的字符串
     * @param sSecred RSA私钥(base64编码)
     * @return 签名成功后的字符串，失败时返回null
     */
    public static String encryptNew(String sSrc, String sSecred) {
        // Null inputs return null before any key parsing or signing work.
        if (sSrc == null || sSecred == null) return null;

        Signature sign = null;
        try {
            byte[] priKeyBytes = decryptBase64(sSecred);
            if (priKeyBytes == null) return null;

            // Once Base64-decoded, the secret must be an RSA private key in PKCS#8 DER form; any
            // other encoding fails with InvalidKeySpecException, which is logged, and null is
            // returned.
            PKCS8EncodedKeySpec pkcsKey = new PKCS8EncodedKeySpec(priKeyBytes);
            KeyFactory keyFa = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyFa.generatePrivate(pkcsKey);
            sign = Signature.getInstance(SIGN_ALGORITHMS);
            sign.initSign(priKey);

            // The UTF-8 bytes of the source are signed, and the signature is Base64-encoded
            // without line breaks so it stays on a single line.
            sign.update(sSrc.getBytes("UTF-8"));
            byte[] signByte = sign.sign();
            byte[] b64Sig = Base64.encode(signByte, Base64.NO_WRAP);
            if (b64Sig == null) {
                return null;
            } else {
                return new String(b64Sig, "UTF-8");
            }
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "NoSuchAlgorithmException:" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            L.e("BETACLUB_SDK", "UnsupportedEncodingException:" + e.getMessage());
        } catch (SignatureException e) {
            L.e("BETACLUB_SDK", "SignatureException:" + e.getMessage());
        } catch (InvalidKeyException e) {
            L.e("BETACLUB_SDK", "InvalidKeyException:" + e.getMessage());
        } catch (InvalidKeySpecException e) {
            L.e("BETACLUB_SDK", "InvalidKeySpecException:" + e.getMessage());
        }

        return null;
    }

    /**
     * 通过PBKDF2（PasswordBasedKeyDerivationFunction2）算法加密字符串
     *
     * @param src  要加密的字符串
     * @param salt 盐值
     * @return 加密成功后的字符串，失败时返回null
     */
    public static String encryptPBKDF2(String src, String salt) {
        SecretKeyFactory factory;
        // The password characters are used as-is, while the salt becomes bytes in the platform
        // default charset.
        char[] tempArray = src.toCharArray();
        byte[] tempSaltArray = salt.getBytes(Charset.defaultCharset());
        try {
            // 1000 iterations with a 512-bit output, so the derived key is 64 bytes and its hex
            // form is 128 characters.
            PBEKeySpec spec = new PBEKeySpec(tempArray, tempSaltArray, 1000, 512);
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] bpbk = factory.generateSecret(spec).getEncoded();
            // The result is the literal iteration count "1000", then the salt in hex, then the
            // derived key in hex. For example, a 20-character ASCII salt gives 4 + 40 + 128 = 172
            // characters.
            return "1000" + toHex(tempSaltArray) + toHex(bpbk);
        } catch (InvalidKeySpecException e) {
            L.e("BETACLUB_SDK", "InvalidKeySpecException :" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "NoSuchAlgorithmException :" + e.getMessage());
        }
        return null;
    }

    /**
     * 生成AESKey
     */
    public static SecretKeySpec getsecretkey() {
        SecretKeySpec secretKey = null;
        try {
            // Each call generates a new random 128-bit key; null is returned only when no AES
            // KeyGenerator is available.
            KeyGenerator keyen = KeyGenerator.getInstance("AES");
            keyen.init(128);
            SecretKey keys = keyen.generateKey();
            byte[] keyBytesSk = keys.getEncoded();
            secretKey = new SecretKeySpec(keyBytesSk, "AES");
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "NoSuchAlgorithmException : " + e.getMessage());
        }
        return secretKey;
    }

    /**
     * 反转字符串
     *
     * @param input 要翻转的字符串
     * @return 翻转后的字符串
     */
    public static String reverStr(String input) {
        // Two indices move inward, each copying one end of the input into the opposite end of a
        // new array. With an odd length they meet in the middle, so "abc" gives "cba". An empty
        // input skips the loop and returns "".
        int start = 0;
        int end = input.length() - 1;
        char[] characters = new char[input.length()];

        while (start <= end) {
            characters[start] = input.charAt(end);
            characters[end] = input.charAt(start);
            start++;
            end--;
        }
        return String.valueOf(characters);
    }

    /**
     * 按指定位数offset shift 字符串
     *
     * @param sign 要处理的字符串
     * @param pos  偏移位数（>0 正偏移，<0负偏移）
     * @return 处理后的字符串
     */
    public static String shift(String sign, int pos) {
        // Performs a left rotation by pos using three reversals, and handles negative pos as a
        // right rotation. An empty string with nonzero pos throws ArithmeticException from the
        // modulo.
        if (pos == 0) {
            return sign;
        }
        if (pos > 0) {
            // pos is reduced modulo the length. For "abcde" with pos 2: front "ab" becomes "ba",
            // back "cde" becomes "edc", and reversing "baedc" gives "cdeab". pos 7 rotates the
            // same as pos 2.
            int preLen = pos % sign.length();
            String front = sign.substring(0, preLen);
            front = reverStr(front);
            String back = reverStr(sign.substring(preLen));
            sign = front + back;
            sign = reverStr(sign);
        } else {
            pos = -pos % sign.length();
            // A right rotation by pos equals a left rotation by length minus pos. For "abcde", pos
            // -2 becomes shift(sign, 3), giving "deabc".
            return shift(sign, sign.length() - pos);
        }

        return sign;
    }

    /**
     * 获取请求体签名 工具类HmacUtil生成签名
     *
     * @param payload       URL编码的appID，请求uri不带查询参数时使用
     * @param method        请求类型
     * @param strUri        请求uri
     * @param signedHeaders 签名请求头
     * @param key           HMAC签名密钥
     * @return 生成的签名
     */
    public static String getReqURLSign(String payload, String method, String strUri, String signedHeaders, String key) {
        // A null or empty key returns "" instead of an authorization header.
        if (TextUtils.isEmpty(key)) return "";
        CanonicalQeqString queryParams = null;
        String canonicalURI;
        String appID = null;
        // Only a URI containing '?' is split. Otherwise the whole strUri is the path, queryParams
        // stays null, and StringBuilder appends it as the text "null".
        int pos = strUri.indexOf('?');
        if (pos != -1) {
            queryParams = new CanonicalQeqString(strUri.substring(pos + 1));
            canonicalURI = strUri.substring(0, pos);
            pos = canonicalURI.indexOf("//");
            if (pos != -1) {
                canonicalURI = canonicalURI.substring(pos + 2);
            }
            canonicalURI = canonicalURI.substring(canonicalURI.indexOf('/'));
        } else {
            canonicalURI = strUri;
        }

        try {
            // Without a query, the appID is the URL-decoded payload; with a query, the appID
            // parameter is used and the payload is ignored.
            if (null == queryParams) {
                appID = URLDecoder.decode(payload, "UTF-8");
            } else {
                appID = queryParams.getParameter("appID");
            }
        } catch (UnsupportedEncodingException e) {
            L.e("BETACLUB_SDK", "URLDecoder UnsupportedEncodingException");
        }
        StringBuilder builder = new StringBuilder();
        // The signed text is method&path&query&signedHeaders&appID=<appID>; the query is appended
        // through its toString.
        builder.append(method).append(AMPERSAND).append(canonicalURI).append(AMPERSAND).append(queryParams).append(AMPERSAND).append(signedHeaders).append(AMPERSAND).append("appID=").append(appID);
        String signString = null;
        try {
            // The key is used as UTF-8 bytes. Any exception is logged and signString stays null,
            // which MessageFormat writes as "null" in the header.
            signString = HmacUtil.digest2Base64(builder.toString(), key.getBytes(Charset.forName("UTF-8")));

        } catch (Exception e) {
            L.e("BETACLUB_SDK", "GeneralSecurityException:" + e.getMessage());
        }
        return MessageFormat.format(AUTH_FORMAT, appID, signString);
    }

    /**
     * 加密算法将Byte数组转换为Hex串
     *
     * @param bs 要转换的Byte数组
     * @return 转换后的Hex串
     */
    public static String toHex(byte[] bs) {
        // BigInteger with signum 1 reads the bytes as unsigned but drops leading zeros. For
        // example, {0x00, 0x0F} yields "f", offset 3, and the result "000f". An empty array gives
        // "0".
        String temp = new BigInteger(1, bs).toString(16);
        // 前导零补齐到每字节两位
        StringBuilder tempSign = new StringBuilder();
        int offset = 2 * bs.length - temp.length();
        if (offset > 0) {
            // "%0Nd" applied to 0 prints N zeros.
            tempSign.append(String.format("%0" + offset + "d", 0));
            tempSign.append(temp);
        } else {
            tempSign.append(temp);
        }
        return tempSign.toString();
    }

    /**
     * 使用AES算法解密authTokenCPID
     * @return 解密的authTokenCPID
     */
    public static String getAuthToken() {
        String authToken = "";
        try {
            // The string returned by encryptPBKDF2, built from AES.km and the salt prefix of
            // AUTH_INIT_KEY, is the second argument to AES.decrypt.
            String temp = encryptPBKDF2(AES.km, AUTH_INIT_KEY.substring(0, INIT_KEY_POS));
            byte[] decodedEnc = Base64Coder.decode(AUTH_INIT_KEY.substring(INIT_KEY_POS).getBytes("utf-8"));
            byte[] msg = AES.decrypt(decodedEnc, temp);
            // The decrypted bytes are read as UTF-8. Only UnsupportedEncodingException is caught
            // here, and it leaves the initial value in place.
            authToken = new String(msg, "utf-8");

        } catch (UnsupportedEncodingException e) {
            L.e("BETACLUB_SDK", "UnsupportedEncodingException:" + e.getMessage());
        }
        return authToken;
    }

    /**
     * 获取生成sign时用于签名的secret
     * @return 签名用的secret
     */
    public static String getSecret() {
        String secret = "";
        return secret;
    }


    /**
     * 生成带时间戳的sign值
     * @return 格式为 appID:时间戳:签名 的sign值
     */
    public static String getSign1() {
        String secret = getSecret();
        // Whole Unix seconds: 1234567890123 ms becomes "1234567890".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The app identifier and the timestamp are concatenated with no separator, then signed
        // with the value from getSecret.
        String signString = encryptNew("APP_ID_PLACEHOLDER"+timeStamp, secret);

        // Produces identifier:seconds:signature; a failed signature shows as "null" in the last
        // field.
        return MessageFormat.format("{0}:{1}:{2}", "APP_ID_PLACEHOLDER", timeStamp, signString);
    }


    public static String getSIGN_FIFTH_EXCERPT() {
        return SIGN_FIFTH_EXCERPT;
    }
}
