/*
 * Reads the device brand once, when the class loads, by scanning the public fields of Build
 * through reflection. It also gives a formatted current-time string and a support check that
 * always returns true.
 */
package com.jaltavan.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeviceUtil {
    private static final String SAMSUNG_BRAND = "samsung";
    private static final String XIAOMI_BRAND = "Xiaomi";
    private static Field[] buildFields;
    private static String brand = "";

    static {
        buildFields = Build.class.getFields();

        for (Field field : buildFields) {
            try {
                String fieldName = field.getName();
                // Build's fields are static, so get ignores the object passed to it, and the field
                // name works as that argument.
                Object buildObject = field.get(fieldName);
                if (fieldName.equals("BRAND")) {
                    brand = buildObject.toString();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCurrentTimestamp() {
        // Each call makes its own formatter, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());
    }


    public static boolean isSupported() {

        final boolean xiaomiSamsungSupported = true;

        boolean isSupported = xiaomiSamsungSupported;
        return isSupported;
    }

}
