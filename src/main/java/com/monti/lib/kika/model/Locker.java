package com.monti.lib.kika.model;

/**
 * A recommended locker theme.
 */
public class Locker extends Recommend {
}
