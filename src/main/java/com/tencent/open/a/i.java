/*
 * Abstract log output holding a level, an enabled flag and a filter. The public b(...) forwards an
 * entry to the subclass's abstract a(...) only when the flag is on and d.a.a accepts the entry's
 * level against the stored level. Both of those fields are volatile, so changes made from another
 * thread through the setters are seen by later calls.
 */
package com.tencent.open.a;

public abstract class i
{
    /** 输出级别 */
    private volatile int a_3 = c.b;
    
    /** 是否输出发送 */
    private volatile boolean b = true;
    
    /** 日志输出过滤器 */
    private h c_5 = h.a;
    
    /**
     * Values are assigned through the public setters rather than directly.
     */
    public i(int level, boolean enabled, h logFilter)
    {
        this.a(level);
        this.a(enabled);
        this.a(logFilter);
    }
    
    public i()
    {
        this(c.b, true, h.a);
    }
    
    /**
     * 输出日志
     * 
     * @param lvl 日志级别
     * @param thread 输出日志的线程
     * @param when 日志输出时间
     * @param tag 日志tag
     * @param msg 日志内容
     * @param throwable 异常信息
     */
    public void b(int lvl, Thread thread, long when, String tag, String msg, Throwable throwable)
    {
        // Both checks must pass; otherwise the entry is dropped without reaching the subclass.
        if (this.d() && d.a.a(a_3, lvl))
        {
            a(lvl, thread, when, tag, msg, throwable);
        }
    }
    
    /**
     * Hook implemented by subclasses; it is reached only through b(...) after the gate above.
     */
    protected abstract void a(int lvl,
                              Thread thread,
                              long when,
                              String tag,
                              String msg,
                              Throwable throwable);
    
    public void a(int level)
    {
        this.a_3 = level;
    }
    
    public boolean d()
    {
        return b;
    }
    
    public void a(boolean enabled)
    {
        this.b = enabled;
    }
    
    public h e()
    {
        return c_5;
    }
    
    public void a(h logFilter)
    {
        this.c_5 = logFilter;
    }
}
