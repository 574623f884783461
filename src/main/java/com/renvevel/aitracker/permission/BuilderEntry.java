package com.renvevel.aitracker.permission;

/**
 * Package-private empty class, so code outside this package cannot refer to it.
 */
class BuilderEntry {}
