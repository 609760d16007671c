package chess;

import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

/**
 * A MouseInputListener that delegates the mouse-event methods to
 * MouseInputListeners that are registered to Sprites on the screen.
 * It creates the illusion that each Sprite receives its own MouseEvents.
 */
public class SpriteMouseDelegator extends MouseInputAdapter
{
    /**
     * The screen on which the sprites you care about live.
     */
    Screen screen;

    /**
     * Keys are Sprites, values are MouseInputListeners.
     */
    HashMap sprites;

    /**
     * The last Sprite that the mouse either entered or is under.
     */
    Sprite currentSprite;

    /**
     * The MouseInputListener that corresponds to the current Sprite under
     * the mouse.
     */
    MouseInputListener currentDelegate = NULL;
    
    public SpriteMouseDelegator(Screen screen)
    {
        this.sprites = new HashMap ();
        this.screen = screen;
        screen.panel.addMouseListener (this);
        screen.panel.addMouseMotionListener (this);
    }
    
    /**
     * A listener that does nothing, so calls made when no sprite is under the mouse need no null
     * check.
     */
    private static final MouseInputListener NULL = new MouseInputAdapter () {};
    
    public void registerSprite (Sprite s, MouseInputListener mil)
    {
        this.sprites.put (s, mil);
    }
    
    public void deregisterSprite (Sprite s)
    {
        this.sprites.remove (s);
    }
    
    /**
     * Sends exit and enter events itself when the sprite under the mouse changes, then returns the
     * listener for that sprite.
     */
    private MouseInputListener getDelegate (MouseEvent mouseEvent)
    {
        Sprite result = this.screen.getSpriteAt(
            mouseEvent.getX (), mouseEvent.getY ());
        if (result != this.currentSprite)
        {
            // An unregistered sprite under the mouse gets the listener that does nothing.
            if (this.currentSprite != null)
                ((MouseInputListener) this.sprites.getOrDefault (
                    this.currentSprite, NULL)).mouseExited (mouseEvent);
            if (result != null)
                ((MouseInputListener) this.sprites.getOrDefault (
                    result, NULL)).mouseEntered (mouseEvent);
            this.currentSprite = result;
            this.currentDelegate =
                this.currentSprite == null
                    ? NULL
                    : (MouseInputListener) this.sprites.getOrDefault (result, NULL);
        }
        
        return this.currentDelegate;
    }
   
    /** {@inheritDoc} */
    public void mouseReleased (MouseEvent e)
    {
        getDelegate (e).mouseReleased (e);

    }

    /** {@inheritDoc} */
    public void mousePressed (MouseEvent e)
    {
        getDelegate (e).mousePressed (e);

    }

    /** {@inheritDoc} */
    public void mouseMoved (MouseEvent e)
    {
        getDelegate (e).mouseMoved (e);
    }

    /** {@inheritDoc} */
    public void mouseExited (MouseEvent e)
    {
        // Uses the last known delegate rather than looking again, since the pointer has left the
        // screen.
        this.currentDelegate.mouseExited (e);
    }

    /** {@inheritDoc} */
    public void mouseEntered (MouseEvent e)
    {
        // The sprite the pointer left the screen from has had its exit, and the lookup sends
        // the enter.
        this.currentSprite = null;
        this.currentDelegate = NULL;
        getDelegate (e);
    }

    /** {@inheritDoc} */
    public void mouseDragged (MouseEvent e)
    {
        // Uses the delegate from the last lookup, so a drag stays with the sprite it began on even
        // when it leaves it.
        this.currentDelegate.mouseDragged (e);
    }

    /** {@inheritDoc} */
    public void mouseClicked (MouseEvent e)
    {
        getDelegate (e).mouseClicked (e);
    }
}
