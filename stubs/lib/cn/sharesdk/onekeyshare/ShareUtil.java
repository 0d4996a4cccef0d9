// Stand-in for the ShareSDK one-key-share helper (cn.sharesdk.onekeyshare), a sharing service no
// registry serves: the app's "share with friends" goes through the system's share sheet instead.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareUtil {

    /**
     * Shares the app's name as text. The user picks the target in the share sheet (the app names no
     * platform), and every target lets the user edit the text, whatever showContentEdit says.
     */
    public static void showShare(Context context, String platform, boolean showContentEdit) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        Intent intent = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
