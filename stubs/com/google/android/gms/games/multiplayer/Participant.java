// Stand-in for a Play Games room participant.
package com.google.android.gms.games.multiplayer;

public class Participant {
    private final String participantId;
    private final String playerId;
    private final String displayName;

    public Participant(String participantId, String playerId, String displayName) {
        this.participantId = participantId;
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Always true in this stub; Play Games reports the participant's actual connection state.
     */
    public boolean isConnectedToRoom() {
        return true;
    }
}
