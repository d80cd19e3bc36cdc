// Stand-in for afinal (not served): an Activity that binds @ViewInject fields once its content view is set.
package com.pelleRio.afinal.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelleRio.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initInjectedView(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initInjectedView(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initInjectedView(this);
    }

    public static void initInjectedView(Activity activity) {
        initInjectedView(activity, activity.getWindow().getDecorView());
    }

    public static void initInjectedView(final Object injectedSource, View sourceView) {
        for (Class<?> c = injectedSource.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View view = sourceView.findViewById(inject.id());
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(injectedSource, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (IllegalArgumentException e) {
                    continue; // the view is not of the field's type: the field stays unset
                }
                final String click = inject.click();
                if (click.length() > 0) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(injectedSource, click, v);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Object target, String name, View v) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, View.class);
                m.setAccessible(true);
                m.invoke(target, v);
                return;
            } catch (NoSuchMethodException ignored) {
                // look further up
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no method " + name + "(View) in " + target.getClass());
    }
}
