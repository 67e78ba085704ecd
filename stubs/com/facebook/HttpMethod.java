// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): a request's method.
package com.facebook;

public enum HttpMethod {
	GET, POST
}
