/*
 * Opens the FX screen from the player's FX button and checks balance, bass boost, the virtualizer,
 * reverb presets, what leaving saves, and the toasts shown when an effect or the player is null.
 * Controls are driven directly through performClick, setProgress and setSelection. Results are
 * read from the player's static effects and MediaPlayers, from the views and from the default
 * preferences. Spinner changes are followed by short waits because a spinner delivers its
 * selection only once the main looper runs.
 */
package com.lanrodex.resoundmethods01;

import android.content.SharedPreferences;
import android.media.AudioSystem;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The effects have control of their session through EQ's shadow, so a sandbox shared with EQ's tests keeps one shadow for the effects that neither names. */
@Config(shadows = {EqTestBase.ShadowEffectControl.class, FxTest.OwnBassBoost.class, FxTest.OwnVirtualizer.class})
public class FxTest extends AppTestBase {

    /** Named too, so a sandbox shared with other tests does not keep their plain effect shadows. */
    @Implements(BassBoost.class)
    public static class OwnBassBoost extends EqTestBase.ShadowEffectControl {
    }

    // Virtualizer gets its own named subclass of the control shadow, for the same reason as
    // OwnBassBoost.
    @Implements(Virtualizer.class)
    public static class OwnVirtualizer extends EqTestBase.ShadowEffectControl {
    }

    // Controller for the current FX screen. openFx replaces it, and tests destroy it to make the
    // screen leave.
    private ActivityController<FX> fx;

    /** Taps the player's FX button and opens the screen it starts. */
    private void openFx() {
        // FX is built from the intent the button started, then 50 ms lets its start-up tasks run.
        AndroidActivity.fxButton.performClick();
        fx = Robolectric.buildActivity(FX.class, shadowOf(activity).getNextStartedActivity()).setup();
        waitMs(50);
    }

