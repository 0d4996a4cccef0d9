// Stand-in for EasyPermissions 1.x (pub.devrel.easypermissions), whose served release is AndroidX:
// the permission-result dispatch that the app's NavigationActivity calls.
package pub.devrel.easypermissions;

public class EasyPermissions {

    /**
     * Hands a permission request's results to the receivers that listen for them. The app's
     * receivers implement none of the library's callbacks, so there is no one to tell.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
    }
}
