/*
 * Function object passed to BaseActivity that inflates the Demo view binding from a
 * LayoutInflater; one shared, stateless instance serves every DemoActivity.
 */
package com.b01t.castmirror.activities;

import android.view.LayoutInflater;

import app.databinding.DemoBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class DemoBindingInflater implements Function1<LayoutInflater, DemoBinding> {
    public static final DemoBindingInflater INSTANCE = new DemoBindingInflater();

    DemoBindingInflater() {
    }

    @Override
    public final DemoBinding invoke(LayoutInflater inflater) {
        // A null inflater throws here, before inflate runs.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return DemoBinding.inflate(inflater);
    }
}