    private void waitMs(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @SuppressWarnings("unchecked")
    private <T> T view(int id) {
        return (T) fx.get().findViewById(id);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static void assertPan(float left, float right) {
        // Balance must reach both players, playerA and mediaPlayer, so each is checked within a
        // 0.001 tolerance.
        for (MediaPlayer player : new MediaPlayer[]{AndroidActivity.playerA, AndroidActivity.mediaPlayer}) {
            assertEquals(left, shadowOf(player).getLeftVolume(), 0.001f);
            assertEquals(right, shadowOf(player).getRightVolume(), 0.001f);
        }
    }

    /** The device the virtualizer was forced to (a hidden parameter; Robolectric keeps it). */
    private static int forcedDevice() {
        // getParameter fills the one-element array in place.
        int[] device = new int[1];
        AndroidActivity.virtualizer.getParameter(3, device);
        return device[0];
    }

    @Test
    public void fxOpensWithThePlayerBackgroundAndTheSavedSettings() {
        // The seeded switch states, slider position, mode and virtualizer level are read back
        // below.
        prefs().edit().putBoolean("checked1", true).putInt("seekB", 4)
                .putBoolean("checked2", true).putInt("currPreset1", 1).putInt("vr_level", 3).commit();
        openFx();
        waitMs(20);
        assertEquals(AndroidActivity.playerBgColor, shadowOf(fx.get().findViewById(R.id.fx_layout).getBackground()).getCreatedFromResId());
        Spinner modes = view(R.id.spinner1);
        assertEquals("Speakers", modes.getItemAtPosition(2));
        assertEquals("Type 2", ((Spinner) view(R.id.spinner2)).getItemAtPosition(1));
        assertTrue(((Switch) view(R.id.enabled2)).isChecked());
        // Slider 4 gives left 1 and right 0.4, as in the balance test.
        assertPan(1f, 0.4f);
        assertEquals("Headphones", modes.getSelectedItem());
        assertEquals(AudioSystem.DEVICE_OUT_WIRED_HEADPHONE, forcedDevice());
        // The stored level 3 becomes strength 300, the same times-100 scale the bass and
        // virtualizer sliders use.
        assertEquals(300, AndroidActivity.virtualizer.getRoundedStrength());
        // Bass boost was not switched on, so its slider stays disabled.
        assertFalse(((SeekBar) view(R.id.seekBB)).isEnabled());
    }

    @Test
    public void balanceLowersTheOtherChannelOnBothPlayers() {
        openFx();
        Switch balance = view(R.id.enabled2);
        SeekBar slider = view(R.id.seekB);
        balance.performClick();
        assertTrue(slider.isEnabled());
        // The centre is 10, and both points fit the other channel dropping 0.1 per step: 15 is 5
        // to the right, so left is 0.5, and 4 is 6 to the left, so right is 0.4.
        slider.setProgress(15);
        assertPan(0.5f, 1f);
        assertEquals(0.5f, prefs().getFloat("panL", 0), 0.001f);
        slider.setProgress(4);
        assertPan(1f, 0.4f);
        assertEquals(0.4f, prefs().getFloat("panR", 0), 0.001f);
        // Turning balance off recentres the slider at 10, restores both channels to 1 and saves
        // that.
        balance.performClick();
        assertEquals(10, slider.getProgress());
        assertFalse(slider.isEnabled());
        assertPan(1f, 1f);
        assertEquals(1f, prefs().getFloat("panL", 0), 0.001f);
        assertEquals(1f, prefs().getFloat("panR", 0), 0.001f);
    }

    @Test
    public void bassBoostSetsItsStrengthInDb() {
        openFx();
        Switch bass = view(R.id.enabled2a);
        bass.performClick();
        assertTrue(AndroidActivity.bassBoost.getEnabled());
        ((SeekBar) view(R.id.seekBB)).setProgress(7);
        assertEquals(700, AndroidActivity.bassBoost.getRoundedStrength());
        assertEquals("7dB", ((TextView) view(R.id.text1)).getText().toString());
        assertEquals(7, prefs().getInt("bb_level", 0));
        // Switching bass boost off sets its strength to 0 as well as disabling it.
        bass.performClick();
        assertEquals(0, AndroidActivity.bassBoost.getRoundedStrength());
        assertFalse(AndroidActivity.bassBoost.getEnabled());
    }

    @Test
    public void virtualizerSetsItsStrengthAndMode() {
        openFx();
        ((Switch) view(R.id.enabled3)).performClick();
        assertTrue(AndroidActivity.virtualizer.getEnabled());
        ((SeekBar) view(R.id.seek1)).setProgress(6);
        assertEquals(600, AndroidActivity.virtualizer.getRoundedStrength());
        assertEquals("6dB", ((TextView) view(R.id.text2)).getText().toString());
        Spinner modes = view(R.id.spinner1);
        // The mode spinner is enabled once the virtualizer is on, and positions 2 and 1 force the
        // speaker and the wired headphone.
        assertTrue(modes.isEnabled());
        modes.setSelection(2);
        waitMs(20);
        assertEquals(AudioSystem.DEVICE_OUT_SPEAKER, forcedDevice());
        modes.setSelection(1);
        waitMs(20);
        assertEquals(AudioSystem.DEVICE_OUT_WIRED_HEADPHONE, forcedDevice());
    }

    @Test
    public void reverbPresetsSwitchTheVirtualizerAndPickTheRoom() {
        openFx();
        Switch presets = view(R.id.enabled4);
        Switch virtualizer = view(R.id.enabled3);
        // Switching the presets on also checks the virtualizer switch, and 220 ms lets the reverb
        // come up set to SMALLROOM.
        presets.performClick();
        assertTrue(virtualizer.isChecked());
        waitMs(220);
        assertTrue(AndroidActivity.reverb.getEnabled());
        assertEquals(PresetReverb.PRESET_SMALLROOM, AndroidActivity.reverb.getPreset());
        ((Spinner) view(R.id.spinner2)).setSelection(0);
        waitMs(20);
        assertEquals(PresetReverb.PRESET_PLATE, AndroidActivity.reverb.getPreset());
        // Turning the virtualizer off also unchecks the presets and disables the reverb.
        virtualizer.performClick();
        assertFalse(presets.isChecked());
        assertFalse(AndroidActivity.reverb.getEnabled());
    }

    @Test
    public void leavingFxSavesAndHandsThePanAndIconToThePlayer() {
        openFx();
        ((Switch) view(R.id.enabled2)).performClick();
        ((SeekBar) view(R.id.seekB)).setProgress(4);
        ((SeekBar) view(R.id.seekB)).setProgress(15);
        ((Spinner) view(R.id.spinner1)).setSelection(2);
        // Destroying the screen saves the slider and the mode, sets the pressed FX icon and hands
        // the pan to the player's leftVolume and rightVolume.
        fx.pause().stop().destroy();
        assertEquals(15, prefs().getInt("seekB", 0));
        assertEquals(2, prefs().getInt("currPreset1", 0));
        assertEquals(R.drawable.img_fx_pressed2, shadowOf(AndroidActivity.fxButton.getDrawable()).getCreatedFromResId());
        assertEquals(0.5f, AndroidActivity.leftVolume, 0.001f);
        assertEquals(1f, AndroidActivity.rightVolume, 0.001f);

        // A second visit with balance switched off leaves the plain icon and full left volume.
        openFx();
        ((Switch) view(R.id.enabled2)).performClick();
        fx.pause().stop().destroy();
        assertEquals(R.drawable.img_fx, shadowOf(AndroidActivity.fxButton.getDrawable()).getCreatedFromResId());
        assertEquals(1f, AndroidActivity.leftVolume, 0.001f);
    }

    @Test
    public void missingEffectsAndPlayersOnlyToast() {
        // All effects are nulled before opening, so the screen reports the missing reverb at once
        // and the other effects when their controls are used.
        AndroidActivity.bassBoost = null;
        AndroidActivity.virtualizer = null;
        AndroidActivity.reverb = AndroidActivity.presetReverb = null;
        openFx();
        assertEquals("Audio Engine Status\nREVERB Not Supported in Current Session", ShadowToast.getTextOfLatestToast());
        ((Switch) view(R.id.enabled2a)).performClick();
        ((SeekBar) view(R.id.seekBB)).setProgress(5);
        assertEquals("Audio Engine Status\nBASSBOOST Not Supported in Current Session", ShadowToast.getTextOfLatestToast());
        ((Switch) view(R.id.enabled3)).performClick();
        ((SeekBar) view(R.id.seek1)).setProgress(5);
        assertEquals("Audio Engine Status\nVIRTUALIZER Not Supported in Current Session", ShadowToast.getTextOfLatestToast());
        // A sum of zero shows that neither the bass nor the virtualizer level was saved.
        assertEquals(0, prefs().getInt("bb_level", 0) + prefs().getInt("vr_level", 0));
        MediaPlayer player = AndroidActivity.mediaPlayer;
        // With mediaPlayer null the pan slider only shows a toast. The player is put back before
        // the assertion, so the static is restored even if the assertion fails.
        AndroidActivity.mediaPlayer = null;
        ((Switch) view(R.id.enabled2)).performClick();
        ((SeekBar) view(R.id.seekB)).setProgress(5);
        AndroidActivity.mediaPlayer = player;
        assertEquals("Panning Issue\nCan't set vol for individual L-R channels", ShadowToast.getTextOfLatestToast());
    }
}
