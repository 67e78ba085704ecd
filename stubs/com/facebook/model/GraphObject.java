// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): an answer's JSON.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
