package chess;

import javax.swing.JApplet;

/**
* Automatically calls run() once the applet has started.
*/
public abstract class RunnableApplet extends JApplet implements Runnable
{
    /**
     * Begin a new thread to run the applet.
     */
    public void start()
    {
        // Starting run() on a new thread keeps a long game loop from blocking the applet's start
        // callback.
        new Thread (this).start();
    }

    /**
     * Run the applet.
     */
    public abstract void run ();
}
