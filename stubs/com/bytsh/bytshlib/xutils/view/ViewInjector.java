package com.bytsh.bytshlib.xutils.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytsh.bytshlib.xutils.view.annotation.ContentView;
import com.bytsh.bytshlib.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Stand-in for the maker library's xUtils view injector: sets the @ContentView layout and fills
 * every @ViewInject field (of the class and its superclasses) with the view of that id.
 */
public class ViewInjector {

    public void inject(Object activity) {
        Activity act = (Activity) activity;
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            act.setContentView(contentView.value());
        }
        injectFields(activity, act.getWindow().getDecorView());
    }

    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = findContentView(fragment.getClass());
        View view = null;
        if (contentView != null) {
            view = inflater.inflate(contentView.value(), container, false);
            injectFields(fragment, view);
        }
        return view;
    }

    private static ContentView findContentView(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) return contentView;
        }
        return null;
    }

    private static void injectFields(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
