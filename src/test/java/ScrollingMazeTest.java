/*
 * Runs the sample maze program on a daemon thread, waits for the window it opens, and drives it
 * with a Robot: a click gives the 300 by 100 panel the keyboard, the maze must then show near the
 * left edge, and holding the right arrow must bring the white background back there.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Job 1: the sample program scrolls its maze with the arrow keys.
 */
public class ScrollingMazeTest
{
    @Test(timeout = 30000)
    public void rightArrowScrollsTheMazeOffTheLeftEdge() throws Exception
    {
        // Counting the frames before the program starts lets the loop below wait until one more
        // exists at that index and is showing.
        int before = Frame.getFrames().length;
        Thread game = new Thread(() -> ScrollingMaze.main(new String[0]));
        // A daemon thread does not keep the JVM running after the test ends.
        game.setDaemon(true);
        game.start();
        while (Frame.getFrames().length == before || !Frame.getFrames()[before].isShowing())
            Thread.sleep(50);
        Component panel = ((JFrame) Frame.getFrames()[before]).getContentPane().getComponent(0);
        assertEquals(new Dimension(300, 100), panel.getSize());

        Robot robot = new Robot();
        robot.setAutoDelay(20);
        Point p = panel.getLocationOnScreen();
        // The click at (150, 20) lands inside the panel so that its window takes the keyboard and
        // key presses reach the screen's listener.
        robot.mouseMove(p.x + 150, p.y + 20);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Color maze = new Color(0x203060);
        while (!robot.getPixelColor(p.x + 5, p.y + 20).equals(maze))
            Thread.sleep(50);

        // The key is held rather than tapped, because the screen reports only the key held down
        // now.
        robot.keyPress(KeyEvent.VK_RIGHT);
        while (robot.getPixelColor(p.x + 5, p.y + 20).equals(maze))
            Thread.sleep(50);
        robot.keyRelease(KeyEvent.VK_RIGHT);
        // Once the key is released, the probe pixel must be exactly the panel's white background.
        assertEquals(Color.WHITE, robot.getPixelColor(p.x + 5, p.y + 20));
    }
}
