/*
 * Builds Media3 player parts: a DefaultDataSource factory for the given context and a
 * DefaultRenderersFactory on the application context. Because useExtensionRenderers returns false,
 * buildRenderersFactory always selects EXTENSION_RENDERER_MODE_OFF and ignores
 * preferExtensionRenderer.
 */
package com.b01t.castmirror.utils;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.RenderersFactory;

/** Miscellaneous utility methods. */
@SuppressWarnings("ConstantConditions")
public final class DemoUtil {

  private DemoUtil() {}

  public static synchronized DataSource.Factory getDataSourceFactory(
          Context context) {
    return new DefaultDataSource.Factory(context);
  }

  public static boolean useExtensionRenderers() {
    return false;
  }

  public static RenderersFactory buildRenderersFactory(
          Context context, boolean preferExtensionRenderer) {
    // The preferExtensionRenderer flag only picks PREFER over ON inside the true branch. As
    // written the outer test is false, so OFF results.
    int extensionRendererMode =
            useExtensionRenderers()
                    ? (preferExtensionRenderer
                    ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                    : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                    : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
    return new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(extensionRendererMode);
  }
}
