/*
 * Adapts a b_2.e_2 callback to the e_2 result interface. Whether a status arrives through a or a
 * result object through b, the wrapped callback's a() is called with no arguments, so neither the
 * status nor the result is passed on.
 */
package app.games;

import com.google.android.gms.common.api.Status;

final class ResultCallbackAdapter implements com.google.android.gms.common.api.internal.e_2 {
    final com.google.android.gms.common.internal.b_2.e_2 callback;

    ResultCallbackAdapter(com.google.android.gms.common.internal.b_2.e_2 callback) {
        this.callback = callback;
    }

    @Override // com.google.android.gms.common.api.internal.e_2
    public final void a(Status status) {
        this.callback.a();
    }

    @Override // com.google.android.gms.common.api.internal.e_2
    public final void b(Object obj) {
        this.callback.a();
    }
}
