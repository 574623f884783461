/*
 * Declares an empty class with no fields or methods.
 */
package com.renvevel.aitracker;

class EmptyHolder {
}
