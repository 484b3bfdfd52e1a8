package com.Prilano.OnDemand.domain;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

/**
 * Test helper: an implementation of any interface. A method named in answers returns that value
 * (an Answer is asked with the call's arguments); any other returns false, 0 or null, or a further
 * fake when it returns an interface.
 */
public final class Fakes {

    /** Computes a fake method's result from its arguments. */
    public interface Answer {
        Object answer(Object[] args);
    }

    private Fakes() {
    }

    public static <T> T fake(Class<T> type) {
        return fake(type, Collections.<String, Object>emptyMap());
    }

    public static <T> T fake(final Class<T> type, final Map<String, ?> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                final String name = method.getName();
                if (answers.containsKey(name)) {
                    final Object answer = answers.get(name);
                    return answer instanceof Answer ? ((Answer) answer).answer(args) : answer;
                }
                if (name.equals("equals")) {
                    return proxy == args[0];
                }
                if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                if (name.equals("toString")) {
                    return "fake " + type.getSimpleName();
                }
                final Class<?> returned = method.getReturnType();
                if (returned == boolean.class) {
                    return false;
                }
                if (returned == int.class) {
                    return 0;
                }
                if (returned == long.class) {
                    return 0L;
                }
                if (returned == double.class || returned == float.class) {
                    return returned == double.class ? (Object) 0d : (Object) 0f;
                }
                return returned.isInterface() ? fake(returned) : null;
            }
        }));
    }
}
