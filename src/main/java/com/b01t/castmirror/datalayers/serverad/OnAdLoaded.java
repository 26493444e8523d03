/*
 * Single-method callback that is handed a boolean ad-load result.
 */
package com.b01t.castmirror.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean result);
}
