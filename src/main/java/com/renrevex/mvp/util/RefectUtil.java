/*
 * Creates an object of a class given as a type argument of an object's direct superclass, through
 * that class's no-argument constructor.
 */
package com.renrevex.mvp.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具：按页面声明的泛型参数创建Presenter和Model。
 */
public class RefectUtil {

    /**
     * 创建o的直接父类第i个泛型参数的实例；该参数不是可实例化的类时返回null。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            Type type = o.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Index i counts type arguments from zero. An index out of range is caught and
                // yields null, as does a type variable or a parameterized type argument.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
                if (arg instanceof Class) {
                    return ((Class<T>) arg).newInstance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
