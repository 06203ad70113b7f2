package com.mivevo.VideoCropClip.Util;

import androidx.annotation.Keep;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 单例实现帮助类
 */
@Keep
public class ImplUtil {

    /**
     * Entries are never removed, so each instance, or a cached null, lives for the whole process.
     */
    private static final Map<Class, Object> sMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * 获取实例
     *
     * @param cls 获取的类
     * @param <T> 类对应的Impl实现类
     * @return 类的实例 如果返回null或者抛出异常检查包名是否正常 或者 ImplUtil类有没有被删除
     */
    public static <T> T getInstance(Class<T> cls) {
        return getInstance(cls, false);
    }

    /**
     * 获取实例
     *
     * @param cls        获取的类
     * @param returnNull true 允许找不到的时候不抛出异常 返回空 false 抛出异常
     * @param <T>        类对应的Impl实现类
     * @return 类的实例 如果返回null或者抛出异常检查包名是否正常 或者 ImplUtil类有没有被删除
     */
    public static <T> T getInstance(Class<T> cls, boolean returnNull) {
        // A null result is cached too, so once a lookup fails with returnNull true, later calls
        // return null without retrying, even with returnNull false.
        if (sMap.containsKey(cls)) {
            return (T) sMap.get(cls);
        }

        // Locks on the requested class, so lookups for different classes don't block each other;
        // the check is repeated inside because another thread may have filled the entry meanwhile.
        synchronized (cls) {
            if (sMap.containsKey(cls)) {
                return (T) sMap.get(cls);
            }

            String clsName = cls.getName();
            String clsSimpleName = cls.getSimpleName();
            Object instance = null;
            try {
                try {
                    // The implementation name is the full name with "Impl" appended, e.g. a.Foo
                    // becomes a.FooImpl; the package is left as it is.
                    Class<?> aClass = ImplUtil.class.getClassLoader().loadClass(clsName + "Impl");
                    //setAccessible 参数设置为true 代表忽略访问权限的修饰符的语义
                    Constructor<?> declaredConstructor = aClass.getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    instance = declaredConstructor.newInstance();
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException | InvocationTargetException e) {
                e.printStackTrace();
            }

            if (null == instance && !returnNull) {
                // Reached only after every load or construction error was swallowed above, so the
                // stack traces in the log hold the real cause.
                throw new NullPointerException(clsSimpleName + "Impl不存在 需要检查有没有导入实现包");
            }
            synchronized (sMap) {
                sMap.put(cls, instance);
            }
            return (T) instance;
        }
    }
}
