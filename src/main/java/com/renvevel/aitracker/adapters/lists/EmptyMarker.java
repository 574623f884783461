package com.renvevel.aitracker.adapters.lists;

/**
 * Holds no fields or methods; only the type itself exists.
 */
class EmptyMarker {
}
