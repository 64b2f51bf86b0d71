/*
 * Decides, using type checks and reflection, whether a value or an object's fields are empty.
 * isEmpty2 treats null, a zero-length string, a zero-length array and an empty collection, map or
 * Android sparse array as empty, and isNotEmpty is its negation. isFieldsEmptyExcept walks the
 * declared fields of an object's runtime class.
 */
package com.prinotix.turn.util;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ObjectUtils {
    private ObjectUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty2(Object obj) {
        if (null == obj) {
            return true;
        }
        if (obj instanceof String && obj.toString().length() == 0) {
            return true;
        }
        // Uses reflection, so this check works for arrays of any element type, including primitive
        // ones.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        // SparseLongArray only exists from API 18, so older devices stop before touching it and
        // report non-empty.
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        return obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty2(obj);
    }

    /**
     * With a list, returns false as soon as a field not on the list is null or equal to the empty
     * string, and true otherwise; e.g. except = [id] with id = null and name = "" gives false.
     * With a null list, returns false at the first non-null field, so true means every field is
     * null. Only fields declared in the runtime class itself are checked, not inherited ones, and
     * a field that cannot be read is skipped.
     */
    public static boolean isFieldsEmptyExcept(Object obj,List<String>except) {
        Class clazz = obj.getClass();
        boolean result = false;

        Field[] fields = clazz.getDeclaredFields(); // 取出所有字段
        for (Field field : fields) {
            field.setAccessible(true); // 跳过java权限检查机制
            try {
                Object o = field.get(obj); // 取出字段值
                field.getGenericType(); // 取出字段数据类型
                String name = field.getName(); // 取出字段名称
                if (except != null) {
                    if (!except.contains(name)) {
                        if (o == null) {
                            return result;
                        }
                        if ("".equals(o)) {
                            return result;
                        }
                    }
                } else if (o != null) {
                    return result;
                }
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return  true;
    }
}
