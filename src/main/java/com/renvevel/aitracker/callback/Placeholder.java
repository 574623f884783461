/*
 * Declares another empty interface that adds no methods to classes implementing it.
 */
package com.renvevel.aitracker.callback;

public interface Placeholder {
}
