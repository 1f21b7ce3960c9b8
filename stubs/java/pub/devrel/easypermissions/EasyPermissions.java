// Stand-in for pub.devrel:easypermissions (only 3.0.0, built on AndroidX, is served; these screens use
// the support library): checks and asks for runtime permissions, shows the rationale, and tells the
// answer to PermissionCallbacks and to @AfterPermissionGranted methods. Only the members the app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms from a fragment; when they are held already, the answer is given at once. When the
     * user refused before, the rationale comes first, and cancelling it counts as a refusal.
     */
    public static void requestPermissions(final Fragment host, String rationale, final int requestCode, final String... perms) {
        if (hasPermissions(host.getContext(), perms)) {
            int[] granted = new int[perms.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(requestCode, perms, granted, host);
            return;
        }
        boolean refusedBefore = false;
        for (String perm : perms) {
            refusedBefore |= host.shouldShowRequestPermissionRationale(perm);
        }
        if (!refusedBefore) {
            host.requestPermissions(perms, requestCode);
            return;
        }
        new AlertDialog.Builder(host.getActivity())
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> host.requestPermissions(perms, requestCode))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (host instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                })
                .show();
    }

    /**
     * Tells each receiver the system's answer: a PermissionCallbacks hears of the granted and the denied
     * permissions; when all were granted, the receiver's methods marked @AfterPermissionGranted(requestCode) run.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks && !granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (receiver instanceof PermissionCallbacks && !denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    AfterPermissionGranted mark = method.getAnnotation(AfterPermissionGranted.class);
                    if (mark != null && mark.value() == requestCode) {
                        try {
                            method.invoke(receiver);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }

    /** True when a denied permission may no longer be asked for (the user chose "don't ask again"). */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> deniedPermissions) {
        for (String perm : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }
}
