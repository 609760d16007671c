package chess;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.net.URL;

import javax.swing.ImageIcon;

/**
* A drawable Sprite with an associated image, location, orientation, 
* and boundaries for collisions. Sprites are not directly instantiated, but
* created from the Screen by using Screen.newSprite.
*
* @see Sprite#setPosition(int,int)
* @see Sprite#setImage(java.lang.String)
* @see Sprite#setAnchorPosition(double,double)
*/
public class Sprite 
{
    /**
     * The sprite orientation, in radians.
     */
    double angle;

    /**
    * Origin position in graphics space.
    */
    double x, y;

    /**
    * The location of the drawing center in local space.
    */
    double cmx, cmy;

    /**
     * The transform used to translate, rotate, and draw the sprite.
     */
    AffineTransform transform;

    /**
     * The width and height of the sprite, in pixels, at scale 1.0.
     */
    int imageWidth, imageHeight;

    /**
     * A flag indicating that this sprite should not be drawn.
     */
    boolean isHidden;

    /**
     * The screen on which this sprite is drawn.
     */
    Screen graph;
    private Image image;

    Area bounds;

    /**
    * Used by Screen to build a new sprite.
    * @param image The name of the image resource to use for this sprite.
    * @param graph The graph to draw on. 
    */
    protected Sprite (String image, Screen graph)
    {
        // -99.0 is the marker the constructor swaps for the image centre, so an anchor of exactly
        // -99.0 can't be given.
        this (image, graph, 0, 0, -99.0, -99.0); // -99.0 means: anchor at the image centre
    }

    /*
    * Used by Screen to build a sprite with specific center of mass.
    */
    protected Sprite (String image, Screen graph, 
        int x, int y, double cmx, double cmy)
    {
        this.graph = graph;

        this.x = x;
        this.y = y;
        this.angle = 0;

        this.isHidden = false;

        // findResource would add the slash too; this keeps the stored name and the error message
        // in the same form.
        if(!image.startsWith("/"))
            image = "/" + image;

        URL url = Chess.findResource(image);
        if(url == null)
        {
            throw new RuntimeException("unable to find file " + image);
        }
        this.image = new ImageIcon(url).getImage();

        // The image is assumed loaded by now; if it isn't, getWidth returns -1 and the size and
        // bounds come out wrong.
        this.imageWidth = this.image.getWidth(graph.panel);
        this.imageHeight = this.image.getHeight(graph.panel);

        if (cmx == -99.0 || cmy == -99.0)
        {
            // Example: a 300 by 100 image gets its anchor at (150, 50).
            cmx = this.imageWidth / 2.0;
            cmy = this.imageHeight / 2.0;
        }
        this.cmx = cmx;
        this.cmy = cmy;

        // Bounds are in image-local space; the transform maps them to the screen.
        bounds = new Area(new Rectangle(0, 0, this.imageWidth, this.imageHeight));
        resetTransform ();
    }

    /**
     * Draws the image described by this sprite object on the Graphics
     * context, using this sprite's position, orientation and anchor.
     * Does nothing while the sprite is hidden.
     *
     * @param graphics The graphics object to draw the image on.
     * @see Sprite#hide
     * @see Sprite#reveal
     */
    protected void paint (Graphics graphics)
    {
        if (!this.isHidden)
        {
            Graphics2D g = (Graphics2D) graphics;
            // The graphics transform is saved and restored so this sprite's transform doesn't
            // carry over to later drawing.
            AffineTransform at0 = g.getTransform ();
            g.transform (this.transform);
            g.drawImage (this.image,
                             0,
                             0,
                             this.graph.panel);
            g.setTransform (at0);
        }
    }

    /**
     * Sets the position of the image on the screen. The image need not be a
     * physical part of the program that uses the image. Each image, however,
     * has an X and Y corresponding to it that gives its location. Several
     * images could share the same X and Y.
     *
     * @param xposition The integer horizontal coordinate to store.
     * @param yposition The integer vertical coordinate to store.
     */
    public void setPosition (int xposition, int yposition)
    {
        this.x = xposition;
        this.y = yposition;
        resetTransform ();
        this.graph.repaint ();
    }

    /**
    * Sets the position of the image on the screen. The image need not be a
    * physical part of the program that uses the image. Each image, however,
    * has an X and Y corresponding to it that gives its location. Several
    * images could share the same X and Y.
    *
    * @param xposition The double horizontal coordinate to store.
    * @param yposition The double vertical coordinate to store.
    */
    public void setPosition (double xposition, double yposition)
    {
        this.x = xposition;
        this.y = yposition;
        resetTransform ();
        this.graph.repaint ();
    }

