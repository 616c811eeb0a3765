/*
 * Stand-in for the store payment SDK's answer model, filled from the answer's JSON.
 */
package com.skplanet.dev.guide.pdu;

import java.util.List;

public class Response {
	public Result result;

	public static class Result {
		public String code;
		public String message;
		public String txid;
		public String receipt;
		public List<Product> product;
	}

	public static class Product {
		public String id;
		public int validity;
	}

	@Override
	public String toString() {
		return "Response(code=" + (result == null ? null : result.code) + ", message=" + (result == null ? null : result.message) + ")";
	}
}
