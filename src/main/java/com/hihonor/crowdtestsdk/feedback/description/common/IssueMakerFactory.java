/*
 * Keeps a registry of live IssueMaker objects keyed by their creation time in milliseconds.
 * newIssueMaker creates and registers one, destroyIssueMaker removes it, and the lookups find a
 * maker by creation time, by its tbdts number or by its Uri. Every method except the Uri lookup
 * locks on the class, and the Uri lookup locks on the separate lock object instead.
 */
package com.hihonor.crowdtestsdk.feedback.description.common;

import android.net.Uri;
import android.util.LongSparseArray;

import com.huawei.androidcommon.utils.StringUtils;

import java.util.Date;

public class IssueMakerFactory {
    public static final Object lock = new Object();

    public static final LongSparseArray<IssueMaker> issueMakerList = new LongSparseArray<>();

    /**
     * Removing a time that was never registered, or was already removed, leaves the registry
     * unchanged.
     */
    public static synchronized void destroyIssueMaker(long createTime){
        issueMakerList.remove(createTime);
    }

    public static synchronized int getAliveIssueMakerNum(){
        return issueMakerList.size();
    }

    public static synchronized IssueMaker getIssueMaker(long createTime){
        return issueMakerList.get(createTime);
    }

    public static synchronized boolean hasAliveIssueMaker(){
        return getAliveIssueMakerNum() > 0;
    }

    public static synchronized IssueMaker newIssueMaker(){
        long createTime = new Date().getTime();
        IssueMaker issueMaker = new IssueMaker(createTime);
        // append is cheapest when keys grow. A key not above the last one falls back to an
        // ordinary put, so a second maker created in the same millisecond replaces the first under
        // that key.
        issueMakerList.append(createTime,issueMaker);
        return issueMaker;
    }

    public static synchronized IssueMaker getIssueMaker(String tbdtsNo){
        // Returns null without scanning when StringUtils.b(tbdtsNo) is true.
        if(StringUtils.b(tbdtsNo)){
            return null;
        }
        // Linear scan in ascending creation-time order, where the first maker whose number matches
        // wins.
        for(int i = 0; i < issueMakerList.size(); ++i){
            if(tbdtsNo.equals(issueMakerList.valueAt(i).getTbdtsNo())){
                return issueMakerList.valueAt(i);
            }
        }
        return null;
    }

    public static IssueMaker getIssueMaker(Uri uri){
        synchronized(lock){
            for(int i = 0; i < issueMakerList.size(); ++i){
                // uri is the receiver of equals, so a null uri throws as soon as there is one
                // maker to compare.
                if(uri.equals(issueMakerList.valueAt(i).getUri())){
                    return issueMakerList.valueAt(i);
                }
            }
        }
        return null;
    }
}
