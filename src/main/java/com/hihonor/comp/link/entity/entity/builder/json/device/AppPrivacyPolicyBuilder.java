/*
 * Builds the privacy policy request and parses its reply. The no-argument constructor queries with
 * a lang parameter taken from CommonLibUtil.getMbbPrivacyLanguage, with a few codes remapped. The
 * model constructor posts acceptance as Approve and Liscence JSON, but only when it is given an
 * AppPrivacyPolicyRequestModel. Every reply, whether to a query or a post, is parsed into an
 * AppPrivacyPolicyResponseModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.device;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.AppPrivacyPolicyRequestModel;
import com.hihonor.comp.link.entity.entity.model.AppPrivacyPolicyResponseModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 查询或同意隐私政策
 * <p>
 * 包括：
 * AppPrivacyPolicyRequestModel 提交后台的隐私政策信息
 * <p>
 * AppPrivacyPolicyResponseModel 后台返回的隐私政策信息
 *
 */
public class AppPrivacyPolicyBuilder extends BaseBuilder {
    private static final long serialVersionUID = 3833939937413279636L;

    private static final int MAP_DEFAULT_SIZE = 2;

    private static final String LANG_PARAM = "?lang=";

    private static final String MAP_KEY_APPROVE = "Approve";

    /**
     * The JSON field name for the licence value, as spelled here; makeRequestStream fills it from
     * getLicence.
     */
    private static final String MAP_KEY_LICENCE = "Liscence";

    private AppPrivacyPolicyRequestModel mEntity;

    /**
     * 新建构造可只请求请求返回的对象
     */
    public AppPrivacyPolicyBuilder() {
        uri = "/api/app/privacypolicy";
        mEntity = null;
        // A null or empty value falls back to en_us, and three codes are rewritten; for example
        // ko_ko becomes ko_kr, giving "/api/app/privacypolicy?lang=ko_kr". Any other value passes
        // through unchanged.
        String language = CommonLibUtil.getMbbPrivacyLanguage();
        if (TextUtils.isEmpty(language)) {
            // 如果没有指定，使用英文版本
            language = "en_us";
        } else if ("ko_ko".equals(language)) {
            language = "ko_kr";
        } else if ("in_id".equals(language)) {
            language = "id_id";
        } else if ("sv_sv".equals(language)) {
            language = "sv_se";
        }
        uri = "/api/app/privacypolicy" + LANG_PARAM + language;
    }

    /**
     * 用来同意隐私政策
     *
     * @param entityModel 提交后台 AppPrivacyPolicyRequestModel
     */
    public AppPrivacyPolicyBuilder(BaseEntityModel entityModel) {
        super(entityModel);
        uri = "/api/app/privacypolicy";
        mEntity = null;
        // Any other model type leaves mEntity null, so makeRequestStream returns an empty body
        // while the base class still receives the model.
        if (entityModel instanceof AppPrivacyPolicyRequestModel) {
            mEntity = (AppPrivacyPolicyRequestModel) entityModel;
        }
        uri = "/api/app/privacypolicy";
    }

    @Override
    public String makeRequestStream() {
        if (mEntity != null) {
            // LinkedHashMap保证Approve和Liscence的Json数据顺序与插入顺序一致
            Map<String, Object> mapValue = new LinkedHashMap<String, Object>(MAP_DEFAULT_SIZE);
            mapValue.put(MAP_KEY_APPROVE, mEntity.getApprove());
            mapValue.put(MAP_KEY_LICENCE, mEntity.getLicence());
            return JsonParser.toJson(mapValue).toString();
        }
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonValue) {
        // Used for both constructors; an empty reply skips parsing and returns a fresh model.
        AppPrivacyPolicyResponseModel model =
            new AppPrivacyPolicyResponseModel();
        if (!TextUtils.isEmpty(jsonValue)) {
            Map<String, Object> mapValue = JsonParser.loadJsonToMap(jsonValue);
            Parser.setEntityValue(mapValue, model);
        }
        return model;
    }
}
