package com.b01t.castmirror.utils;

import android.content.Context;

import m0.f_2;
import m0.k_2;

import o0.m_2;
import o0.q2_2;

/** Miscellaneous utility methods. */
@SuppressWarnings("ConstantConditions")
public final class DemoUtil {

  private DemoUtil() {}

  public static synchronized f_2.a_2 getDataSourceFactory(
          Context context) {
    return new k_2.a_2(context);
  }

  public static boolean useExtensionRenderers() {
    return false;
  }

  public static q2_2 buildRenderersFactory(
          Context context, boolean preferExtensionRenderer) {
    // Because useExtensionRenderers always returns false, the mode passed on is always 0 and
    // preferExtensionRenderer has no effect.
    int extensionRendererMode =
            useExtensionRenderers()
                    ? (preferExtensionRenderer
                    ? 2
                    : 1)
                    : 0;
    return new m_2(context.getApplicationContext()).j(extensionRendererMode);
  }
}
