// Stand-in for Play Games' listener of loadInvitations.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationsLoadedListener {
    void onInvitationsLoaded(int statusCode, InvitationBuffer buffer);
}
