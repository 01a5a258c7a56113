// Stand-in for Mixin's Mixins.
package org.spongepowered.asm.mixin;

import com.google.gson.*;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import java.io.*;
import java.lang.invoke.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.objectweb.asm.*;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    private static final Set<String> APPLIED = new HashSet<>();
    private static final Map<String, List<Handler>> HEAD = new HashMap<>();

    private Mixins() {
    }

    public static void addConfiguration(String resource) {
        ClassLoader loader = Mixins.class.getClassLoader();
        JsonObject config;
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalArgumentException("Mixin config not found: " + resource);
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String pkg = config.get("package").getAsString();
        List<String> names = new ArrayList<>();
        for (String key : List.of("mixins", Platform.getEnvironment() == Env.CLIENT ? "client" : "server")) {
            if (config.has(key)) for (JsonElement name : config.getAsJsonArray(key)) names.add(pkg + "." + name.getAsString());
        }
        for (String name : names) {
            if (!APPLIED.add(name)) continue;
            try {
                apply(Class.forName(name, true, loader));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot apply mixin " + name, e);
            }
        }
    }

    /**
     * Mixin has no such method; here a target calls it at the start of a method, and it runs the
     * matching handlers in the order they were registered until one cancels.
     */
    public static CallbackInfo head(Class<?> target, String method, Object self, Object... args) {
        for (Handler handler : HEAD.getOrDefault(target.getName() + "#" + method, List.of())) {
            if (!handler.accepts(args)) continue;
            CallbackInfo ci = new CallbackInfo(method, handler.cancellable());
            Object[] full = Arrays.copyOf(args, args.length + 1);
            full[args.length] = ci;
            try {
                handler.method().invoke(handler.instance(), full);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error err) throw err;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (ci.isCancelled()) return ci;
        }
        return new CallbackInfo(method, false);
    }

    private static void apply(Class<?> mixinClass) throws ReflectiveOperationException {
        Mixin mixin = mixinClass.getAnnotation(Mixin.class);
        if (mixin == null) throw new IllegalStateException(mixinClass.getName() + " has no @Mixin");
        Object instance = instantiate(mixinClass);
        for (Method method : mixinClass.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null) continue;
            for (At at : inject.at()) {
                // Mixin supports many injection points, but this stub rejects every one except
                // HEAD.
                if (!at.value().equals("HEAD")) throw new UnsupportedOperationException("Only @At(\"HEAD\") is woven: " + method);
            }
            method.setAccessible(true);
            Handler handler = new Handler(instance, method, inject.cancellable());
            for (Class<?> target : mixin.value()) {
                for (String targetMethod : inject.method()) {
                    int paren = targetMethod.indexOf('(');
                    String name = paren < 0 ? targetMethod : targetMethod.substring(0, paren);
                    // The descriptor after '(' is dropped, so overloads share one key and are told
                    // apart only by accepts checking the argument types.
                    HEAD.computeIfAbsent(target.getName() + "#" + name, k -> new ArrayList<>()).add(handler);
                }
            }
        }
    }

    private static Object instantiate(Class<?> mixinClass) throws ReflectiveOperationException {
        if (!Modifier.isAbstract(mixinClass.getModifiers())) {
            var constructor = mixinClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
        String superName = Type.getInternalName(mixinClass);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_SYNTHETIC,
                superName + "$Woven", null, superName, null);
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitCode();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(1, 1);
        init.visitEnd();
        writer.visitEnd();
        Class<?> woven = MethodHandles.privateLookupIn(mixinClass, MethodHandles.lookup()).defineClass(writer.toByteArray());
        return woven.getDeclaredConstructor().newInstance();
    }

    private record Handler(Object instance, Method method, boolean cancellable) {
        boolean accepts(Object[] args) {
            Class<?>[] params = this.method.getParameterTypes();
            if (params.length != args.length + 1) return false;
            for (int i = 0; i < args.length; i++) {
                Class<?> type = params[i].isPrimitive() ? MethodType.methodType(params[i]).wrap().returnType() : params[i];
                if (args[i] != null && !type.isInstance(args[i])) return false;
            }
            return true;
        }
    }
}
