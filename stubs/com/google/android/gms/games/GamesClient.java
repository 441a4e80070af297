// Stand-in for Play Games services' GamesClient (one local player; no Google server is
// reached). Achievements and scores are kept in memory; rooms hold the local player and the
// players a config asks for, and report to the config's listeners; sent messages are kept.
// The select-players, invitation-inbox and waiting-room intents stand for screens of the Play
// Games app: their results come back through onActivityResult.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {
    public static final int STATUS_OK = 0;

    public static final String ACTION_SELECT_PLAYERS = "com.google.android.gms.games.SELECT_PLAYERS";
    public static final String ACTION_INVITATION_INBOX = "com.google.android.gms.games.SHOW_INVITATIONS";
    public static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";

    /** A message sent to a peer. */
    public static class SentMessage {
        public final String data;
        public final String roomId;
        public final String participantId;
        public final boolean reliable;

        SentMessage(byte[] data, String roomId, String participantId, boolean reliable) {
            this.data = new String(data);
            this.roomId = roomId;
            this.participantId = participantId;
            this.reliable = reliable;
        }
    }

    private final String playerId;
    /**
     * Achievement and score calls only land in these in-memory collections in this stub, whereas
     * Play Games sends them to its servers.
     */
    private final Set<String> unlocked = new HashSet<String>();
    private final Map<String, Integer> increments = new HashMap<String, Integer>();
    private final Map<String, Long> scores = new HashMap<String, Long>();
    private final List<Invitation> invitations = new ArrayList<Invitation>();
    private final List<SentMessage> sent = new ArrayList<SentMessage>();
    private OnInvitationReceivedListener invitationListener;
    private int nextRoom = 1;
    private int nextToken = 1;

    public GamesClient(String playerId) {
        this.playerId = playerId;
    }

    public String getCurrentPlayerId() {
        return playerId;
    }

    public void unlockAchievement(String id) {
        unlocked.add(id);
    }

    public void incrementAchievement(String id, int numSteps) {
        Integer steps = increments.get(id);
        increments.put(id, (steps == null ? 0 : steps) + numSteps);
    }

    public void submitScore(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    public Intent getAchievementsIntent() {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
        return new Intent(ACTION_SELECT_PLAYERS)
                .putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
    }

    public Intent getInvitationInboxIntent() {
        return new Intent(ACTION_INVITATION_INBOX);
    }

    public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return new Intent(ACTION_WAITING_ROOM).putExtra("room_id", room.getRoomId())
                .putExtra("min_participants_to_start", minParticipantsToStart);
    }

    /** A room of the local player, the invited players and the auto-matched ones. */
    public void createRoom(RoomConfig config) {
        ArrayList<Participant> participants = new ArrayList<Participant>();
        participants.add(new Participant("p_" + playerId, playerId, "You"));
        for (String invited : config.getInvitedPlayerIds()) {
            participants.add(new Participant("p_" + invited, invited, invited));
        }
        Bundle criteria = config.getAutoMatchCriteria();
        int autoMatched = criteria == null ? 0 : criteria.getInt("min_automatch_players");
        for (int i = 1; i <= autoMatched; i++) {
            participants.add(new Participant("p_automatch" + i, "automatch" + i, "Player " + i));
        }
        Room room = new Room("room" + nextRoom++, participants);
        // Both callbacks run inside createRoom in this stub, with every participant already
        // present, whereas Play Games calls them later and reports the room connected only once
        // the peers have joined.
        config.getRoomUpdateListener().onRoomCreated(STATUS_OK, room);
        config.getRoomUpdateListener().onRoomConnected(STATUS_OK, room);
    }

    /** Joins the room of an invitation this client holds: its inviter and the local player. */
    public void joinRoom(RoomConfig config) {
        String inviter = null;
        for (Invitation invitation : invitations) {
            if (invitation.getInvitationId().equals(config.getInvitationId())) {
                inviter = invitation.getInviterId();
            }
        }
        if (inviter == null) {
            config.getRoomUpdateListener().onJoinedRoom(6000, null);
            return;
        }
        ArrayList<Participant> participants = new ArrayList<Participant>();
        participants.add(new Participant(inviter, inviter, inviter));
        participants.add(new Participant("p_" + playerId, playerId, "You"));
        Room room = new Room("room" + nextRoom++, participants);
        invitations.removeIf(i -> i.getInvitationId().equals(config.getInvitationId()));
        config.getRoomUpdateListener().onJoinedRoom(STATUS_OK, room);
        config.getRoomUpdateListener().onRoomConnected(STATUS_OK, room);
    }

    public void leaveRoom(RoomUpdateListener listener, String roomId) {
        // Called at once inside leaveRoom in this stub; Play Games reports leaving the room later.
        listener.onLeftRoom(STATUS_OK, roomId);
    }

    public int sendReliableRealTimeMessage(RealTimeReliableMessageSentListener listener,
            byte[] messageData, String roomId, String recipientParticipantId) {
        sent.add(new SentMessage(messageData, roomId, recipientParticipantId, true));
        int token = nextToken++;
        if (listener != null) {
            // In this stub the sent callback runs inside the call, before the token is returned,
            // whereas Play Games calls it later, once the peer has acknowledged the message.
            listener.onRealTimeMessageSent(STATUS_OK, token, recipientParticipantId);
        }
        return token;
    }

    public int sendUnreliableRealTimeMessage(byte[] messageData, String roomId,
            String recipientParticipantId) {
        sent.add(new SentMessage(messageData, roomId, recipientParticipantId, false));
        // This stub always returns STATUS_OK and delivers nothing to any peer.
        return STATUS_OK;
    }

    public List<SentMessage> getSentMessages() {
        return sent;
    }

    public void registerInvitationListener(OnInvitationReceivedListener listener) {
        invitationListener = listener;
    }

    /** Another player's invitation arriving: it is held and the registered listener is told. */
    public void receiveInvitation(Invitation invitation) {
        invitations.add(invitation);
        if (invitationListener != null) {
            invitationListener.onInvitationReceived(invitation);
        }
    }

    public void loadInvitations(OnInvitationsLoadedListener listener) {
        listener.onInvitationsLoaded(STATUS_OK, new InvitationBuffer(invitations));
    }
}
