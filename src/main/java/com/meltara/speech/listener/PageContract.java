/*
 * Marker interface implemented by BaseVoiceActivity; it declares no members.
 */
package com.meltara.speech.listener;

public interface PageContract {

}
