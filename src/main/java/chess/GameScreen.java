package chess;

import javax.swing.JApplet;

public class GameScreen extends Screen{

    /**
     * Arguments are passed to Screen in the same order: width, height, then the applet.
     */
    public GameScreen(int width, int height, JApplet applet){
        super(width,height,applet);
    }


    /**
     * Add a Paintable object to be paint()-ed after the background is
     * filled; before the sprites are paint()-ed.
     *
     * @param p The Paintable object to be drawn directly on the background.
     */
    public void addGroundLevelPaintable(Paintable p) { 
        // groundLevelPaintables is inherited from Screen, which decides when each list is painted.
        groundLevelPaintables.add(p); }

    /**
     * Add a Paintable object to be paint()-ed after the sprites
     * have been paint()-ed.
     *
     * @param p The Paintable object 
     */
    public void addAboveSpritesPaintable(Paintable p) {
        aboveSpritesPaintables.add(p); }

    /**
     * Add a Paintable object to be paint()-ed after everything
     * else has been painted.
     *
     * @param p The Paintable object 
     */
public void addStratosphericPaintable(Paintable p) {
        stratosphericPaintables.add(p); }

}
