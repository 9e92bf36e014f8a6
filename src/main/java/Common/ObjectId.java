/*
 * Mutable record locating an object: server id, name, category and an endpoint list.
 */
package Common;

/**
 * 对象定位属性
 */
public final class ObjectId
{
    //
    // 服务点ID
    //
    public ServerId serverId;

    //
    // 对象标识
    //    name    : 名称
    //    category: 类别
    //
    public String name;
    public String category;

    //
    // 对象服务点
    //
    public java.util.List<Endpoint> endpoints;

    public ObjectId()
    {
        serverId = null;
        name = "";
        category = "";
        // Both reference fields start null, so readers must check them before use.
        endpoints = null;
    }

    public final static class Holder
    {
    }
}
