package com.telredex.packet.pts;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the PTS server: which server it is for and its parameters (e.g. "req").
 */
public class Request {
	public String serverType;
	public Map<String, String> params = new HashMap<String, String>();

	public Request(String serverType) {
		this.serverType = serverType;
	}
}
