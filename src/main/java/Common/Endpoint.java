/*
 * Plain mutable record of a service point: protocol, host, port, timeout and an optional option
 * map.
 */
package Common;

/**
 * 服务点属性
 */
public final class Endpoint
{
    //
    // 服务点协议
    //
    public String protocol;

    //
    // 服务点地址
    //
    public String host;

    //
    // 端口
    //
    public int port;

    //
    // 超时时间
    //
    public int timeout;

    //
    // 服务点选项
    //
    public java.util.Map<String, String> options;

    public Endpoint()
    {
        protocol = "";
        host = "";
        port = 0;
        timeout = -1;
        // options stays null until assigned, so readers must handle null.
        options = null;
    }

    public final static class Holder
    {
    }
}
