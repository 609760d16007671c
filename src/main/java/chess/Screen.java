package chess;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
* A window or applet area on which sprites and Paintables are drawn.
* Screens are not directly instantiated, but created by Chess.newScreen.
*
* @see Chess#newScreen(int,int)
* @see Screen#newSprite(java.lang.String)
*/
public class Screen
{
    /**
     * The panel that shows this screen; sprites use it as image observer.
     */
    JPanel panel;

    /**
     * Sprites in the order they were made, the last drawn on top. The lists are
     * copied on write, so the program's thread may add while Swing paints.
     */
    List sprites = new CopyOnWriteArrayList ();

    /**
     * Paintables drawn after the background, before the sprites.
     */
    List groundLevelPaintables = new CopyOnWriteArrayList ();

    /**
     * Paintables drawn after the sprites.
     */
    List aboveSpritesPaintables = new CopyOnWriteArrayList ();

    /**
     * Paintables drawn after everything else.
     */
    List stratosphericPaintables = new CopyOnWriteArrayList ();

    /**
     * The code of the key held down now, or KeyEvent.VK_UNDEFINED.
     */
    volatile int keyCode = KeyEvent.VK_UNDEFINED;

    /**
    * Used by Chess to build a new screen.
    * @param width The horizontal size of the screen.
    * @param height The vertical size of the screen.
    * @param applet The applet to draw in, or null to open a window of its own.
    */
    protected Screen (int width, int height, JApplet applet)
    {
        // The panel paints the layers in a fixed order, whatever order they were added in:
        // background, ground-level paintables, sprites, above-sprites paintables, then
        // stratospheric paintables.
        this.panel = new JPanel ()
        {
            protected void paintComponent (Graphics g)
            {
                // This fills the panel with its background colour before anything else is drawn.
                // Without it, pixels from the last frame would remain wherever nothing covers
                // them.
                super.paintComponent (g);
                paintPaintables (groundLevelPaintables, g);
                // Sprites are drawn in list order, so a sprite made later covers one made earlier.
                for (Iterator i = sprites.iterator (); i.hasNext ();)
                    ((Sprite) i.next ()).paint (g);
                paintPaintables (aboveSpritesPaintables, g);
                paintPaintables (stratosphericPaintables, g);
            }
        };
        this.panel.setBackground (Color.WHITE);
        this.panel.setPreferredSize (new Dimension (width, height));
        // Key events only reach the component that holds focus, so the panel must be able to take
        // it.
        this.panel.setFocusable (true);
        this.panel.addKeyListener (new KeyAdapter ()
        {
            public void keyPressed (KeyEvent e)
            {
                // Only the latest key pressed is kept. The screen reports one held key at a time.
                keyCode = e.getKeyCode ();
            }

            public void keyReleased (KeyEvent e)
            {
                // The code is cleared only when the released key is the one on record. For
                // example, press Left, press Right, then release Left: the code stays VK_RIGHT.
                if (e.getKeyCode () == keyCode)
                    keyCode = KeyEvent.VK_UNDEFINED;
            }
        });

        if (applet == null)
        {
            JFrame frame = new JFrame ();
            // The window is the program's only way out, so closing it ends the program.
            frame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
            frame.getContentPane ().add (this.panel);
            // pack sizes the window to fit the panel's preferred width and height.
            frame.pack ();
            frame.setVisible (true);
        }
        else
        {
            applet.getContentPane ().add (this.panel);
            // validate lays out the applet, so the panel gets its size once it is added.
            applet.validate ();
        }
        // Focus is asked for only after the panel is inside its window. It takes effect only while
        // that window holds the keyboard.
        this.panel.requestFocusInWindow ();
    }

    /**
     * Paintables are drawn in the order they were added.
     */
    private static void paintPaintables (List paintables, Graphics g)
    {
        for (Iterator i = paintables.iterator (); i.hasNext ();)
            ((Paintable) i.next ()).paint (g);
    }

    /**
    * Makes a sprite from an image resource and shows it on this screen,
    * above the sprites made before it.
    *
    * @param imageName The name of the image resource.
    * @return The new sprite.
    */
    public Sprite newSprite (String imageName)
    {
        Sprite s = new Sprite (imageName, this);
        this.sprites.add (s);
        // repaint only queues a paint on the Swing thread, so the caller does not wait for
        // drawing.
        repaint ();
        return s;
    }

    /**
    * Returns the topmost shown sprite that the given point falls on.
    *
    * @param x The horizontal coordinate on the screen.
    * @param y The vertical coordinate on the screen.
    * @return The sprite, or null if the point falls on none.
    */
    public Sprite getSpriteAt (int x, int y)
    {
        // The loop walks a snapshot from the end, so the sprite drawn on top is tested first.
        // Hidden sprites are passed over. An empty list gives null.
        Object[] all = this.sprites.toArray ();
        for (int i = all.length - 1; i >= 0; i--)
        {
            Sprite s = (Sprite) all[i];
            if (!s.isHidden && s.overlaps (x, y))
                return s;
        }
        return null;
    }

    /**
    * Returns the code of the key held down now, such as KeyEvent.VK_LEFT.
    *
    * @return The key code, or KeyEvent.VK_UNDEFINED if no key is held.
    */
    public int getKeyCode ()
    {
        return this.keyCode;
    }

    /**
    * Asks for the screen to be drawn again.
    */
    public void repaint ()
    {
        this.panel.repaint ();
    }
}
