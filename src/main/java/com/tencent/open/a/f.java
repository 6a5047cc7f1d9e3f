/*
 * Lazily built singleton logger. Each static helper passes a fixed level (1, 2, 4, 8 or 16) to the
 * instance method, which always hands the entry to e.a. It also passes the entry to the writer b
 * when the level test against c.c passes and b still exists. The writer's configuration c_5 is
 * created once at class load, with its directory taken from c(). b() closes the writer through d()
 * and drops the singleton, so the next a() call creates a new one.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class f {
	
	/**
	 * Shared instance, created by a() and reset to null by b().
	 */
	public static f a_3 = null;
    
    public static final String d_3 = c.a;
    
    /**
     * Static, so c() runs once when the class loads and the log directory is fixed from then on.
     */
    protected static final b c_5 =
    		new b(c(), c.s, c.m, c.n,
    				c.h, c.o, 10,
    				c.k, c.t);
    
    /**
     * 日志输出器
     */
    protected a b = new a(c_5);
    
    /**
     * 获取日志记录器
     * 
     * @return 日志记录器
     */
    public static f a()
    {
        // Double-checked creation under the class lock.
        if (null == a_3)
        {
            synchronized (f.class)
            {
                if (null == a_3)
                {
                    a_3 = new f();
                }
            }
        }
        return a_3;
    }
    
    private f()
    {
    }
    
    protected void a(int lvl, String tag, String msg, Throwable tr)
    {
        // 输出日志到系统
    	e.a.b(lvl, Thread.currentThread(), 
    			System.currentTimeMillis(), tag, msg, tr);
        // 如果输出器不为null，且允许输出指定级别的信息，输出日志到文件
        a out = b;
        if (d.a.a(c.c, lvl) && out != null)
        {
            out.b(lvl, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }
    
    public static final void a(String tag, String msg)
    {
        // Levels used by the helpers: a gets 1, b and a-with-Throwable get 2, c gets 4, d gets 8,
        // and e and b-with-Throwable get 16.
        a().a(1, tag, msg, null);
    }
    
    public static final void b(String tag, String msg)
    {
        a().a(2, tag, msg, null);
    }
    
    public static final void a(String tag, String msg, Throwable tr)
    {
        a().a(2, tag, msg, tr);
    }
    
    public static final void c(String tag, String msg)
    {
        a().a(4, tag, msg, null);
    }
    
    public static final void d(String tag, String msg)
    {
        a().a(8, tag, msg, null);
    }
    
    public static final void e(String tag, String msg)
    {
        a().a(16, tag, msg, null);
    }
    
    public static final void b(String tag, String msg, Throwable tr)
    {
        a().a(16, tag, msg, tr);
    }
    
    public static void b()
    {
        synchronized (f.class)
        {
            // f.a() creates an instance if none exists, so this always has a writer to close
            // before the singleton is dropped.
            f.a().d();
            if (null != a_3)
            {
                a_3 = null;
            }
        }
    }
    
    protected static File c()
    {
        String pkgName = Global.getPackageName();
        
        // 获取主目录名
        pkgName = TextUtils.isEmpty(pkgName) ? "default" : pkgName;
        // Relative path of c.i plus the package name, or "default" when the package name is empty.
        String homeName = c.i + File.separator + pkgName;
        
        // 外置SD卡判断
        boolean hasExternalSDCard = false;        
        d.d_2 extStorageInfo = d.c.b();
        if (null != extStorageInfo)
        {
            // The external directory is used only when extStorageInfo.c() is strictly greater than
            // c.l.
            hasExternalSDCard = extStorageInfo.c() > c.l;
        }
        
        // 选择存储路径
        File baseFile = null;
        if (hasExternalSDCard)
        {// 外置SD卡可用，选择外置SD卡路径
        	baseFile = new File(Environment.getExternalStorageDirectory(), homeName);
        } else
        {// 使用内置存储
        	baseFile =  new File(Global.getFilesDir(), homeName);
        }
        return baseFile;
    }
    
    /**
     * Calls a() then b() on the writer and nulls it. Later log calls on this instance then skip
     * file output because of the null check.
     */
    protected void d()
    {
        if (null != b)
        {
        	b.a();
        	b.b();
            b = null;
        }
    }
    
}
