// Stands in for the runtime-permission library com.hjq.permissions (XXPermissions), which is not on Maven
// Central, the registry this build uses.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    // granted: the permissions held after the request; isAll: every requested one is held
    void hasPermission(List<String> granted, boolean isAll);

    // denied: the permissions still missing; quick: the system refused without asking the user
    void noPermission(List<String> denied, boolean quick);
}
