// Stand-in for Google Play services' OnCanceledListener (see Task).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
