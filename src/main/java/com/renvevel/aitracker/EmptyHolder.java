package com.renvevel.aitracker;

/**
 * Declares no fields, constructors or methods of its own.
 */
class EmptyHolder {
}
