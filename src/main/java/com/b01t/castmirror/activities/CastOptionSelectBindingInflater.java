/*
 * Function object passed to BaseActivity that inflates the CastOptionSelect view binding from a
 * LayoutInflater.
 */
package com.b01t.castmirror.activities;

import android.view.LayoutInflater;

import app.databinding.CastOptionSelectBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class CastOptionSelectBindingInflater implements Function1<LayoutInflater, CastOptionSelectBinding> {
    /**
     * A single stateless instance, shared by every CastOptionSelectActivity.
     */
    public static final CastOptionSelectBindingInflater INSTANCE = new CastOptionSelectBindingInflater();

    CastOptionSelectBindingInflater() {
    }

    @Override
    public final CastOptionSelectBinding invoke(LayoutInflater inflater) {
        // A null inflater throws here, before inflate runs.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return CastOptionSelectBinding.inflate(inflater);
    }
}
