package com.minti.lib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kotlin class metadata kept on the lucky box screens.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Metadata {
    int k();

    int[] mv();

    int[] bv();

    String[] d1();

    String[] d2();
}
