package com.monti.lib.kika.model;

import java.io.Serializable;

/**
 * One recommended app or theme, as the recommendation server lists it.
 */
public class Recommend implements Serializable {
    /**
     * key matches an item in a preloaded list when only the key came. Serializable so the item can
     * travel as an intent extra.
     */
    public String key;
    public String pkgName;
    public String title;
    public String preview;
}
