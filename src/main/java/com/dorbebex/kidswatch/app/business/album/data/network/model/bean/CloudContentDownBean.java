/*
 * Describes how to download one item. fastjson fills the target URL, an HTTP method string, and
 * the header and body entries to send, each entry holding a key, a value and an encrypt flag.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CloudContentDownBean implements Serializable {
    @JSONField(name = "downLoadUrl")
    public String downLoadUrl;

    @JSONField(name = "httpType")
    public String httpType;

    @JSONField(name = "headerList")
    public List<HeaderListDTO> headerList;

    @JSONField(name = "bodyList")
    public List<BodyListDTO> bodyList;

    public static class HeaderListDTO {
        @JSONField(name = "key")
        public String key;

        @JSONField(name = "value")
        public String value;

        /**
         * This is a boxed Boolean, so it is null rather than false when the key is missing, and
         * unboxing it directly would throw.
         */
        @JSONField(name = "encrypt")
        public Boolean encrypt;
    }

    public static class BodyListDTO {
        @JSONField(name = "key")
        public String key;

        @JSONField(name = "value")
        public String value;

        @JSONField(name = "encrypt")
        public Boolean encrypt;
    }
}
