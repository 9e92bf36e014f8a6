package com.hihonor.magichome.utils;

import android.content.Context;

import java.text.DecimalFormat;

public class NumUtils {
    /**
     * 格式化内存容量，保留两位小数
     *
     * @param size 字节数
     * @return 以MB为单位的字符串
     */
    public static String formatMegabytes(long size) {
        // Whole kilobytes are kept before dividing, so leftover bytes are dropped: 1,572,864 bytes
        // gives 1536 KB and "1.5 MB".
        size = size / 1024; // 换算为kb
        double megabytes = size / 1024d; // 换算为Mb
        DecimalFormat format = new DecimalFormat("0.##");
        String result = format.format(megabytes) + " MB";
        return result;
    }


    public static String formatCountK(int count) {
        StringBuffer sb = new StringBuffer();
        if (count > 999999900) {
            sb.append("999999.9K+");
        } else if (count < 1000) {
            sb.append(count);
        } else {
            int firNumber = count / 1000;
            int secNumber = count % 1000;
            // One decimal digit is kept, truncated: 1234 gives "1.2K", 1050 gives "1.0K", and an
            // exact 1000 gives "1K" with no decimal.
            secNumber = (secNumber >= 100) ? (secNumber / 100) : ((secNumber != 0) ? 0 : -1);
            sb.append(firNumber);
            if (secNumber != -1) {
                sb.append(".");
                sb.append(secNumber);
            }
            sb.append("K");
        }
        return sb.toString();
    }

    /**
     * Height of a scene card's image in the two-column grid: half the screen width at 16:9.
     *
     * @param context context
     * @return height in pixels
     */
    public static int getImageHeight(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        return width * 9 / 16;
    }
}
