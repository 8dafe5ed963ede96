package com.monti.lib.kika.model;

/**
 * A recommended launcher theme.
 */
public class Launcher extends Recommend {
}
