/*
 * Reflection-based injector for an Activity or support Fragment that creates each field annotated
 * with ApiManager and links it back to the target. For each such field it builds an instance of
 * the field's type with the no-argument constructor and points the manager's public dataSourceImpl
 * and callBackImpl fields at the target. It then stores the manager in the field and appends it to
 * the target's managers list. A reflection failure is printed and ends the loop, and fields
 * injected before it stay set.
 */
package com.zalroria.tunneltone.base.inject;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * 用来代理网络接口
 */
public class InjectUtils {
    /**
     * The target must expose public methods with these three names, each taking one
     * APIBaseManager. Each manager class must have public fields named dataSourceImpl and
     * callBackImpl.
     */
    static String METHOD_NAME_PARAM = "paramsForAPI";
    static String METHOD_NAME_SUCC = "onAPIManagerDidSuccess";
    static String METHOD_NAME_FAIL = "onAPIManagerDidFail";
    static String VARIABLE_API_MANAGER_LIST = "managers";
    static String INTERFACE_DATA_SOURCE = "dataSourceImpl";
    static String INTERFACE_CALLBACK = "callBackImpl";

    public static void inject(Object target) {
        // Any other object is ignored without error.
        if (target instanceof Activity
                || target instanceof Fragment) {
            try {
                injectApiManager(target);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static void injectApiManager(Object target) throws NoSuchFieldException, IllegalAccessException, InstantiationException, NoSuchMethodException {
        Class clazz = target.getClass();
        Field[] fields = clazz.getDeclaredFields();
        Class superClazz = clazz.getSuperclass();
        // Looks only at the immediate superclass, so the list must be declared exactly one level
        // above the target's class; otherwise NoSuchFieldException ends injection before any field
        // is set.
        Field managerListField = superClazz.getDeclaredField(VARIABLE_API_MANAGER_LIST);
        List<APIBaseManager> managers = null;
        if (managerListField != null) {
            managerListField.setAccessible(true);
            managers = (List<APIBaseManager>) managerListField.get(target);
        }
        // getDeclaredFields covers only the target's own class, so annotated fields declared in
        // superclasses are not injected.
        for (Field field : fields) {
            ApiManager annotation = field.getAnnotation(ApiManager.class);
            if (annotation != null) {
                Class managerClazz = field.getType();
                APIBaseManager baseManager = (APIBaseManager) managerClazz.newInstance();

                // These lookups run before any assignment, so a missing callback method leaves
                // this manager neither stored nor listed.
                Method paramsForApi = clazz.getMethod(METHOD_NAME_PARAM, APIBaseManager.class);
                Method onAPIManagerDidSuccess = clazz.getMethod(METHOD_NAME_SUCC, APIBaseManager.class);
                Method onAPIManagerDidFail = clazz.getMethod(METHOD_NAME_FAIL, APIBaseManager.class);

                Field dataSourceImpl = baseManager.getClass().getField(INTERFACE_DATA_SOURCE);
                Field callBackImpl = baseManager.getClass().getField(INTERFACE_CALLBACK);

                // The target is assigned directly to both fields, so it must match each field's
                // declared type; otherwise set throws IllegalArgumentException, which is not
                // caught here.
                dataSourceImpl.set(baseManager, target);
                callBackImpl.set(baseManager, target);

                field.setAccessible(true);
                field.set(target, baseManager);
                Class<?>[] interfaces = {APIManagerDataSource.class};
                DynamicHandler handler = new DynamicHandler(target);
                handler.addMethod(METHOD_NAME_PARAM, paramsForApi);
                handler.addMethod(METHOD_NAME_SUCC, onAPIManagerDidSuccess);
                handler.addMethod(METHOD_NAME_FAIL, onAPIManagerDidFail);
                Proxy.newProxyInstance(APIManagerDataSource.class.getClassLoader(), interfaces, handler);
                if (managers != null) {
                    managers.add(baseManager);
                }
            }
        }
    }
}
