package com.renvevel.aitracker.callback;

/**
 * Empty marker interface; implementing it adds no methods to a class.
 */
public interface Marker {
}
