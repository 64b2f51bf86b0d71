/*
 * Holds a single compile-time debug switch, set to false.
 */
package com.renrevex.camarelibs;

class DebugFlags {
  static final boolean debugEnabled = false;
}
