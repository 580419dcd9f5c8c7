/*
 * Gets runtime permissions and reports the outcome through a PermissionCallback. When allGranted
 * finds nothing missing, onGranted runs at once. Otherwise a non-cancelable dialog shows the
 * reason: Cancel calls onDenied, and OK passes to askSystem. askSystem registers a one-off result
 * callback, launches the system request and unregisters when the answer arrives.
 */
package common.base.core.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Asks for runtime permissions: granted already -> onGranted(); otherwise a dialog explains why,
 * then the system is asked and its answer decides between onGranted() and onDenied().
 */
public class PermissionDialog {
    /**
     * Makes each registry key unique (permission_dialog_0, permission_dialog_1, and so on) across
     * all activities for the life of the process.
     */
    private static int requestCount;

    public interface PermissionCallback {
        void onGranted();

        default void onDenied() {
        }
    }

    /**
     * The activity must be a ComponentActivity, since the OK handler casts it to one before
     * askSystem runs.
     */
    public static void requestPermission(Activity activity, String why, PermissionCallback callback, String... permissions) {
        if (allGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(why)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> askSystem((ComponentActivity) activity, callback, permissions))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onDenied())
                .show();
    }

    /** Whether every one of the permissions is granted already. */
    public static boolean allGranted(Context context, String... permissions) {
        // With no permissions passed the loop never runs and the result is true, so
        // requestPermission calls onGranted at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void askSystem(ComponentActivity activity, PermissionCallback callback, String[] permissions) {
        // The one-element array lets the result lambda reach the launcher that register returns
        // only afterwards; it is filled before launch, so it is set by the time the answer comes.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                "permission_dialog_" + (requestCount++), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // An empty map or any false value means denial: {CAMERA=true,
                    // RECORD_AUDIO=false} calls onDenied.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                });
        launcher[0] = request;
        request.launch(permissions);
    }
}
