// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): a Graph request,
// answered by GraphServer on the main looper.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "/me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted(response.getGraphUser(), response);
			}
		});
	}

	// Only a signed-in session gets an answer.
	public void executeAsync() {
		GraphServer.post(new Runnable() {
			public void run() {
				boolean signed_in = session != null && session.isOpened();
				callback.onCompleted(new Response(signed_in ? GraphServer.answer(graphPath, parameters, httpMethod) : null));
			}
		});
	}
}
