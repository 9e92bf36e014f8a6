/*
 * Builds a BaseBuilder request. GET requests send an empty body. POST requests serialize their
 * PostParams to JSON after writing in the current CSRF param and token from JsonParser. Every
 * response string is wrapped unparsed in CommonEntityModel.
 */
package com.hihonor.comp.link.entity.base;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * 基础实体类请求,一些复杂的请求必须使用此请求
 *<p>
 * 支持GET方式请求
 *<p>
 * 支持POST方式请求
 *
 */
public class EntityBaseBuilder extends BaseBuilder {
    private static final long serialVersionUID = -2724313261229441256L;

    /**
     * 请求类型
     */
    private ReqType mReqType;
    /**
     * Stays null for GET requests, and may be null for a POST.
     */
    private PostParams mPostParams;

    /**
     * GET请求
     *
     * @param uri 请求参数
     */
    public EntityBaseBuilder(String uri) {
        this(ReqType.GET, uri, null);
    }

    /**
     * POST请求
     *
     * @param uri        请求参数
     * @param postParams POST请求消息体
     */
    public EntityBaseBuilder(String uri, PostParams postParams) {
        // The HTTP method is fixed by which public constructor is used.
        this(ReqType.POST, uri, postParams);
    }

    /**
     * 构造函数
     *
     * @param reqType    {@link ReqType}请求类型
     * @param uri        URI
     * @param postParams POST请求消息体
     */
    private EntityBaseBuilder(ReqType reqType, String uri, PostParams postParams) {
        this.uri = uri;
        this.mReqType = reqType;
        this.mPostParams = postParams;
    }

    @Override
    public String makeRequestStream() {
        // A GET body is always empty, even if params were somehow set.
        if (mReqType == ReqType.GET) {
            // GET请求，无请求消息体
            return "";
        }

        // A POST without params also sends an empty body.
        if (mPostParams != null) {
            // 设置csrf
            mPostParams.setCsrf(new PostParams.VerifyCsrf(JsonParser.getCsrfParam(), JsonParser.getCsrfToken()));
            return FastJsonUtils.toJsonString(mPostParams);
        }
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        // No parsing happens here; the raw string is kept as is.
        return new CommonEntityModel(response);
    }

    /**
     * 基础实体类返回消息体
     */
    public static class CommonEntityModel extends BaseEntityModel {
        private static final long serialVersionUID = -2724313261229441534L;
        private String mResponseString;

        public CommonEntityModel(String str) {
            mResponseString = str;
        }

        public String getResponseString() {
            return mResponseString;
        }
    }
}
