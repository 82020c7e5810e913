// Stand-in for AndPermission (com.yanzhenjie:permission), not served here: readable permission names.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class Permission {
    private Permission() {
    }

    /** The platform's label of each permission (its short name where the platform has none), without repeats. */
    public static List<String> transformText(Context context, List<String> permissions) {
        PackageManager pm = context.getPackageManager();
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name;
            try {
                name = pm.getPermissionInfo(permission, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                name = permission.substring(permission.lastIndexOf('.') + 1);
            }
            if (!names.contains(name)) names.add(name);
        }
        return names;
    }
}
