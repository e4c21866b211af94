package com.zalroria.tunneltone.base.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件事件
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseEvent {
    // listener type
    Class<?> listenerType();

    // listener set function
    String listenerSetter();

    // listener method set
    String methodName();
}
