/*
 * Tests MusicalInstrument and Chess.playSound through the Java Sound API. sounding looks for an
 * active synthesizer voice on a given note. played searches every mixer's source lines for a Clip
 * that has reached a frame position. NoSoundbank is a MIDI device provider that, once a test sets
 * its field, lists that synthesizer and hands out a proxy of it that reports no default soundbank.
 */
package chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.VoiceStatus;
import javax.sound.midi.spi.MidiDeviceProvider;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.Test;

/**
 * Jobs 11 and 12: notes on an instrument, and sound files, played on the
 * sound card or its stand-in in stubs/.
 */
public class SoundTest
{
    static boolean sounding(MusicalInstrument instrument, int note)
    {
        // A voice counts only while it is active and on the note, so a note that has ended reports
        // false.
        for (VoiceStatus voice : instrument.synthesizer.getVoiceStatus())
            if (voice.active && voice.note == note)
                return true;
        return false;
    }

    @Test(timeout = 30000)
    public void instrumentListsChoosesAndPlaysItsInstruments() throws Exception
    {
        MusicalInstrument instrument = Chess.newMusicalInstrument();
        List names = instrument.getInstrumentTypes();
        assertEquals(129, names.size());
        assertEquals("Acoustic Grand Piano", names.get(0));

        instrument.setInstrumentType(7);
        assertEquals(7, instrument.mc.getProgram());
        // The upper-cased name must still select program 12, so names are matched without regard
        // to case.
        instrument.setInstrumentType(((String) names.get(12)).toUpperCase());
        assertEquals(12, instrument.mc.getProgram());
        // The last instrument, the drum kit, is program 0.
        instrument.setInstrumentType("no such instrument");
        assertEquals(0, instrument.mc.getProgram());
        // Setting 7 first shows that the out-of-range 1000 resets the program to 0 rather than
        // leaving it as it was.
        instrument.setInstrumentType(7);
        instrument.setInstrumentType(1000);
        assertEquals(0, instrument.mc.getProgram());

        long start = System.currentTimeMillis();
        // The note must sound at once and stop on its own, no sooner than 300 ms after the call.
        instrument.playNote(60, 100, 300);
        assertTrue(sounding(instrument, 60));
        while (sounding(instrument, 60))
            Thread.sleep(20);
        assertTrue(System.currentTimeMillis() - start >= 300);
    }

    /**
     * Gives the synthesizer that a test sets, with no default soundbank, once as the first
     * synthesizer.
     */
    public static class NoSoundbank extends MidiDeviceProvider
    {
        static Synthesizer synthesizer;

        /** {@inheritDoc} */
        public MidiDevice.Info[] getDeviceInfo()
        {
            // While no synthesizer is set, the provider lists no devices.
            return synthesizer == null ? new MidiDevice.Info[0]
                : new MidiDevice.Info[] {synthesizer.getDeviceInfo()};
        }

        /** {@inheritDoc} */
        public MidiDevice getDevice(MidiDevice.Info info)
        {
            // Reading and then clearing the field hands each setting out only once; after that,
            // the provider lists nothing again.
            final Synthesizer real = synthesizer;
            synthesizer = null;
            // The proxy implements only Synthesizer and forwards every call to the real
            // synthesizer, except getDefaultSoundbank, which returns null.
            return (MidiDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Synthesizer.class}, (proxy, method, args) ->
                    method.getName().equals("getDefaultSoundbank")
                        ? null : method.invoke(real, args));
        }
    }

    @Test(timeout = 30000)
    public void instrumentWithoutASoundbankHasNoTypesButPlays() throws Exception
    {
        // The synthesizer is taken while the field is still null, so the provider is not yet
        // listing it.
        NoSoundbank.synthesizer = MidiSystem.getSynthesizer();
        MusicalInstrument instrument = Chess.newMusicalInstrument();

        // With no soundbank there are no type names, yet choosing a type by number or by name must
        // not throw, and notes still play.
        assertEquals(0, instrument.getInstrumentTypes().size());
        instrument.setInstrumentType(7);
        instrument.setInstrumentType("Acoustic Grand Piano");
        instrument.playNote(60, 100, 300);
        assertTrue(sounding(instrument, 60));
    }

    static boolean played(int frames)
    {
        for (Mixer.Info info : AudioSystem.getMixerInfo())
            for (Line line : AudioSystem.getMixer(info).getSourceLines())
                if (line instanceof Clip && ((Clip) line).getFramePosition() >= frames)
                    return true;
        return false;
    }

    @Test(timeout = 30000)
    public void playSoundPlaysTheWholeFileAndAMissingOneIsAnError() throws Exception
    {
        Chess.playSound("beep.wav");
        // Polls until a Clip on any mixer has reached frame 2400.
        while (!played(2400))
            Thread.sleep(20);

        try
        {
            // A sound file that cannot be found must throw a RuntimeException that names it.
            Chess.playSound("missing.wav");
            fail("a missing sound file played");
        }
        catch (RuntimeException e)
        {
            assertEquals("unable to find file missing.wav", e.getMessage());
        }
    }
}
