package chess;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

/**
* This class provides access to various facilities used by Chess
* programs.
*
* @see Screen
*/
public class Chess
{
    /**
    * The version number of chess.jar.
    */
    private static final String VERSION = "20070610.1";

    /**
    * Returns the number of milliseconds that have passed, measured since
    * Midnight, January 1, 1970 UTC. Java's raw clock value.
    */
    public static long currentTimeMillis() 
    { 
        return System.currentTimeMillis(); 
    }
    
    /**
     * Shared by every caller, so two loops calling waitForNextFrame would shorten each other's
     * waits.
     */
    private static long lastFrameTime = 0; // time at which the frame was updated
    
    /**
    * Waits long enough to maintain a frame rate of maxFPS. This method resets
    * its timer every time it is called. Under ideal circumstances, a call to
    * this method will return at exactly <CODE>1/maxFPS</CODE> seconds after
    * its previous invocation. If for some reason a lapse longer than
    * <CODE>1/maxFPS</CODE> seconds occurs within the game loop between
    * successive calls then the loop will not attempt to "catch up". If such a
    * thing does happen the next call to waitForNextFrame may return
    * immediately (or quickly) while it attempts to maintain the right average
    * FPS.
    *
    * @param maxFPS The maximum number of frames per second to allow.
    * @throws RuntimeException if the Thread.sleep() call fails.
    */
    public static void waitForNextFrame (double maxFPS)
    {
        long time = System.currentTimeMillis ();
        long waited = 0;
        // The first call only records the time, so it never waits.
        if (lastFrameTime != 0)
        {
            // Integer truncation of the frame period: 60 fps gives 16 ms, not 16.67, so the real
            // rate runs slightly above maxFPS.
            int delta = (int) (1000. /* msec per sec */ / maxFPS);
            // stay in a little loop of sleep statements until it's time
            while (time < lastFrameTime + delta)
            {
                try {
                    Thread.sleep (10);
                }
                catch (InterruptedException e)
                {
                    throw new RuntimeException (e);
                }
                time = System.currentTimeMillis ();
            }
        }
        // Taking the time after waking, not lastFrameTime + delta, means a late frame is not made
        // up later.
        lastFrameTime = time;
    }

