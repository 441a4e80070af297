// Stand-in for Play Games' result codes of its own screens.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    /** The waiting room's result when the player chose to leave the room. */
    public static final int RESULT_LEFT_ROOM = 10005;
}
