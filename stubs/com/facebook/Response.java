// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): a request's answer.
package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

public class Response {

	private final GraphUserObject graphObject;

	// A null answer is an error, which has no graph object.
	Response(JSONObject answer) {
		graphObject = answer == null ? null : new GraphUserObject(answer);
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	GraphUser getGraphUser() {
		return graphObject;
	}

	@Override
	public String toString() {
		return "{Response: " + (graphObject == null ? "error" : graphObject.json) + "}";
	}

	private static class GraphUserObject implements GraphUser {
		final JSONObject json;

		GraphUserObject(JSONObject json) {
			this.json = json;
		}

		public JSONObject getInnerJSONObject() {
			return json;
		}

		public String getId() {
			return json.optString("id", null);
		}
	}
}
