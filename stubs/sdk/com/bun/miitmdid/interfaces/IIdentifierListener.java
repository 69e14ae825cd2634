/*
 * Stand-in for the MSA OAID SDK (the device's OAID service), which no registry serves: only the
 * members that the SDK calls. The OAID is derived from the device's ANDROID_ID.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
