/*
 * Declares no methods; implementing it only gives a class this type.
 */
package com.meltara.speech.marker;

public interface Marker {
}
