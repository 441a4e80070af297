// Stand-in for Play Games' listener of room creation, joining, connection and leaving.
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
    void onJoinedRoom(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    void onRoomConnected(int statusCode, Room room);

    void onRoomCreated(int statusCode, Room room);
}
