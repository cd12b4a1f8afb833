// Stand-in for com.google.android.gms.internal.clearcut.f (a flag loader: reads one flag value).
package com.google.android.gms.internal.clearcut;

public interface f {
    Object e();
}
