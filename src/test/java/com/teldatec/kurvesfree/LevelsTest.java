package com.teldatec.kurvesfree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldatec.kurvesfree.gameplay.Level;
import com.teldatec.kurvesfree.util.LevelReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void everyLevelParsesWithStartStopAndSlot() {
        for (int n = 1; n <= Level.LEVELAMOUNT; n++) {
            Level level = new LevelReader().readLevelFromFile("src/main/res/raw/level" + n);
            assertNotNull("level" + n, level);
            assertNotNull("level" + n, level.getStartingCoordinates());
            assertNotNull("level" + n, level.getEndingCoordinates());
            assertTrue("level" + n, level.getPlayerId() >= 0 && level.getPlayerId() <= 3);
        }
    }
}
