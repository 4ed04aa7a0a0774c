/*
 * Flattens a report object into a String-to-String map by reflection. Each String field, each Map
 * field declared with String type arguments, and each field whose object carries ReportSubModule
 * contributes entries. If the object's class carries ReportGroup, its value is prefixed to every
 * key it adds directly, with the original key's first letter made upper case. Sub-modules are
 * mapped through a recursive toMap call and merged. A failure on one field is printed and skipped,
 * so the rest are still mapped.
 */
package com.rallerel.media.report.helper;

import com.rallerel.media.report.entity.annotation.ReportGroup;
import com.rallerel.media.report.entity.annotation.ReportSubModule;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class EntityMapper {
    /**
     * A null v throws at getClass, which the outer catch turns into an empty map.
     */
    public static HashMap<String, String> toMap(Object v) {
        HashMap<String, String> map = new HashMap<String, String>();

        try {
            // Only fields declared on the object's own class are read, not inherited ones; fields
            // that reflection cannot access throw and are skipped by the per-field catch.
            Field[] fields = v.getClass().getDeclaredFields();
            if (fields == null)
                return map;

            String group = null;
            Annotation ga = findAnnotation(v, ReportGroup.class);
            if (ga != null) {
                group = ((ReportGroup) ga).value();
            }
            for (Field f : fields) {
                try {
                    // The type is matched by exact name, so only fields declared as String
                    // qualify.
                    if (f != null && f.getType().getName().equals(String.class.getName())) {
                        Object value = f.get(v);
                        if (value == null) {
                            value = "none";
                            // Null strings are reported as "none" and also written back into the
                            // object, so the input is changed by mapping it.
                            f.set(v, "none");
                        }

                        String key = f.getName();
                        if (group != null) {
                            // Example: group "err" with field "et" gives key "errEt".
                            key = group + capitalize(key);
                        }

                        if (value instanceof String) {
                            map.put(key, (String) value);
                        }
                    } else if (f != null && f.getType().getName().equals(Map.class.getName())) {
                        if( f.get(v) == null ) {
                            continue;
                        }
                        // only maps whose declared type arguments are all String are copied
                        boolean isStringMap = false;
                        final Type fc = f.getGenericType();
                        // A raw Map has no ParameterizedType, so isStringMap stays false and the
                        // field is skipped.
                        if(fc instanceof ParameterizedType)
                        {
                            final ParameterizedType pt = (ParameterizedType)fc;
                            final Type[] genericClazz = pt.getActualTypeArguments(); //generic type
                            if(genericClazz != null ) {
                                isStringMap = true;
                                for (Type clazz : genericClazz) {
                                    if (clazz == null || !clazz.equals(String.class)) {
                                        isStringMap = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if(isStringMap ) {
                            // Entry values are copied as they are, without the "none" substitution
                            // used for String fields.
                            for (Map.Entry<String, String> it : ((Map<String, String>) f.get(v)).entrySet()) {
                                String key = it.getKey();
                                if (group != null) {
                                    key = group + capitalize(key);
                                }
                                map.put(key, it.getValue());
                            }
                        }
                    }
                    else if (findAnnotation(f.get(v), ReportSubModule.class) != null) {
                        HashMap map1 = toMap(f.get(v));//子模块
                        if (map1 != null) {
                            map.putAll(map1);
                        }
                    }
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return map;
    }

    /**
     * Checks only annotations visible at runtime on the class of v, and matches by class name
     * rather than by class identity.
     */
    public static Annotation findAnnotation(Object v, Class annotationClass) {
        if (v == null) return null;

        final Annotation[] annotations = v.getClass().getAnnotations();
        if (annotations != null) {
            for (Annotation na : annotations) {
                if (na.annotationType().getName().equals(annotationClass.getName())) {
                    return na;
                }
            }
        }

        return null;
    }

    /**
     * Upper-cases only the first character, e.g. "et" becomes "Et"; null or empty input is
     * returned unchanged.
     */
    public static String capitalize(String field) {
        if (field == null || field.length() <= 0) return field;

        try {
            char[] cs = field.toCharArray();
            cs[0] = Character.toUpperCase(cs[0]);
            return new String(cs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return field;
    }

}
