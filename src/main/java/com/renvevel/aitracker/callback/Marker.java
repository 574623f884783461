/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.renvevel.aitracker.callback;

public interface Marker {
}
