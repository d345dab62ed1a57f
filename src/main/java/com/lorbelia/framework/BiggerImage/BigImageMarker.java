/*
 * Marker type with no members.
 */
package com.lorbelia.framework.BiggerImage;

public interface BigImageMarker {
}
