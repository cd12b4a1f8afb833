// Stand-in for com.google.android.gms.internal.clearcut.c_2 (holder of the application context flags read with).
package com.google.android.gms.internal.clearcut;

import android.content.Context;

public final class c_2 {

    public static Context h;

    private c_2() {
    }
}
