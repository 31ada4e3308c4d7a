// Stand-in for ButterKnife's ButterKnife.bind(Object, View): runs the target class's *_ViewBinding by reflection.
package butterknife;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {
    // Per target class; null when the class and its app superclasses have no *_ViewBinding.
    private static final Map<Class<?>, Constructor<?>> BINDINGS = new HashMap<>();

    private ButterKnife() {
    }

    /** Binds target's views found in source; an Unbinder that does nothing when there is no binding. */
    public static Unbinder bind(Object target, View source) {
        Constructor<?> constructor = findBinding(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return (Unbinder) constructor.newInstance(target, source);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
        }
    }

    private static synchronized Constructor<?> findBinding(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Constructor<?> constructor = null;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.")) {
            try {
                constructor = cls.getClassLoader().loadClass(name + "_ViewBinding").getConstructor(cls, View.class);
            } catch (ClassNotFoundException e) {
                constructor = cls.getSuperclass() == null ? null : findBinding(cls.getSuperclass());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + name, e);
            }
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }
}
