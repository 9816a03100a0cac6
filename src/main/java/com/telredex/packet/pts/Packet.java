package com.telredex.packet.pts;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Envelope of every PTS message, sent and stored as Gson JSON: {"type":"<class name>","data":...}.
 * Gson cannot tell the runtime class of data on the way back, so the class name travels in type
 * and toPacket restores data with it (an array class reads e.g. "[Lcom.telredex.packet.pts.ThemeItem;").
 */
public class Packet<T> {
	private String type;
	private T data;

	public Packet(T data) {
		this.data = data;
		if (data != null) {
			this.type = data.getClass().getName();
		}
	}

	public T getData() {
		return data;
	}

	/**
	 * Throws on text that is not a packet object (also on an unknown type name).
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Packet toPacket(String json) throws Exception {
		JsonObject obj = JsonParser.parseString(json).getAsJsonObject();

		JsonElement typeElement = obj.get("type");
		JsonElement dataElement = obj.get("data");
		if (typeElement == null || typeElement.isJsonNull() || dataElement == null || dataElement.isJsonNull()) {
			return new Packet(null);
		}

		Class<?> cls = Class.forName(typeElement.getAsString());
		Object data = new Gson().fromJson(dataElement, cls);
		return new Packet(data);
	}
}
