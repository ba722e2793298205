/* Stand-in for EasyPermissions (pub.devrel.easypermissions; the served 3.0.0 is androidx-only): checks and
 * requests runtime permissions through the support library's ContextCompat / ActivityCompat / support
 * Fragment, showing the rationale first where the system says it should be shown. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

/**
 * Runtime permission helpers. Results reach the host's own onRequestPermissionsResult.
 */
public class EasyPermissions {

    private EasyPermissions() {
    }

    /**
     * True when every permission is granted.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the permissions for an activity. When all are already granted the activity's
     * onRequestPermissionsResult gets them as granted at once.
     */
    public static void requestPermissions(@NonNull final Activity host, @NonNull String rationale,
                                          final int requestCode, @NonNull final String... perms) {
        if (hasPermissions(host, perms)) {
            host.onRequestPermissionsResult(requestCode, perms, results(perms, PackageManager.PERMISSION_GRANTED));
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(host, perms, requestCode);
            return;
        }
        showRationale(host, rationale, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivityCompat.requestPermissions(host, perms, requestCode);
                } else {
                    // On cancel this stub reports every permission as denied through the host's
                    // onRequestPermissionsResult; the library calls onRationaleDenied when the
                    // host implements RationaleCallbacks, then
                    // PermissionCallbacks.onPermissionsDenied.
                    host.onRequestPermissionsResult(requestCode, perms, results(perms, PackageManager.PERMISSION_DENIED));
                }
            }
        });
    }

    /**
     * Requests the permissions for a support fragment; the result reaches the fragment's
     * onRequestPermissionsResult.
     */
    public static void requestPermissions(@NonNull final Fragment host, @NonNull String rationale,
                                          final int requestCode, @NonNull final String... perms) {
        if (hasPermissions(host.requireContext(), perms)) {
            host.onRequestPermissionsResult(requestCode, perms, results(perms, PackageManager.PERMISSION_GRANTED));
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= host.shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale) {
            host.requestPermissions(perms, requestCode);
            return;
        }
        showRationale(host.requireActivity(), rationale, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    host.requestPermissions(perms, requestCode);
                } else {
                    // As for activities, the library calls onPermissionsDenied here, not
                    // onRequestPermissionsResult.
                    host.onRequestPermissionsResult(requestCode, perms, results(perms, PackageManager.PERMISSION_DENIED));
                }
            }
        });
    }

    private static void showRationale(Activity activity, String rationale, DialogInterface.OnClickListener listener) {
        // A plain AlertDialog in this stub, unlike the library's rationale dialog fragment, so the
        // dialog is not restored after a configuration change.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    private static int[] results(String[] perms, int result) {
        int[] grantResults = new int[perms.length];
        Arrays.fill(grantResults, result);
        return grantResults;
    }
}
