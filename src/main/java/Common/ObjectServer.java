/*
 * Abstract server base with three empty final subclasses; Client_2, Adapter and Connection accept
 * it in addServer.
 */
package Common;

/**
 * 服务对象
 */
public abstract class ObjectServer
{
    public final static class Server2 extends ObjectServer
    {
    }

    public final static class Server3 extends ObjectServer
    {
    }

    public final static class Server4 extends ObjectServer
    {
    }
}
