package com.dorbebex.kidswatch.app.business.album.presentation.model;

import android.text.TextUtils;

import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.UrlMapBean;

import java.io.Serializable;
import java.util.List;

/**
 * The extended body of a dynamic reminder (album authorisation, invitation to join): its type
 * ("1" authorisation with links, "2" plain text, other types text with links), its text, the
 * links inside the text and a button.
 */
public class ExpandMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String expandType;

    public ExpandData expandData;

    /**
     * Whether there is a text to show in place of the reminder's own content.
     */
    public boolean isEffectiveData() {
        return expandData != null && !TextUtils.isEmpty(expandData.content);
    }

    /**
     * Whether the reminder carries a button with an address to open.
     */
    public boolean isEffectiveBtn() {
        return expandData != null && expandData.btn != null && !TextUtils.isEmpty(expandData.btn.btnUrl);
    }

    public static class ExpandData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String content;

        public List<UrlMapBean> urlMap;

        public BtnBean btn;
    }

    public static class BtnBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String btnName;

        public String btnUrl;
    }
}
