/* Stand-in for the IronSource SDK's init listener. */
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
