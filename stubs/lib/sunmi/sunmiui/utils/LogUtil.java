// Stand-in for the Sunmi UI library's LogUtil (sunmi.sunmiui.utils), which no registry serves: it
// writes to the Android log.
package sunmi.sunmiui.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
