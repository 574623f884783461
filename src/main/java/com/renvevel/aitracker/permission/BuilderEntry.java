/*
 * Declares an empty, package-private class with no fields or methods.
 */
package com.renvevel.aitracker.permission;

class BuilderEntry {}
