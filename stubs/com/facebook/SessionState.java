// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): a session's state.
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED_LOGIN_FAILED
}
