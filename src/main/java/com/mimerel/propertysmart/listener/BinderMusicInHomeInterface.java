/*
 * Callback asking the implementer to start the music playback service.
 */
package com.mimerel.propertysmart.listener;

public interface BinderMusicInHomeInterface {
    void startPlayMusicService();

}
