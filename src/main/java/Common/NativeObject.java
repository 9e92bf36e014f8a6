/*
 * Base for native resource wrappers: it holds the long handle, releases it through the subclass
 * dispose when finalized, and orders objects by handle value.
 */
package Common;

/**
 * 原生对象基类，用于管理原生资源的基础类
 */
public abstract class NativeObject implements Comparable<NativeObject>
{
    //
    // 构造
    //
    public NativeObject(long handle) throws Exception
    {
        this.handle = handle;
        // Only this constructor rejects 0; subclasses that pass (0L, 0) use the other constructor
        // and skip this test.
        if (handle == 0)
        {
            throw new Exception("null object");
        }
    }

    //
    // 析构
    //
    @Override
    public void finalize() throws Throwable
    {
        try
        {
            if (handle != 0)
            {
                dispose(handle);
                // Zeroing after dispose stops a second finalize from releasing again; if dispose
                // throws, the handle stays set and finally still calls super.finalize.
                handle = 0;
            }
        }
        finally
        {
            super.finalize();
        }
    }

    @Override
    public int compareTo(NativeObject obj)
    {
        // Compares instead of subtracting, so extreme handles cannot overflow; handles 5 and 9
        // give -1.
        return handle == obj.handle ? 0 : (handle > obj.handle ? 1 : -1);
    }

    //
    // 取得句柄
    //
    public final long getHandle()
    {
        return handle;
    }

    //
    // 清除资源的抽象函数，由子类实现
    //
    public abstract void dispose(long handle);
    public long handle;

    //
    // 构造（不检查句柄）
    //
    public NativeObject(long handle, int explicitCallFlag)
    {
        // The flag value is ignored; choosing this overload is what skips the zero check.
        this.handle = handle;
    }
}
