/*
 * Maps each DataField column of an entity class to that class's public getter and setter, found by
 * reflection from field names, and uses them to read and write column values on entity instances.
 * The readable and writable lookups are each built lazily and only once, and both fill the same
 * column map, so a column can carry a getter, a setter, or both. setFieldValue also turns strings
 * into enum constants for setters that take an enum. Reflective failures are logged and answered
 * with null or a skipped write rather than thrown.
 */
package com.syrivel.infrastructure.android.utils;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.entity.userdata.IUserDataEntity;
import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class UserDataEntityClassStructure {
    /**
     * Shared by both builds. An entry is created by whichever build first meets a column and is
     * completed by the other.
     */
    private final Map<DataField.ColumnType, MethodMap> fieldsMethodsMap;
    private final Class<?> sourceType;
    private boolean isReadableStrucLoaded = false;
    private boolean isWritableStrucLoaded = false;

    private UserDataEntityClassStructure(Class<?> sourceType) {
        this.fieldsMethodsMap = new HashMap<>();
        this.sourceType = sourceType;
    }

    public Set<DataField.ColumnType> getReadableFields() {
        this.buildReadableStruc();
        // The returned key set is a live view of the shared map, so it also holds columns found by
        // the writable build if that has run.
        return fieldsMethodsMap.keySet();
    }

    public Set<DataField.ColumnType> getWritableFields() {
        this.buildWritableStruc();
        return fieldsMethodsMap.keySet();
    }

    /**
     * Does not trigger a build, and returns null for a column not yet found.
     */
    public MethodMap getFieldMethods(DataField.ColumnType column) {
        return this.fieldsMethodsMap.get(column);
    }

    /**
     * Does not build either structure, so before any build it is false for every column.
     */
    public Boolean containField(DataField.ColumnType column) {
        return this.fieldsMethodsMap.containsKey(column);
    }

    public Object getFieldValue(DataField.ColumnType column, Object entity) {
        if (!this.isReadableStrucLoaded) {
            this.buildReadableStruc();
        }

        // The column is absent when no annotated field maps to it or its getter could not be
        // found.
        if (!this.containField(column)) {
            return null;
        }

        try {
            Method method = this.getFieldMethods(column).getGetMethod();
            // The column may be known only through a setter from the writable build, which leaves
            // the getter null.
            if (method == null) {
                return null;
            }
            return method.invoke(entity);
        } catch (IllegalArgumentException e) {
            Timber.e("Getter structure for field %s and class type :%s  is invalid.", column.toString(), entity.getClass().getName());
        } catch (IllegalAccessException e) {
            Timber.e("Unable to access getter function for field %s and class type %s.", column.toString(), entity.getClass().getName());
        } catch (InvocationTargetException e) {
            Timber.e("Unable to execute getter function for field %s and class type %s.", column.toString(), entity.getClass().getName());
        }
        return null;
    }

    public void setFieldValue(DataField.ColumnType column, Object entity, Object value) {
        if (!this.isWritableStrucLoaded) {
            this.buildWritableStruc();
        }

        if (!this.containField(column)) {
            return;
        }

        try {
            // A null for an enum parameter is turned into an empty string, so it can match a
            // constant whose toString is empty.
            if (this.getFieldMethods(column).getSetMethod().getParameterTypes()[0].isEnum() && value == null) {
                value = "";
            }

            //We try to replace value by one of the available enum constant with the same string name.
            if (this.getFieldMethods(column).getSetMethod().getParameterTypes()[0].isEnum() && value instanceof String) {
                Object[] enumConstants = this.getFieldMethods(column).getSetMethod().getParameterTypes()[0].getEnumConstants();
                Object correct = null;

                // The loop stops at the first match. A non-empty value must equal a constant's
                // toString exactly; for example, "ACTIVE" picks the constant that prints ACTIVE.
                // An empty value picks the first constant with an empty toString. With no match,
                // null is passed to the setter.
                for(int i = 0; i != enumConstants.length && correct == null; i++) {
                    if (value != null && !StringUtils.isNullOrEmpty(value.toString())) {
                        if (enumConstants[i].toString().equals(value)) {
                            correct = enumConstants[i];
                        }
                    } else if (StringUtils.isNullOrEmpty(enumConstants[i].toString())) {
                        correct = enumConstants[i];
                    }
                }

                this.getFieldMethods(column).getSetMethod().invoke(entity, correct);
            }
            else {
                // Non-enum parameters, and enum parameters given a value that is not a String,
                // receive the value unchanged.
                this.getFieldMethods(column).getSetMethod().invoke(entity, value);
            }

        } catch (IllegalArgumentException e) {
            Timber.e("Getter structure for field %s and class type :%s  is invalid.", column.toString(), entity.getClass().getName());
        } catch (IllegalAccessException e) {
            Timber.e("Unable to access getter function for field %s and class type %s.", column.toString(), entity.getClass().getName());
        } catch (InvocationTargetException e) {
            Timber.e("Unable to execute getter function for field %s and class type %s.", column.toString(), entity.getClass().getName());
        }
        catch (Exception e) {
            Timber.e(e);
        }
    }

    public void buildWritableStruc() {
        if (this.isWritableStrucLoaded) {
            return;
        }

        // The flag is set before scanning, so the build runs only once even if some setters are
        // missing.
        this.isWritableStrucLoaded = true;

        for (Field field : buildFieldList(this.sourceType)) {
            for (Annotation annotation : field.getDeclaredAnnotations()) {
                if (annotation instanceof DataField) {
                    Method method;
                    try {
                        // The setter name capitalizes the first letter of the field; for example,
                        // field firstName of type String needs a public setFirstName(String).
                        // getMethod also finds inherited public methods.
                        method = this.sourceType.getMethod("set" + field.getName().substring(0, 1).toUpperCase().concat(field.getName().substring(1)), field.getType());
                        DataField.ColumnType column = ((DataField) annotation).column();
                        MethodMap methods;

                        // If two fields share a column, the later field's setter replaces the
                        // earlier one, and subclass fields come later.
                        if (this.fieldsMethodsMap.containsKey(column)) {
                            methods = this.fieldsMethodsMap.get(column);
                        } else {
                            methods = new MethodMap();
                        }

                        methods.setSetMethod(method);
                        if (!this.fieldsMethodsMap.containsKey(column)) {
                            this.fieldsMethodsMap.put(column, methods);
                        }
                    } catch (SecurityException e) {
                        Timber.e(e,"WARNING : Unable to access setter function for field %s and class type %s", field.getName(), this.sourceType.getName());
                    } catch (NoSuchMethodException e) {
                        Timber.e(e, "WARNING : Unable to locale setter function for field %s and class type %s", field.getName(), this.sourceType.getName());
                    }
                }
            }
        }
    }

    /**
     * Collects the declared fields of the whole class hierarchy, superclass fields first,
     * including private and static ones.
     */
    private static List<Field> buildFieldList(Class clazz) {
        List<Field> fields = new ArrayList<>();
        Class superClass = clazz.getSuperclass();
        if (superClass != null) {
            fields.addAll(buildFieldList(superClass));
        }
        fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        return fields;
    }

    public void buildReadableStruc() {
        if (this.isReadableStrucLoaded) {
            return;
        }

        // The flag is set before scanning for the same reason as in buildWritableStruc.
        this.isReadableStrucLoaded = true;

        for (Field field : buildFieldList(this.sourceType)) {
            for (Annotation annotation : field.getDeclaredAnnotations()) {
                if (annotation instanceof DataField) {
                    Method method;
                    try {
                        // The getter name follows the same pattern but takes no parameters; for
                        // example, firstName gives getFirstName().
                        method = this.sourceType.getMethod("get" + field.getName().substring(0, 1).toUpperCase().concat(field.getName().substring(1)));
                        DataField.ColumnType column = ((DataField) annotation).column();
                        MethodMap methods;

                        if (this.fieldsMethodsMap.containsKey(column)) {
                            methods = this.fieldsMethodsMap.get(column);
                        } else {
                            methods = new MethodMap();
                        }

                        methods.setGetMethod(method);
                        if (!this.fieldsMethodsMap.containsKey(column)) {
                            this.fieldsMethodsMap.put(column, methods);
                        }
                    } catch (SecurityException e) {
                        Timber.e(e, "WARNING : Unable to access getter function for field %s and class type %s", field.getName(), this.sourceType.getName());
                    } catch (NoSuchMethodException e) {
                        Timber.e(e, "WARNING : Unable to locale getter function for field %s and class type %s", field.getName(), this.sourceType.getName());
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new, unloaded structure.
     */
    public static UserDataEntityClassStructure createFrom(Class<? extends IUserDataEntity> type){
        return new UserDataEntityClassStructure(type);
    }

    /**
     * Holds the getter and setter for one column, and either may be null.
     */
    private class MethodMap {
        private Method getMethod;
        private Method setMethod;

        public Method getGetMethod() {
            return this.getMethod;
        }

        public void setGetMethod(Method getMethod) {
            this.getMethod = getMethod;
        }

        public Method getSetMethod() {
            return this.setMethod;
        }

        public void setSetMethod(Method setMethod) {
            this.setMethod = setMethod;
        }
    }
}
