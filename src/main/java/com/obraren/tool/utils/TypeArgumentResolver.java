package com.obraren.tool.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/** Finds a class nested inside the generic arguments of an object's interfaces. */
public final class TypeArgumentResolver {

    private TypeArgumentResolver() {
    }

    /** One step down: which generic interface (or argument) and which of its type arguments. */
    public static class TypeArgSpec {
        public final int index;
        public final int argIndex;

        public TypeArgSpec(int index, int argIndex) {
            this.index = index;
            this.argIndex = argIndex;
        }
    }

    /**
     * Starting at the generic interface number {@code interfaceIndex} of {@code target}'s class,
     * follows each spec: the first picks a type argument of that interface, each next one a
     * type argument of the type reached. Returns the class reached, or Object.
     */
    public static Class<?> getTypeArgument(Object target, int interfaceIndex, List<TypeArgSpec> specs) {
        Type[] interfaces = target.getClass().getGenericInterfaces();
        if (interfaceIndex >= interfaces.length) {
            return Object.class;
        }
        Type type = interfaces[interfaceIndex];
        for (TypeArgSpec spec : specs) {
            if (!(type instanceof ParameterizedType)) {
                break;
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (spec.argIndex >= args.length) {
                break;
            }
            type = args[spec.argIndex];
        }
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }
}
