/* Stand-in for the PermissionUtils bundled with zBarLibary (cn.bertsir.zbar.utils, not served; Blankj
 * style: permission(...).rationale(...).callback(...).request()). Permission group names are expanded to
 * their permissions; missing ones are requested through a headless support Fragment added to the
 * activity (which must be a FragmentActivity), and the answer goes to the FullCallback. */
package cn.bertsir.zbar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One permission request: build it with {@link #permission}, then {@link #request()}.
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "cn.bertsir.zbar.utils.PermissionUtils";
    private static final int REQUEST_CODE = 1;

    private final FragmentActivity activity;
    private final List<String> permissions;
    private OnRationaleListener rationaleListener;
    private FullCallback callback;

    private PermissionUtils(FragmentActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Starts a request for these permissions or permission groups (e.g.
     * Manifest.permission_group.CAMERA).
     */
    public static PermissionUtils permission(Activity activity, String... permissions) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("PermissionUtils needs a FragmentActivity");
        }
        Set<String> expanded = new LinkedHashSet<>();
        for (String permission : permissions) {
            expanded.addAll(expand(permission));
        }
        return new PermissionUtils((FragmentActivity) activity, new ArrayList<>(expanded));
    }

    private static List<String> expand(String permission) {
        if (Manifest.permission_group.CAMERA.equals(permission)) {
            return Arrays.asList(Manifest.permission.CAMERA);
        }
        if (Manifest.permission_group.STORAGE.equals(permission)) {
            return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Arrays.asList(permission);
    }

    /**
     * Asked before requesting when the system says the reason should be shown.
     */
    public PermissionUtils rationale(OnRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Requests the permissions that are not granted yet; with none missing, reports all as granted.
     */
    public void request() {
        final List<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions));
            }
            return;
        }
        if (showRationale && rationaleListener != null) {
            rationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                @Override
                public void again(boolean again) {
                    if (again) {
                        startRequest(missing);
                    } else {
                        onResult();
                    }
                }
            });
            return;
        }
        startRequest(missing);
    }

    private void startRequest(List<String> missing) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Sorts the permissions into granted, denied and denied for good, and tells the callback. */
    private void onResult() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    /**
     * Headless fragment that receives the system's answer to the request.
     */
    public static class RequestFragment extends Fragment {

        PermissionUtils owner;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // Re-created by the system after the request that made it is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (owner != null) {
                owner.onResult();
                owner = null;
            }
        }
    }

    /**
     * Asked whether to request again after the user has refused once.
     */
    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        /**
         * The answer to a rationale.
         */
        interface ShouldRequest {
            void again(boolean again);
        }
    }

    /**
     * Told the outcome of a request.
     */
    public interface FullCallback {

        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
