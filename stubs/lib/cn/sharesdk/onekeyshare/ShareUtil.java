// Stand-in for the ShareSDK one-key-share helper (cn.sharesdk.onekeyshare), a sharing service no
// registry serves: the app's "share with friends" goes through the system's share sheet instead.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareUtil {

    /**
     * Shares the app's name as text. platform is the package of the app to share with, or null to
     * let the user choose; every target lets the user edit the text, whatever showContentEdit says.
     */
    public static void showShare(Context context, String platform, boolean showContentEdit) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        Intent intent = platform == null ? Intent.createChooser(send, null) : send.setPackage(platform);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
