// Stand-in for Play Games' buffer of loaded invitations.
package com.google.android.gms.games.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class InvitationBuffer {
    private final List<Invitation> invitations;

    public InvitationBuffer(List<Invitation> invitations) {
        this.invitations = new ArrayList<Invitation>(invitations);
    }

    public int getCount() {
        return invitations.size();
    }

    /** Releases the loaded invitations. */
    public void close() {
        invitations.clear();
    }
}
