/*
 * Provides static helpers for Wi-Fi channel and frequency math, MAC and channel-list formatting,
 * and finding local network interfaces or addresses by name prefix. frequencyToChannel, is2GBand
 * and is5GBand test the same inclusive MHz ranges, and channelToFrequency maps the matching
 * channel ranges onto them in 5 MHz steps. Channel lists round-trip through a "##"-separated
 * string via channelListToString and stringToChannelList. Out-of-range channels or frequencies
 * give -1, and the formatting and lookup helpers give an empty string or null for bad input or no
 * match.
 */
package com.hihonor.hwddmp.link.wifi;

import com.hihonor.hwddmp.connection.util.Utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class NetworkUtils {
    /**
     * 2.4G频段起始频率
     */
    public static final int FREQUENCY_2G_FIRST = 2412;

    /**
     * 2.4G频段结束频率
     */
    public static final int FREQUENCY_2G_LAST = 2472;

    /**
     * 5G频段起始频率
     */
    public static final int FREQUENCY_5G_FIRST = 5170;

    /**
     * 5G频段结束频率
     */
    public static final int FREQUENCY_5G_LAST = 5825;

    /**
     * 无效信道
     */
    public static final int CHANNEL_INVALID = -1;

    /**
     * 无效频率
     */
    public static final int FREQUENCY_INVALID = -1;

    /**
     * 2.4G起始信道
     */
    public static final int CHANNEL_2G_FIRST = 1;

    /**
     * 2.4G结束信道
     */
    public static final int CHANNEL_2G_LAST = 13;

    /**
     * 5G起始信道
     */
    public static final int CHANNEL_5G_FIRST = 34;

    /**
     * 5G结束信道
     */
    public static final int CHANNEL_5G_LAST = 165;

    /**
     * 频率步长
     */
    public static final int FREQUENCY_STEP = 5;

    private static final String TAG = "NetworkUtils";

    private static final int MAC_ADDRESS_LENGTH = 6;

    private static final int HEXADECIMAL = 16;

    /**
     * byte数组mac地址转16进制
     *
     * @param macBytes macBytes
     * @param printSwitch printSwitch
     * @return String
     */
    public static String byteToMacString(byte[] macBytes, boolean printSwitch) {
        // Anything but exactly six bytes, including null, gives an empty string.
        if (macBytes == null || macBytes.length != MAC_ADDRESS_LENGTH) {
            return "";
        }

        // printSwitch only chooses upper- or lower-case hex; the Formatter prints a negative byte
        // as its unsigned value, so 0xFF appears as "FF" or "ff" rather than a sign-extended
        // number.
        if (printSwitch) {
            return String.format(Locale.ENGLISH, "%02X:%02X:%02X:%02X:%02X:%02X",
                macBytes[0], macBytes[1], macBytes[2],
                macBytes[3], macBytes[4], macBytes[5]);
        } else {
            return String.format(Locale.ENGLISH, "%02x:%02x:%02x:%02x:%02x:%02x",
                macBytes[0], macBytes[1], macBytes[2],
                macBytes[3], macBytes[4], macBytes[5]);
        }
    }

    /**
     * 信道列表转换为字符串
     *
     * @param channels channels
     * @return String
     */
    public static String channelListToString(int[] channels) {
        if (channels == null) {
            Utils.loge(TAG, "channelListToString: channels5G = null!");
            return "";
        }
        if (channels.length == 0) {
            Utils.loge(TAG, "channelListToString: channels5G is empty!");
            return "";
        }
        StringBuilder text = new StringBuilder();
        // The first element is written without a separator, so {1, 6, 11} becomes "1##6##11", the
        // format stringToChannelList parses back.
        text.append(channels[0]);
        for (int i = 1; i < channels.length; i++) {
            text.append("##").append(channels[i]);
        }
        return text.toString();
    }

    /**
     * 信道转频率
     *
     * @param channel 信道
     * @return 频率
     */
    public static int channelToFrequency(int channel) {
        Utils.logd(TAG, "channelToFrequency: channel = " + channel);
        // Example: channel 6 gives (6 - 1) * 5 + 2412 = 2437 MHz, and channel 13 reaches the 2.4G
        // upper bound 2472.
        if (channel >= CHANNEL_2G_FIRST && channel <= CHANNEL_2G_LAST) {
            return (channel - CHANNEL_2G_FIRST) * FREQUENCY_STEP + FREQUENCY_2G_FIRST;
        } else if (channel >= CHANNEL_5G_FIRST && channel <= CHANNEL_5G_LAST) {
            // Channel 36 gives (36 - 34) * 5 + 5170 = 5180 MHz and channel 165 gives 5825, the 5G
            // upper bound; numbers between the two ranges, such as 14 or 20, return -1.
            return (channel - CHANNEL_5G_FIRST) * FREQUENCY_STEP + FREQUENCY_5G_FIRST;
        } else {
            return FREQUENCY_INVALID;
        }
    }

    /**
     * 频率转信道
     *
     * @param frequency 频率
     * @return 信道
     */
    public static int frequencyToChannel(int frequency) {
        Utils.logd(TAG, "frequencyToChannel: frequency = " + frequency);
        if (frequency >= FREQUENCY_2G_FIRST && frequency <= FREQUENCY_2G_LAST) {
            // Integer division rounds down, so an off-grid frequency maps to the channel below it:
            // 2440 gives 28 / 5 + 1 = 6, the same as 2437.
            return (frequency - FREQUENCY_2G_FIRST) / FREQUENCY_STEP + CHANNEL_2G_FIRST;
        } else if (frequency >= FREQUENCY_5G_FIRST && frequency <= FREQUENCY_5G_LAST) {
            // 5180 gives (5180 - 5170) / 5 + 34 = 36; a frequency outside both ranges, such as
            // 2484 or 5900, returns -1.
            return (frequency - FREQUENCY_5G_FIRST) / FREQUENCY_STEP + CHANNEL_5G_FIRST;
        } else {
            return CHANNEL_INVALID;
        }
    }

    /**
     * 获取IP地址
     *
     * @param prefix 包含IP的结构名称前缀
     * @param ipv6Version 是否为IPv6版本
     * @return String
     */
    public static String getIpAddress(String prefix, boolean ipv6Version) {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            if (nifs == null) {
                Utils.loge(TAG, "getIpAddress: en = null!");
                return "";
            }
            while (nifs.hasMoreElements()) {
                NetworkInterface nif = nifs.nextElement();
                String name = nif.getName();
                Utils.logd(TAG, "getIpAddress: name = " + name);
                // Names are matched by prefix, and every matching interface is searched in
                // enumeration order until one yields an address of the requested family.
                if (name.startsWith(prefix)) {
                    // Find the first non-loopback address of the requested IP version
                    Enumeration<InetAddress> nias = nif.getInetAddresses();
                    while (nias.hasMoreElements()) {
                        InetAddress nia = nias.nextElement();

                        // Loopback addresses are skipped but link-local ones are not, so the first
                        // IPv6 address found may be link-local.
                        if (nia.isLoopbackAddress()) {
                            continue;
                        }
                        if (!ipv6Version) {
                            if (nia instanceof Inet4Address) {
                                return nia.getHostAddress();
                            }
                        } else {
                            if (nia instanceof Inet6Address) {
                                return nia.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (java.net.SocketException e) {
            Utils.loge(TAG, "getIpAddress: SocketException: " + e);
        }

        // Reached when no interface matches, none has an address of the requested family, or
        // enumeration fails with SocketException.
        return "";
    }

    /**
     * 根据名字获取网络接口
     *
     * @param name 名称前缀
     * @return NetworkInterface
     */
    public static NetworkInterface getNetworkInterfaceByName(String name) {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            if (nifs == null) {
                Utils.loge(TAG, "getNetworkInterfaceByName: nis is null, failed to get network interfaces: " + name);
                return null;
            }
            while (nifs.hasMoreElements()) {
                NetworkInterface nif = nifs.nextElement();
                // A null element ends the whole search with null rather than moving on to the next
                // interface.
                if (nif == null) {
                    Utils.loge(TAG, "getNetworkInterfaceByName: ni = null!");
                    return null;
                }
                // Returns the first interface in enumeration order whose name starts with name, so
                // a short prefix that fits several interfaces yields only the first.
                if (nif.getName().startsWith(name)) {
                    return nif;
                }
            }
        } catch (SocketException e) {
            Utils.loge(TAG, "getNetworkInterfaceByName fail: " + e.getMessage());
        }
        return null;
    }

    /**
     * 是否为2.4G频段
     *
     * @param frequency frequency
     * @return boolean
     */
    public static boolean is2GBand(int frequency) {
        // Inclusive on both ends and the same range frequencyToChannel accepts, so a frequency
        // passes exactly when frequencyToChannel returns a 2.4G channel.
        return (frequency >= FREQUENCY_2G_FIRST && frequency <= FREQUENCY_2G_LAST);
    }

    /**
     * 是否为5G频段
     *
     * @param frequency frequency
     * @return boolean
     */
    public static boolean is5GBand(int frequency) {
        // Frequencies from 5000 to 5169 fall in neither band here, although WifiBandWidthPredict
        // treats anything from 5000 MHz up as 5G.
        return (frequency >= FREQUENCY_5G_FIRST && frequency <= FREQUENCY_5G_LAST);
    }

    /**
     * 信道是否在信道表中
     *
     * @param channel channel
     * @param channels channels
     * @return boolean
     */
    public static boolean isInChannelList(int channel, int[] channels) {
        if (channels == null) {
            return false;
        }
        // Linear scan; duplicates in channels make no difference, and a null list counts as not
        // containing the channel.
        for (int i = 0; i < channels.length; i++) {
            if (channel == channels[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 信道列表字符串转换为数组
     *
     * @param text 信道列表
     * @return 信道数组
     */
    public static int[] stringToChannelList(String text) {
        // Null or "" returns null rather than an empty array, so callers must check for null.
        if (text == null || text.equals("")) {
            return null;
        }
        // Only outer whitespace is trimmed; an item like " 6", or the empty item produced by
        // "1####6", makes Integer.valueOf throw NumberFormatException, which is not caught here.
        String[] items = text.trim().split("##");
        int[] channels;
        if (items == null) {
            Utils.loge(TAG, "stringToChannelList: items = null!");
            return null;
        }
        channels = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            channels[i] = Integer.valueOf(items[i]);
        }
        return channels;
    }
}
