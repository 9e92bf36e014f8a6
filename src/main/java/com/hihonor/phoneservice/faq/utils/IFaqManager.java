/*
 * Declares the calls an FAQ host implements: one that takes an Activity, a dispatch that takes a
 * target class and a Bundle, an error hook with no arguments, and a lookup whose
 * FaqLanguageCodeBean result arrives through a FaqRequestManager callback.
 */
package com.hihonor.phoneservice.faq.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.phoneservice.faq.base.entity.FaqLanguageCodeBean;
import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;

public interface IFaqManager {
    /**
     * goto faqfaqCate
     *
     * @param context Context
     */
    void goToFaqCateActivity(@NonNull final Activity context);


    /**
     * goto faqfaqCate  dispath
     *
     * @param context Context
     */
    void gotoFaqDispath(@NonNull final Activity context, @NonNull final Class setName, @NonNull final Bundle bundle);

    void faqErr();

    void getISOLanguage(@NonNull final Activity activity, @NonNull final FaqRequestManager.Callback<FaqLanguageCodeBean> callback);
}
