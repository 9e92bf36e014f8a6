/*
 * Contract for URI handlers: each reports its page type, returns a Flowable of navigation results,
 * and shares one page_type check.
 */
package com.hihonor.magichome.route.uriworker;

import android.content.Context;
import android.net.Uri;

import com.hihonor.magichome.route.zx.NavigateResult;
import com.hihonor.magichome.route.zx.UriPageType;
import com.hihonor.magichome.utils.UriUtil;

import io.reactivex.rxjava3.core.Flowable;

public interface UriWorker {

    /**
     * uri类型，具体可参考<code>UriPageType</code>
     */
    UriPageType getPageType();

    /**
     * 执行跳转
     * @return 返回跳转结果的Flowable
     */
    Flowable<NavigateResult> navigate(String uri, Context context);

    /**
     * True only when page_type equals this worker's type value; an absent parameter fails.
     */
    default boolean isPageTypeMatch(Uri uri) {
        String p = UriUtil.getQueryParameter(uri, "page_type");

        return getPageType().getValue().equals(p);
    }
}
