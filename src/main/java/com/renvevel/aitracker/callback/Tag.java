/*
 * Declares an empty interface; implementing it adds no behaviour to a class.
 */
package com.renvevel.aitracker.callback;

public interface Tag {
}
