package com.telredex.app.pts.network;

/**
 * Thrown when the PTS server cannot be reached or gives no readable packet.
 */
public class NetworkUnstableException extends Exception {
	private static final long serialVersionUID = 1L;

	public NetworkUnstableException() {
		super();
	}
}
