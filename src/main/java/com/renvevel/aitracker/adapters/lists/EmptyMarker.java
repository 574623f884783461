/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renvevel.aitracker.adapters.lists;

class EmptyMarker {
}
