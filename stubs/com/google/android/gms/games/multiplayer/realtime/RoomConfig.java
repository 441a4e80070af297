// Stand-in for Play Games' room configuration and its builder.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
    final RoomUpdateListener roomUpdateListener;
    final RealTimeMessageReceivedListener messageReceivedListener;
    final RoomStatusUpdateListener roomStatusUpdateListener;
    final Bundle autoMatchCriteria;
    final ArrayList<String> invitedPlayerIds;
    final String invitationId;

    private RoomConfig(Builder b) {
        roomUpdateListener = b.roomUpdateListener;
        messageReceivedListener = b.messageReceivedListener;
        roomStatusUpdateListener = b.roomStatusUpdateListener;
        autoMatchCriteria = b.autoMatchCriteria;
        invitedPlayerIds = b.invitedPlayerIds;
        invitationId = b.invitationId;
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return roomUpdateListener;
    }

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return messageReceivedListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return roomStatusUpdateListener;
    }

    public Bundle getAutoMatchCriteria() {
        return autoMatchCriteria;
    }

    public ArrayList<String> getInvitedPlayerIds() {
        return invitedPlayerIds;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {
        final RoomUpdateListener roomUpdateListener;
        RealTimeMessageReceivedListener messageReceivedListener;
        RoomStatusUpdateListener roomStatusUpdateListener;
        Bundle autoMatchCriteria;
        ArrayList<String> invitedPlayerIds = new ArrayList<String>();
        String invitationId;

        /**
         * A null listener is stored here without any check, unlike the Play Games builder, which
         * rejects a null RoomUpdateListener with a NullPointerException.
         */
        private Builder(RoomUpdateListener listener) {
            roomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String id) {
            invitationId = id;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
