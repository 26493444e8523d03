package com.b01t.castmirror.activities;

import android.view.LayoutInflater;

import app.databinding.CastOptionSelectBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * This single shared function object is passed to BaseActivity to inflate this screen's binding
 * from a LayoutInflater.
 */
final class CastOptionSelectBindingInflater implements Function1<LayoutInflater, CastOptionSelectBinding> {
    public static final CastOptionSelectBindingInflater INSTANCE = new CastOptionSelectBindingInflater();

    CastOptionSelectBindingInflater() {
    }

    @Override
    public final CastOptionSelectBinding invoke(LayoutInflater p1) {
        // A null inflater throws here, reported as "p0", before inflate runs.
        Intrinsics.checkNotNullParameter(p1, "p0");
        return CastOptionSelectBinding.inflate(p1);
    }
}
