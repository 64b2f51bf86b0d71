/*
 * Constant build flags for the library: a release build with debugging off.
 */
package app.poplist;

public final class PoplistBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.poplistlibrary";
  public static final String BUILD_TYPE = "release";
}
