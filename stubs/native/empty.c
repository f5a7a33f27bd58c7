/* Stand-in for the native libraries that GlareRemover loads (c++_shared, opencv_java4, KfxEVRS,
 * sol_isg_mobile, XVrs): the build compiles this into an empty shared library under each name, so
 * that System.loadLibrary finds them; the glare engine itself is the Java stand-in in
 * stubs/java/com/cyvaren/android/abc/xvrs. */
