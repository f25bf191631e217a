package com.bugtags.library;

import android.util.Log;

/**
 * Stand-in for the Bugtags crash-report SDK (not served; crash reporting is a service): a caught
 * exception goes to the log.
 */
public class Bugtags {
    public static void sendException(Throwable throwable) {
        Log.w("Bugtags", "caught exception", throwable);
    }
}
