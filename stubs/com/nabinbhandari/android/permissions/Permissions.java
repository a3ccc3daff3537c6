// Stand-in for the Android-Permissions library's Permissions (com.nabinbhandari.android:permissions, not served).
// Like the library: calls onGranted at once when every permission is granted; otherwise asks the user for them
// (here through the calling Activity's permission request, not the library's own transparent Activity) and calls
// onGranted once all of them are granted. Rationale and Options are not shown/used.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

public class Permissions {

    public static class Options {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ((ComponentActivity) context).getActivityResultRegistry().register("permissions" + Arrays.toString(permissions),
                        new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                            if (!result.isEmpty() && !result.containsValue(false)) {
                                handler.onGranted();
                            }
                        }).launch(permissions);
                return;
            }
        }
        handler.onGranted();
    }
}
