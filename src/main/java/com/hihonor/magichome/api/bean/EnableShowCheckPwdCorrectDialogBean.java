/*
 * Declares only a serialVersionUID; every other member is inherited from BaseVersionControlBean.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.api.bean.base.BaseVersionControlBean;

@Keep
public class EnableShowCheckPwdCorrectDialogBean extends BaseVersionControlBean {
    private static final long serialVersionUID = 5143384039188393705L;
}
