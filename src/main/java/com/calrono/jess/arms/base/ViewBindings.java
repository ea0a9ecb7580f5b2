package com.calrono.jess.arms.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import butterknife.Unbinder;

/**
 * Binds a screen's @BindView fields through the generated {@code <Class>_ViewBinding} class of the
 * screen or of its nearest app superclass, whose (target, View) constructor does the binding.
 */
final class ViewBindings {
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new HashMap<>();

    private ViewBindings() {
    }

    static Unbinder bind(@NonNull Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    static Unbinder bind(@NonNull Object target, @NonNull View source) {
        Constructor<? extends Unbinder> constructor = findBindingConstructor(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Constructor<? extends Unbinder> findBindingConstructor(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.") || name.startsWith("androidx.")) {
            return null;
        }
        Constructor<? extends Unbinder> constructor;
        try {
            Class<?> bindingClass = cls.getClassLoader().loadClass(name + "_ViewBinding");
            constructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(cls, View.class);
        } catch (ClassNotFoundException e) {
            constructor = findBindingConstructor(cls.getSuperclass());
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Unable to find binding constructor for " + name, e);
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }
}
