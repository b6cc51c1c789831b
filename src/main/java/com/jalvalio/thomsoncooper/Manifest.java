/*
 * Holds custom permission names as string constants, each prefixed with this package name, so code
 * can refer to them without repeating the literals.
 */
package com.jalvalio.thomsoncooper;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.jalvalio.thomsoncooper.permission.C2D_MESSAGE";
		public static final String RECEIVE_ADM_MESSAGE ="com.jalvalio.thomsoncooper.permission.RECEIVE_ADM_MESSAGE";
		public static final String UA_DATA ="com.jalvalio.thomsoncooper.permission.UA_DATA";
	}
}
