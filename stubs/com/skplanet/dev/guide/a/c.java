/*
 * Stand-in for the store payment SDK's converter, under the name the SDK gives it: turns an answer's
 * JSON into a Response, with gson.
 */
package com.skplanet.dev.guide.a;

import com.google.gson.Gson;
import com.skplanet.dev.guide.pdu.Response;

public class c {
	private static final c INSTANCE = new c();
	private final Gson gson = new Gson();

	public static c AWm26hipM1qfrH42BznR() {
		return INSTANCE;
	}

	public Response AWm26hipM1qfrH42BznR(String json) {
		try {
			return gson.fromJson(json, Response.class);
		} catch (Exception e) {
			return null;
		}
	}
}
