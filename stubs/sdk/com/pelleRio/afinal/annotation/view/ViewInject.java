// Stand-in for afinal (not served): field-to-view binding annotation read by FinalActivity.initInjectedView.
package com.pelleRio.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();

    String click() default "";
}
