package com.lanrodex.resoundmethods01;

import android.widget.ListAdapter;

import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends PlayerTestBase {
    @Test
    public void startShowsTheLibrarySongsInTheTrackList() {
        ListAdapter tracks = AndroidActivity.getSeekTimer(activity).getAdapter();
        assertEquals(9, tracks.getCount());
        assertEquals("Folded Maps", ((Map<?, ?>) tracks.getItem(0)).get("songTitle"));
    }
}
