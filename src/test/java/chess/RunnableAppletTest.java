/*
 * Hosts a RunnableApplet in a JFrame and calls init and start, as an applet host would. The test
 * checks that run executes on a thread other than the caller's. It also checks that the screen
 * built on the applet fills its 80 by 60 area and draws the sprite at (40, 30).
 */
package chess;

import static chess.ScreenTest.RED;
import static chess.ScreenTest.WHITE;
import static chess.ScreenTest.draw;
import static chess.ScreenTest.rgb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Job 8: a game run as an applet, in a window doing the applet host's part.
 */
public class RunnableAppletTest
{
    @Test(timeout = 30000)
    public void startRunsTheGameOnItsOwnThreadInsideTheApplet() throws Exception
    {
        // run stores its thread here; the stored value both signals that the sprite is set up and
        // lets the test compare threads.
        final AtomicReference runner = new AtomicReference();
        RunnableApplet applet = new RunnableApplet()
        {
            public void run()
            {
                Chess.newScreen(this).newSprite("red.png").setPosition(40, 30);
                runner.set(Thread.currentThread());
            }
        };
        // The screen's panel must end up at this 80 by 60 size, which is checked below.
        applet.setPreferredSize(new Dimension(80, 60));
        JFrame frame = new JFrame();
        frame.add(applet);
        frame.pack();
        frame.setVisible(true);
        applet.init();
        applet.start();

        while (runner.get() == null)
            Thread.sleep(20);
        assertNotSame(Thread.currentThread(), runner.get());
        // The root pane is painted so that the content pane holding the screen's panel is
        // included.
        BufferedImage image = draw(applet.getRootPane());
        assertEquals(new Dimension(80, 60), applet.getContentPane().getComponent(0).getSize());
        assertEquals(RED, rgb(image, 40, 30));
        // (75, 55) lies near the bottom-right corner, away from the sprite, and must stay
        // background.
        assertEquals(WHITE, rgb(image, 75, 55));
    }
}
