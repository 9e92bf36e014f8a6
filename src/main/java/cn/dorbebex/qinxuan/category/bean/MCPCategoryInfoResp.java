/*
 * Response type whose adaptData returns the payload unchanged.
 */
package cn.dorbebex.qinxuan.category.bean;

import com.hihonor.honorchoice.basic.entity.BaseMcpResponse;

public class MCPCategoryInfoResp extends BaseMcpResponse {
    @Override
    public Object adaptData(Object data) {
        return data;
    }
}
