// Stand-in for anet.channel.util.Utils, which came with the Umeng push SDK: that SDK does not load
// on the JVM, so the one member the app's print services use stands here.
package anet.channel.util;

import android.content.Context;

public class Utils {

    /** A context the print services set for themselves and hand to their formatters. */
    public static Context context;
}
