package com.minti.lib;

/**
 * Posted when the user may be asked to rate the app.
 */
public class RateEvent {
}
