// Stand-in for AndPermission (com.yanzhenjie:permission), not served here.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