    /**
    *  Stops the program for a given number of milliseconds.
    *
    *  @param milliseconds The number of milliseconds to sleep for.
    *  @throws RuntimeException If a thread interruption occurs.
    */
    public static void sleep(int milliseconds)
    {
        try
        {
            Thread.sleep(milliseconds);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }
    
    /**
    * Requests that the user enter a String by opening a dialog box with a
    * box in which the text can be entered. Parameter message is a string 
    * printed to the user, providing directions
    * or a question for which the user must enter the information requested.
    * This method
    * will wait until the user either enters something into the
    * text box or cancels the operation. If the operation is
    * cancelled, the method will throw an exception. Otherwise, the
    * String input by the user is returned.
    *
    * @throws RuntimeException If the user cancelled.
    */
    public static String readString(String message)
    {
        String result = JOptionPane.showInputDialog(
                null, message, "Input Dialog", JOptionPane.PLAIN_MESSAGE);
        if (result == null)
            throw new RuntimeException("Cancel was pressed.");
        return result;
    }
    
    public static String readString()
    {
        return readString("Please enter a string: ");
     }
    
    /**
    * Requests that the user enter an int by opening a dialog box with a
    * box in which the text can be entered. The programmer provides a 
    * String to prompt the user for some particular information.
    * This method
    * will wait until the user either enters something into the
    * text box or cancels the operation. If the operation is
    * cancelled, the method will throw an exception. Otherwise, the
    * int input by the user is returned. The number entered 
    * must consist only of digits; otherwise the user is asked again.
    *
    * @throws RuntimeException If the user cancelled.
    */
    public static int readInt(String message)
    {
        boolean gotAnswer = false;
        // Placeholder only; the loop exits only after a successful parse, so it is never returned.
        int number = -9999;
        while (!gotAnswer)
        {
            String result = readString(message);
            try
            {
                // Integer.parseInt also accepts a leading sign, so "-5" is taken; a blank or
                // out-of-range entry asks again.
                number = Integer.parseInt (result);
                gotAnswer = true;
            }
            catch (NumberFormatException nfe)
            {
                // A cancel inside readString throws out of this loop instead of asking again.
                report("java couldn't read the number, just digits please");
            }
        }
        return(number);
        
    }
    
    public static int readInt()
    {
        return(readInt("Please enter a number: "));
    }
    
    /**
    * Requests that the user answer yes or no by opening a dialog box with 
    * yes and no buttons. The programmer provides a
    * String to prompt the user for some particular information.
    * This method
    * will wait until the user presses a button or closes the dialog.
    * If yes was pressed the method returns true otherwise it returns false.
    */
    public static boolean readBoolean(String message)
    {
        int result = JOptionPane.showConfirmDialog(
                null, message, "Input Dialog", JOptionPane.YES_NO_OPTION);
        // Closing the dialog yields CLOSED_OPTION, which counts as no.
        return result == JOptionPane.YES_OPTION;
    }
    
    /**
    * Same as readBoolean(String message). Returns the string "yes" or "no".
    */
    public static String readYesNo(String message)
    {
        int result = JOptionPane.showConfirmDialog(
                null, message, "Input Dialog", JOptionPane.YES_NO_OPTION);
        return result == JOptionPane.YES_OPTION ? "yes" : "no";
    }
    
    /**
    * Opens a dialog box showing the given message and waits until the user
    * closes it.
    */
    public static void report(String message)
    {
        JOptionPane.showMessageDialog(null,message,"Output Dialog",JOptionPane.PLAIN_MESSAGE);
        
    }
    
    /**
    * Same as report(String) but it reports an integer
    */
    public static void report(int message)
    {
        report("" + message);
     }
    
    /**
    * Same as report(String) but it reports a double
    */
    public static void report(double message)
    {
        report("" + message);
     }
    
    /**
    * Same as currentTimeMillis, except it returns a
    * double that uses seconds as the units.
    */
    public static double getCurrentTimeSeconds()
    {
        return(currentTimeMillis()/1000.0);
     }
    
    /**
    * Returns a random integer from 0 up to, but not including, mod, where
    * mod is the parameter passed.
    */
    public static int getRandom(int mod)
    {
       // A mod of zero always returns 0; a negative mod gives values from 0 down towards mod.
       return((int)(Math.random()*mod));
     }
    
    /**
    * Generates a new screen based on the supplied applet.
    */
    public static Screen newScreen(JApplet applet)
    {
        return new Screen (applet.getWidth (), 
                           applet.getHeight (), 
                           applet);
    }

    /**
    * Generates a new screen in which new sprites and other graphics may be
    * added.
    *
    * @return A reference to the new screen. 
    */
    public static Screen newScreen()
    {
        // Passing a null applet leaves Screen to open its own window.
        return new Screen(400,300,null);
    }
    
    public static GameScreen newGameScreen()
    {
        // Same fixed 400 by 300 size as newScreen().
        return new GameScreen(400,300,null);
    }

    /**
    * Generates a new screen in which new sprites and/or Paintables may be
    * rendered.
    *
    * @param width The horizontal size of the screen.
    * @param height The vertical size of the screen.
    * @return A reference to the new screen. Must be assigned to a variable in
    * order to be used.
    */
    public static Screen newScreen(int width, int height)
    {
        return new Screen(width,height,null);
    }

    /**
     * Returns a new musical instrument
     */
    public static MusicalInstrument newMusicalInstrument(){
        return new MusicalInstrument();
    }
    
    /**
    * Plays the sound file.
    * @param fileName The path to a sound file.
    */
    public static void playSound(String fileName)
    {
        URL url = findResource(fileName);
        if(url == null)
        {
            // Failing fast here keeps Applet.newAudioClip from receiving a null URL.
            throw new RuntimeException("unable to find file " + fileName);
        }

        AudioClip audio = Applet.newAudioClip(url);
        audio.play();
    }

    /**
     * Looks up a resource relative to the root of the class path.
     *
     * @param name A slash-separated path name that names the resource.
     * @return A URL object for reading the resource, or null if
     *     the resource could not be found.
     */
    static final URL findResource(String name)
    {

        // Class.getResource treats a name without a leading slash as relative to the chess
        // package; the slash makes it relative to the class path root.
        if(!name.startsWith("/")){
            name = "/" + name;
        }
        return Chess.class.getResource(name);
    }
}
