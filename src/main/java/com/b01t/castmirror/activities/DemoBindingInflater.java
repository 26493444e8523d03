package com.b01t.castmirror.activities;

import android.view.LayoutInflater;

import app.databinding.DemoBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * This single shared function object is passed to BaseActivity to inflate the demo screen's
 * binding.
 */
final class DemoBindingInflater implements Function1<LayoutInflater, DemoBinding> {
    public static final DemoBindingInflater INSTANCE = new DemoBindingInflater();

    DemoBindingInflater() {
    }

    @Override
    public final DemoBinding invoke(LayoutInflater p1) {
        // A null inflater throws here, reported as "p0", before inflate runs.
        Intrinsics.checkNotNullParameter(p1, "p0");
        return DemoBinding.inflate(p1);
    }
}
