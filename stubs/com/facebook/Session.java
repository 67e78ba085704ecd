// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): the signed-in
// session. It has no login screen: signing in opens the user that GraphServer's data file names, and
// permissions asked for are granted at once.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}

		public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}
	}

	private static Session active_session;
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		if (active_session == null || !active_session.isOpened()) {
			active_session = new Session();
		}
		final Session session = active_session;
		GraphServer.post(new Runnable() {
			public void run() {
				boolean signed_in = GraphServer.answer("/me", null, HttpMethod.GET) != null;
				session.state = signed_in ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED;
				callback.call(session, session.state, signed_in ? null : new Exception("Sign-in failed"));
			}
		});
		return session;
	}

	public static Session getActiveSession() {
		return active_session;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
	}
}
