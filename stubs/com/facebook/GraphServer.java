// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): the Graph server,
// computed from the JSON data file that the system property "facebook.data" names:
// {"me": "<id of the user who signs in>", "users": [{"id": "1", "name": "Ann", "score": 7}, ...]}
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

final class GraphServer {

	static final String DATA_PROPERTY = "facebook.data";

	// Answers arrive on the main looper, as the real SDK's callbacks do.
	static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	// The answer to one request, or null for an error.
	static JSONObject answer(String path, Bundle params, HttpMethod method) {
		try {
			File file = new File(System.getProperty(DATA_PROPERTY));
			Scanner in = new Scanner(file, "UTF-8");
			JSONObject data = new JSONObject(in.useDelimiter("\\A").next());
			in.close();
			JSONObject me = find_user(data.getJSONArray("users"), data.getString("me"));
			if (method == HttpMethod.GET && path.equals("/me")) {
				return me;
			}
			if (method == HttpMethod.GET && path.endsWith("/scores")) {
				return scores(data.getJSONArray("users"));
			}
			if (method == HttpMethod.POST && path.equals("/me/scores")) {
				me.put("score", Integer.parseInt(params.getString("score")));
				FileOutputStream out = new FileOutputStream(file);
				out.write(data.toString(2).getBytes("UTF-8"));
				out.close();
				return new JSONObject().put("success", true);
			}
		} catch (Exception e) {
			Log.e("GraphServer", path, e);
		}
		return null;
	}

	private static JSONObject find_user(JSONArray users, String id) throws Exception {
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("id").equals(id)) {
				return users.getJSONObject(i);
			}
		}
		throw new Exception("No user " + id + " in the data file");
	}

	// The score of every user who has one, best first.
	private static JSONObject scores(JSONArray users) throws Exception {
		List<JSONObject> sorted = new ArrayList<JSONObject>();
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).has("score")) {
				sorted.add(users.getJSONObject(i));
			}
		}
		Collections.sort(sorted, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("score") - a.optInt("score");
			}
		});
		JSONArray list = new JSONArray();
		for (JSONObject user : sorted) {
			JSONObject who = new JSONObject().put("id", user.getString("id")).put("name", user.getString("name"));
			list.put(new JSONObject().put("user", who).put("score", user.optInt("score")));
		}
		return new JSONObject().put("data", list);
	}
}
