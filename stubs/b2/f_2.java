// Stand-in for gdx-pay's PurchaseObserver (minified b2.f_2; see d_2): a handleRestore,
// b handlePurchaseError, c handlePurchase, d handleInstallError, e handleInstall,
// f handlePurchaseCanceled, g handleRestoreError.
package b2;

public interface f_2 {
    void a(g_2[] transactions);

    void b(Throwable e);

    void c(g_2 transaction);

    void d(Throwable e);

    void e();

    void f();

    void g(Throwable e);
}
