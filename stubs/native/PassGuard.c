/* Stand-in for the PassGuard SDK's native library: empty. build/android.sh compiles it to
   libPassGuard.so, so that PayAccountIntegralActivity's System.loadLibrary("PassGuard") loads. */
