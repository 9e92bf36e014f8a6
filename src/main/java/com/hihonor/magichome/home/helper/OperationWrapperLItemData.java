/*
 * Wraps a FloorInfoLItemData as an adapter list item. It copies the operation id and code into
 * fields marked with the adapter library's @Key and @Content annotations. It also joins the
 * content ids of the bean's card templates into dataContentIds. The no-argument constructor leaves
 * every field unset.
 */
package com.hihonor.magichome.home.helper;

import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleWrapperLItemData;

/**
 * 服务卡片 数据model
 */
public class OperationWrapperLItemData extends SimpleWrapperLItemData<FloorInfoLItemData> {

    @Content
    @Key
    public String operationId;

    @Content
    @Key
    public String code;

    @Content
    public String dataContentIds;

    @Content
    public String page;

    public OperationWrapperLItemData() {

    }

    public OperationWrapperLItemData(FloorInfoLItemData data) {
        super();
        this.realData = data;
        this.operationId = data.getOperationId();
        this.code = data.getCode();
        // When the bean is null or its template list is empty, dataContentIds stays null.
        if (data.getBean() != null && ListUtil.isNotEmpty(data.getBean().getCardTemplateInfoBeanList())) {
            StringBuilder sb = new StringBuilder();
            for (CardTemplateInfoBean cardTemplateInfoBean : data.getBean().getCardTemplateInfoBeanList()) {
                // The comma goes before each id, so the joined string starts with one: ids 11 and
                // 22 give ",11,22".
                sb.append(",");
                sb.append(cardTemplateInfoBean.getContentId());
            }
            this.dataContentIds = sb.toString();
        }
    }

}
