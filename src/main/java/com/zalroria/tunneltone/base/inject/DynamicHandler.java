package com.zalroria.tunneltone.base.inject;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 动态代理: a call on the proxy is sent to the method registered under the called method's name,
 * invoked on the target. The target is held weakly, so a proxy doesn't keep a screen alive; once it
 * is gone, or for a name with no registered method, the call does nothing and returns null.
 */
public class DynamicHandler implements InvocationHandler {

    private final WeakReference<Object> handlerRef;
    private final HashMap<String, Method> methodMap = new HashMap<>(1);

    public DynamicHandler(Object handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    public void addMethod(String name, Method method) {
        methodMap.put(name, method);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object handler = handlerRef.get();
        if (handler != null) {
            Method target = methodMap.get(method.getName());
            if (target != null) {
                return target.invoke(handler, args);
            }
        }
        return null;
    }
}
