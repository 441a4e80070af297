// Stand-in for a Play Games invitation to a room; Parcelable so the inbox can hand it back.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {
    private final String invitationId;
    private final String inviterId;

    public Invitation(String invitationId, String inviterId) {
        this.invitationId = invitationId;
        this.inviterId = inviterId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    /** The participant id of the player who sent it. */
    public String getInviterId() {
        return inviterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeString(inviterId);
    }

    public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>() {
        public Invitation createFromParcel(Parcel in) {
            return new Invitation(in.readString(), in.readString());
        }

        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
