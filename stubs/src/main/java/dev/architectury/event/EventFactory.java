// Stand-in for Architectury's EventFactory.
package dev.architectury.event;

import java.lang.reflect.*;
import java.util.*;

public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> createLoop(Class<T> type) {
        return create(type, false);
    }

    public static <T> Event<T> createEventResult(Class<T> type) {
        return create(type, true);
    }

    @SuppressWarnings("unchecked")
    private static <T> Event<T> create(Class<T> type, boolean results) {
        List<T> listeners = new ArrayList<>();
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return objectMethod(proxy, method, args);
            for (T listener : List.copyOf(listeners)) {
                Object result = call(method, listener, args);
                if (results && result instanceof EventResult r && r.interruptsFurtherEvaluation()) return r;
            }
            return results ? EventResult.pass() : null;
        };
        T invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
        return new Event<>() {
            public T invoker() {
                return invoker;
            }

            public void register(T listener) {
                listeners.add(listener);
            }
        };
    }

    private static Object call(Method method, Object target, Object[] args) throws Throwable {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args) {
        return switch (method.getName()) {
            case "equals" -> proxy == args[0];
            case "hashCode" -> System.identityHashCode(proxy);
            default -> "EventInvoker@" + Integer.toHexString(System.identityHashCode(proxy));
        };
    }
}
