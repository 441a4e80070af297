/*
 * Checks that a co real-time message, fed straight into GPlusManager's message handler, ends the
 * cutter's cut-off power-up and cuts the other player's trail at the point it names. The
 * SideInformation and Game singletons are set up before the message is sent.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Player;
import com.teldatec.kurvesfree.util.SideInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CutOffMessageTest {

    @Test
    public void receivedCoMessageCutsTheTrailAtItsPoint() {
        SideInformation side = SideInformation.getSideInformation();
        side.setCalcScreenSize(new Coordinates(1280f, 752f));
        side.setPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        Game.getGame().startNewGame(new boolean[]{true, true, false, false});
        Player cutter = Game.getGame().getPlayer(0);
        Player cut = Game.getGame().getPlayer(1);
        cutter.getPowerUpStatus().setIsCutOff(true);
        // The cut trail runs from (100, 200) to (104, 200). The message names (102, 200), and the
        // asserts expect only 103 and 104 to remain, so the named point is removed along with
        // every point before it.
        for (int i = 0; i < 5; i++) {
            cut.getElements().add(new Coordinates(100f + i, 200f));
        }

        GPlusManager.getGPlusManager().onRealTimeMessageReceived(
                new RealTimeMessage("peer", "co,1,2,102.0,200.0".getBytes()));

        assertFalse(cutter.getPowerUpStatus().getIsCutOff());
        assertEquals(2, cut.getElements().size());
        assertEquals(new Coordinates(103f, 200f), cut.getElements().get(0));
    }
}
