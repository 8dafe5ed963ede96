package com.minti.lib;

/**
 * Null checks of the Kotlin-style code.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
