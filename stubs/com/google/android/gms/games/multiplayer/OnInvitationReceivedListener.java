// Stand-in for Play Games' listener of invitations arriving.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);
}
