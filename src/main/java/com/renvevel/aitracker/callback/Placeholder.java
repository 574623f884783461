package com.renvevel.aitracker.callback;

/**
 * Empty interface; implementing it adds no methods to a class.
 */
public interface Placeholder {
}
