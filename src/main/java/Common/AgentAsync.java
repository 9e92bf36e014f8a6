package Common;

/**
 * 代理异步调用
 */
public abstract class AgentAsync
{
}
