package chess;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;

/**
 * Plays notes on a MIDI channel of the default synthesizer.
 */

public class MusicalInstrument {
    MidiChannel mc;
    Sequence sequence;
    Synthesizer synthesizer;
    Instrument[] instruments = new Instrument[0];
    MidiChannel[] midiChannels;

    public MusicalInstrument(){
        open();
    }

    /**
     * Shared over all instruments so each new one takes the next channel in turn.
     */
    static int allocatedChannels = 0;
    private void open() {

        try {
            // Any failure to get or open the synthesizer is thrown, as there is then nothing to
            // play on.
            if(synthesizer == null){
                if((synthesizer = MidiSystem.getSynthesizer()) == null){
                    System.out.println("getSynthesizer() failed!");
                    throw new RuntimeException("getSynthesizer() failed!");
                }
            }
            synthesizer.open();
        }
        catch(Exception ex){
            ex.printStackTrace ();
            throw new RuntimeException(ex);
        }  


        Soundbank sb = synthesizer.getDefaultSoundbank();
        if (sb != null) {
            instruments = sb.getInstruments();
            if (instruments.length > 0)
                System.out.println(instruments[0].getName());
        }

        midiChannels = synthesizer.getChannels();



        // channels are handed out in turn, wrapping around when all are used
        if(allocatedChannels == midiChannels.length)
            allocatedChannels = 0;
        mc =  midiChannels[allocatedChannels++];


        setInstrumentType(0);

    }

    public void setInstrumentType(int i){
        // with no instruments to choose from, the channel keeps its program
        if(instruments.length == 0)
            return;
        // clamp to the last available instrument
        i = i > instruments.length -1 ? instruments.length -1 : i; 

        Instrument instrument = instruments[i]; 

        synthesizer.loadInstrument(instrument);
        mc.programChange(instrument.getPatch().getProgram());
    }

    public List getInstrumentTypes(){
        ArrayList result = new ArrayList();
        for(int i = 0; i < instruments.length; i++)
            result.add(instruments[i].getName());
        return result;
    }

    public void setInstrumentType(String name){
        int i;
        for(i = 0; i < instruments.length &&  
            !instruments[i].getName().equalsIgnoreCase(name); i++);

        // A name matching nothing leaves i at the length, so the last instrument is chosen.
        setInstrumentType(i);
    }

    public void playNote(final int noteNumber, int velocity, 
        final int millis)
    {
        mc.noteOn(noteNumber, velocity);
        // turn the note off again after the given time on a separate thread
        Runnable run = new Runnable() { 
            public void run() {
                try{
                    Thread.sleep(millis);
                }
                catch (InterruptedException ex){
                    throw new RuntimeException(ex);
                }
                mc.noteOff(noteNumber);
            }
        };
        new Thread(run).start();
    }
}
