package com.cybetro.grid_puzzle.hashi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import puzzle.model.Direction;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesComeFromTheAaptApk() {
        assertEquals("Hashi", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals(4, Direction.DIRECTION_COUNT);
    }
}
