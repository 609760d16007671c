/*
 * Checks that SpriteMouseDelegator passes mouse events to the listener registered for a sprite
 * only while the pointer is over that sprite. A proxy listener records the name of each method
 * called on it. A Robot first clicks the panel's middle for focus, then clicks on the registered
 * sprite, then on a second sprite.
 */
package chess;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.event.MouseInputListener;

import org.junit.Test;

/**
 * Job 7: each sprite hears its own mouse events.
 */
public class SpriteMouseDelegatorTest
{
    @Test
    public void registeredSpriteHearsTheMouseOnItAndNowhereElse() throws Exception
    {
        Screen screen = Chess.newScreen(60, 40);
        Sprite sprite = screen.newSprite("red.png");
        // The focus click at the panel's middle, (30, 20), misses this sprite, so the sequence
        // begins only when the pointer reaches (10, 10).
        sprite.setPosition(15, 10);
        // An unregistered sprite, where the mouse goes last.
        screen.newSprite("blue.png").setPosition(40, 30);
        // Vector is synchronized, since events are recorded on the Swing thread while the test
        // thread reads the list.
        final List calls = new Vector();
        MouseInputListener listener = (MouseInputListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {MouseInputListener.class},
            (proxy, method, args) ->
            {
                // Every MouseInputListener method returns void, so null is a fit result for each
                // one.
                calls.add(method.getName());
                return null;
            });
        new SpriteMouseDelegator(screen).registerSprite(sprite, listener);

        Robot robot = ScreenTest.click(screen.panel);
        Point p = screen.panel.getLocationOnScreen();
        robot.mouseMove(p.x + 10, p.y + 10);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Moving onto the other sprite must produce mouseExited for the registered one, and that
        // sprite's click must reach this listener not at all.
        robot.mouseMove(p.x + 40, p.y + 30);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waiting for idle lets every queued event be handled before the list is compared.
        robot.waitForIdle();
        assertEquals(Arrays.asList("mouseEntered", "mouseMoved", "mousePressed",
            "mouseReleased", "mouseClicked", "mouseExited"), calls);
    }
}
