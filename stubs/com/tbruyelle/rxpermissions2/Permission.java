// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), not served here.
package com.tbruyelle.rxpermissions2;

public class Permission {
    /** The permission name, or for a combined answer the names joined by ",". */
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
