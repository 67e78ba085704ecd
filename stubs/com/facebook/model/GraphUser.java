// Stand-in for the Facebook SDK 3 (sign-in service and score server; not rebuilt): the signed-in user.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();
}
