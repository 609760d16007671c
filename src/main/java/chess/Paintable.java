package chess;

import java.awt.Graphics;

/**
 * An object that implements this interface is capable of "painting" itself on
 * a graphics context (e.g., the screen or a Graphics2D object).
 */
public interface Paintable
{
    /**
     * Draw yourself on the given graphics context.
     *
     * @param g The graphics context
     */
    void paint(Graphics g);
}
