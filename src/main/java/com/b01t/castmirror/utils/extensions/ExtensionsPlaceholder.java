/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.b01t.castmirror.utils.extensions;

public final class ExtensionsPlaceholder {
}
