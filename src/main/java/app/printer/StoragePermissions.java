/*
 * Checks for and requests broad storage access, choosing the mechanism by API level. On R and
 * later it uses the all-files-access app op and its Settings screen; below R it uses the
 * READ_EXTERNAL_STORAGE runtime permission. The check and the request branch on the same
 * condition, so hasStorageAccess pairs with requestStorageAccess, followed by a recheck.
 */
package app.printer;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class StoragePermissions {
    public static final boolean hasStorageAccess(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return hasAllFilesAccess(activity);
        } else {
            return hasLegacyStoragePermission(activity);
        }
    }

    public static final boolean hasLegacyStoragePermission(AppCompatActivity activity) {
        return ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public static final boolean hasAllFilesAccess(AppCompatActivity activity) {
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT or MODE_IGNORED read as no access.
        return activity.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow("android:manage_external_storage", activity.getApplicationInfo().uid, activity.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static final void requestStorageAccess(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            openAllFilesAccessSettings(activity);
        } else {
            requestLegacyStoragePermission(activity);
        }
    }

    public static final void requestLegacyStoragePermission(AppCompatActivity activity) {
        // Request codes 2 here and 1 below keep this permission result, which arrives in
        // onRequestPermissionsResult, apart from the Settings result, which arrives in
        // onActivityResult.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
    }

    public static final void openAllFilesAccessSettings(AppCompatActivity activity) {
        activity.startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1);
    }
}