    /**
    * Sets the position of the image's "anchor" on the screen. Allows
    * you to specify where on the sprite to register transformations such as
    * setPosition and setOrientation. By default, the anchor position is the
    * sprite's center of mass.
    *
    * @param xposition The double location of the anchor point.
    * @param yposition The double location of the anchor point.
    */
    public void setAnchorPosition (double xposition, double yposition)
    {
        this.cmx = xposition;
        this.cmy = yposition;
        resetTransform ();
        this.graph.repaint ();
    }

    /**
    * Sets the image associated with this sprite to the specified image. The
    * anchor position and bounds are kept, so the new image should match
    * the old one in size.
    *
    * @param fileName The path to an image.
    */
    public void setImage(String fileName)
    {
        URL url = Chess.findResource(fileName);

        if(url == null)
        {
            throw new RuntimeException("unable to find file " + fileName);
        }
        // Size and bounds stay as they were for the old image.
        this.image = new ImageIcon(url).getImage();

        this.graph.repaint();
    }

    /**
     * Returns the X position of the sprite.
     *
     * @return The X coordinate
     */
    public int getPositionX ()
    {
        // Truncates towards zero, so 2.9 reads as 2 and -2.9 as -2.
        return (int) this.x;
    }

    /**
     * Returns the Y position of the sprite.
     *
     * @return The Y coordinate
     */
    public int getPositionY ()
    {
        return (int) this.y;
    }

    /**
    * Turns the sprite to point to an absolute direction given in degrees
    * (e.g., 0 for the direction right, 90 for down, 180 for left, and
    * so on).
    *
    * @param degrees An angle in degrees measured clockwise from right in
    * the Java y-is-down-coordinate system (or counterclockwise in a normal
    * y-is-up system).
    */
    public void setOrientation (double degrees)
    {
        // Example: 90 degrees becomes about 1.5708 radians, pointing down on screen.
        this.angle = degrees * Math.PI / 180.0;
        this.resetTransform ();
        this.graph.repaint ();
    }

    /**
     * Reports the angle at which this sprite is drawn.
     *
     * @return An int representing the angle in degrees.
     */
    public int getOrientation ()
    {
        // Truncates, so an angle of 89.99 degrees reads as 89.
        return (int) (this.angle * 180.0 / Math.PI);
    }

    /**
     * Builds the transformation matrix based on the current position,
     * orientation, and anchor position.
     */
    protected void resetTransform ()
    {
        // Applied to a point right to left: shift by the anchor, rotate about it, then move it to
        // (x, y), which places the anchor at (x, y).
        this.transform = AffineTransform.getTranslateInstance (this.x, this.y);
        this.transform.rotate (this.angle);
        this.transform.translate (-this.cmx,-this.cmy);
    }

    /**
     * Hides the sprite, making it invisible to the user. It can still be
     * moved around the program, and is drawn afresh if revealed later.
     *
     * @see Sprite#reveal
     */
    public void hide ()
    {
        this.isHidden = true;
        this.graph.repaint ();
    }

    /**
    * Reveals a hidden sprite.
    *
    * @see Sprite#hide
    */
    public void reveal ()
    {
        this.isHidden = false;
        this.graph.repaint ();
    }

    /**
    * Returns true or false based on whether the provided point collides
    * with any part of this sprite.
    *
    * @param xpos The x component of the position to test for an overlap.
    * @param ypos The y component of the position to test for an overlap.
    * @return true If the point falls within this sprite, false otherwise.
    */
    public boolean overlaps (int xpos, int ypos)
    {
        try
        {

            Point2D p = new Point2D.Double (xpos, ypos);
            // Mapping the screen point back to image space lets the untransformed bounds be tested
            // directly.
            p = this.transform.createInverse ().transform (p, p);
            return this.bounds.contains (p);
        }
        catch (NoninvertibleTransformException e)
        {
            throw new RuntimeException (e);
        }
    }

    public AffineTransform getTransform ()
    {
        return this.transform;
    }

    public void setBounds (Area a)
    {
        // The given area is kept as is, in image-local coordinates, with no copy made.
        this.bounds = a;
    }

    public Area getBounds ()
    {
        // A new Area is built each time, so changing the result leaves the sprite unchanged.
        GeneralPath path = new GeneralPath (this.bounds);
        path.transform (this.transform);
        return new Area (path);
    }
}
