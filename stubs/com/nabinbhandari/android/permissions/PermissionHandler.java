// Stand-in for the Android-Permissions library's PermissionHandler (com.nabinbhandari.android:permissions, not served):
// only the callback the app overrides.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {

    public abstract void onGranted();
}
