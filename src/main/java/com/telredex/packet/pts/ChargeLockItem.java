package com.telredex.packet.pts;

/**
 * A charge lock screen item of the PTS server. No field of it is read by the app.
 */
public class ChargeLockItem {
}
