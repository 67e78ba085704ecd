// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): who sees what the app posts.
package com.facebook;

public enum SessionDefaultAudience {
	FRIENDS
}
