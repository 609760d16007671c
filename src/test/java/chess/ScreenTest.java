/*
 * Tests screens made by Chess: their size, their sprite drawing, their key state and the order of
 * their paint layers. draw paints a component into an image on the Swing thread so that the test
 * can read pixels through rgb. click uses a Robot to give a screen's window the keyboard before
 * any keys are sent.
 */
package chess;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Jobs 2, 5 and 6: a screen's window, its painting order and its keyboard.
 */
public class ScreenTest
{
    /**
     * Colours as 24-bit RGB with no alpha byte, the form that rgb returns.
     */
    static final int WHITE = 0xffffff, RED = 0xff0000, BLUE = 0x0000ff;

    /**
     * Paints the component on the Swing thread, as Swing would, and returns the pixels.
     */
    static BufferedImage draw(final JComponent component) throws Exception
    {
        // The image takes the component's current size, so the component must already be laid out;
        // BufferedImage rejects a width or height of zero.
        final BufferedImage image = new BufferedImage(
            component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        // invokeAndWait runs the painting on the event dispatch thread and blocks until it is
        // done, so the image is complete when it is returned.
        SwingUtilities.invokeAndWait(() ->
        {
            Graphics g = image.getGraphics();
            component.paint(g);
            g.dispose();
        });
        return image;
    }

    static int rgb(BufferedImage image, int x, int y)
    {
        // getRGB returns ARGB, so masking drops the alpha byte; for example, 0xffff0000 becomes
        // 0xff0000 and equals RED.
        return image.getRGB(x, y) & 0xffffff;
    }

    /**
     * Clicks the middle of the component, as a user does to give its window the keyboard.
     */
    static Robot click(JComponent component) throws Exception
    {
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        // Idling before and after the click lets the new window be placed and the focus change be
        // handled before the caller sends keys.
        robot.waitForIdle();
        Point p = component.getLocationOnScreen();
        robot.mouseMove(p.x + component.getWidth() / 2, p.y + component.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        return robot;
    }

    @Test
    public void newScreenDrawsItsSpritesOnTheBackground() throws Exception
    {
        // A screen made with no size is 400 pixels wide.
        assertEquals(400, Chess.newScreen().panel.getWidth());

        Screen screen = Chess.newScreen(60, 40);
        Sprite sprite = screen.newSprite("red.png");
        sprite.setPosition(30, 20);
        BufferedImage image = draw(screen.panel);
        assertEquals(60, image.getWidth());
        assertEquals(40, image.getHeight());
        // Red at (21, 16) and (38, 23), with white at (19, 20) and (30, 26), place the image
        // around the position (30, 20): its left edge falls between x 19 and 21, and its bottom
        // edge between y 23 and 26.
        assertEquals(RED, rgb(image, 21, 16));
        assertEquals(RED, rgb(image, 38, 23));
        assertEquals(WHITE, rgb(image, 19, 20));
        assertEquals(WHITE, rgb(image, 30, 26));
    }

    @Test
    public void getKeyCodeReadsTheKeyHeldNow() throws Exception
    {
        Screen screen = Chess.newScreen(60, 40);
        Robot robot = click(screen.panel);
        // keyPressed stores the code and keyReleased clears it only when the same key comes up, so
        // the value goes from none, to right arrow, to none.
        assertEquals(KeyEvent.VK_UNDEFINED, screen.getKeyCode());
        robot.keyPress(KeyEvent.VK_RIGHT);
        robot.waitForIdle();
        assertEquals(KeyEvent.VK_RIGHT, screen.getKeyCode());
        robot.keyRelease(KeyEvent.VK_RIGHT);
        robot.waitForIdle();
        assertEquals(KeyEvent.VK_UNDEFINED, screen.getKeyCode());
    }

    /**
     * Builds a Paintable that fills a 10 by 10 square with its top-left corner at (x, y).
     */
    static Paintable fill(final Color color, final int x, final int y)
    {
        return g ->
        {
            g.setColor(color);
            g.fillRect(x, y, 10, 10);
        };
    }

    @Test
    public void paintablesAndSpritesAreDrawnInTheirLayers() throws Exception
    {
        // The layers are filled out of order, which shows that drawing order follows the layer and
        // not the order of the calls.
        GameScreen screen = Chess.newGameScreen();
        screen.addStratosphericPaintable(fill(Color.BLACK, 45, 45));
        screen.addAboveSpritesPaintable(fill(Color.YELLOW, 40, 40));
        screen.newSprite("red.png").setPosition(35, 35);
        screen.newSprite("blue.png").setPosition(40, 40);
        screen.addGroundLevelPaintable(fill(Color.GREEN, 20, 25));
        screen.addGroundLevelPaintable(fill(Color.GREEN, 50, 50));

        BufferedImage image = draw(screen.panel);
        // Each probe lies where two layers meet: green alone, red over green, blue over red (the
        // later sprite on top), yellow over blue, and black over yellow; after these come the
        // second ground square alone and the bare background.
        assertEquals(0x00ff00, rgb(image, 22, 27));
        assertEquals(RED, rgb(image, 27, 32));
        assertEquals(BLUE, rgb(image, 32, 37));
        assertEquals(0xffff00, rgb(image, 42, 42));
        assertEquals(0, rgb(image, 47, 47));
        assertEquals(0x00ff00, rgb(image, 57, 57));
        assertEquals(WHITE, rgb(image, 200, 200));
    }
}
