// Stand-in for Google's Play Games sign-in helper (GameHelper): one local player, no Google
// server. beginUserInitiatedSignIn (and onStart with auto sign-in on) signs that player in and,
// like the real helper once connected, tells the listener later on the main thread; signOut
// signs out. The listener is the one given to setup, or the screen setActivity last pointed the
// helper at when that screen is a listener (every MyActivity is).
package com.teldatec.kurvesfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private Activity activity;
    private GameHelperListener listener;
    private int requestedClients;
    private boolean autoSignIn = true;
    private boolean signedIn;
    private final GamesClient gamesClient = new GamesClient("localplayer");
    private final AppStateClient appStateClient = new AppStateClient();
    private final PlusClient plusClient = new PlusClient();
    private String signingInMessage = "";
    private String signingOutMessage = "";
    private boolean debugLog;

    public GameHelper(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity instanceof GameHelperListener) listener = (GameHelperListener) activity;
    }

    public void setup(GameHelperListener listener, int clientsToUse) {
        this.listener = listener;
        this.requestedClients = clientsToUse;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
        if (autoSignIn && !signedIn) {
            signIn();
        }
    }

    public void setmAutoSignIn(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public GamesClient getGamesClient() {
        return gamesClient;
    }

    public AppStateClient getAppStateClient() {
        return appStateClient;
    }

    public PlusClient getPlusClient() {
        return plusClient;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void beginUserInitiatedSignIn() {
        if (signedIn) {
            listener.onSignInSucceeded();
        } else {
            signIn();
        }
    }

    private void signIn() {
        signedIn = true;
        if (debugLog) System.out.println("GameHelper: " + signingInMessage);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSignInSucceeded());
    }

    public void signOut() {
        if (debugLog) System.out.println("GameHelper: " + signingOutMessage);
        signedIn = false;
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }

    public void showAlert(String message) {
        showAlert(null, message);
    }

    public void enableDebugLog(boolean enabled, String tag) {
        debugLog = enabled;
    }

    /** The id of the invitation the game was started from; none here. */
    public String getInvitationId() {
        return null;
    }

    public void reconnectClients(int whichClients) {
    }

    public String getScopes() {
        return (requestedClients & GPlusManager.CLIENT_GAMES) != 0 ? "https://www.googleapis.com/auth/games" : "";
    }

    public boolean hasSignInError() {
        return false;
    }

    public ConnectionResult getSignInError() {
        return null;
    }

    public void setSigningInMessage(String message) {
        signingInMessage = message;
    }

    public void setSigningOutMessage(String message) {
        signingOutMessage = message;
    }
}
