/*
 * Tests how a sprite's position, anchor, orientation, image and visibility show up in the drawn
 * screen. It also tests how the sprite's collision area and transform follow its turn, including a
 * collision area set by hand.
 */
package chess;

import static chess.ScreenTest.BLUE;
import static chess.ScreenTest.RED;
import static chess.ScreenTest.WHITE;
import static chess.ScreenTest.draw;
import static chess.ScreenTest.rgb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Jobs 3 and 4: moving a sprite about, and where it collides.
 */
public class SpriteTest
{
    @Test
    public void spriteIsDrawnWhereItIsMovedTurnedAndAnchored() throws Exception
    {
        Screen screen = Chess.newScreen(60, 40);
        Sprite sprite = screen.newSprite("red.png");
        sprite.setPosition(30, 20);
        assertEquals(30, sprite.getPositionX());
        assertEquals(20, sprite.getPositionY());
        assertEquals(RED, rgb(draw(screen.panel), 21, 16));

        // With anchor (0, 0), the image no longer covers (21, 16) but reaches (48, 28), down and
        // to the right of the position (30, 20).
        sprite.setAnchorPosition(0, 0);
        BufferedImage image = draw(screen.panel);
        assertEquals(WHITE, rgb(image, 21, 16));
        assertEquals(RED, rgb(image, 48, 28));

        // The 90-degree turn swings the image about the position, so it lies below and to the
        // left, covering (22, 38) instead of (48, 28).
        sprite.setOrientation(90);
        assertEquals(90, sprite.getOrientation());
        image = draw(screen.panel);
        assertEquals(WHITE, rgb(image, 48, 28));
        assertEquals(RED, rgb(image, 22, 38));

        sprite.setImage("blue.png");
        assertEquals(BLUE, rgb(draw(screen.panel), 22, 38));
        // Hiding stops drawing, and revealing restores it; the image set before hiding is kept.
        sprite.hide();
        assertEquals(WHITE, rgb(draw(screen.panel), 22, 38));
        sprite.reveal();
        assertEquals(BLUE, rgb(draw(screen.panel), 22, 38));
    }

    @Test
    public void overlapsAndBoundsFollowTheTurnedSprite()
    {
        Sprite sprite = Chess.newScreen(60, 40).newSprite("red.png");
        sprite.setPosition(30, 20);
        sprite.setOrientation(90);
        // Turned 90 degrees about its centre, the sprite spans x 25 to 35 and y 10 to 30, so (30,
        // 25) is inside and (22, 20) is outside.
        assertTrue(sprite.overlaps(30, 12));
        assertTrue(sprite.overlaps(30, 25));
        assertFalse(sprite.overlaps(22, 20));
        assertEquals(new Rectangle(25, 10, 10, 20), sprite.getBounds().getBounds());
        // The transform sends the image's corner (0, 0) to (35, 10), the top-right corner of the
        // turned bounds.
        assertEquals(new Point2D.Double(35, 10),
            sprite.getTransform().transform(new Point2D.Double(0, 0), null));

        // The hand-set 10 by 10 square goes through the same transform, to x 25 to 35 and y 10 to
        // 20, so (30, 25) no longer overlaps.
        sprite.setBounds(new Area(new Rectangle(0, 0, 10, 10)));
        assertTrue(sprite.overlaps(30, 12));
        assertFalse(sprite.overlaps(30, 25));
        assertEquals(new Rectangle(25, 10, 10, 10), sprite.getBounds().getBounds());
    }
}
