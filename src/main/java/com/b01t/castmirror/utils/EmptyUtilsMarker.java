/*
 * Declares an empty final class that holds no state or methods.
 */
package com.b01t.castmirror.utils;

public final class EmptyUtilsMarker {}
