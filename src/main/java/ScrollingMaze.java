import java.awt.event.KeyEvent;

import chess.Chess;
import chess.Screen;
import chess.Sprite;

/**
 * Scrolls a maze background left and right with the arrow keys.
 */
public class ScrollingMaze
{
    public void run(){
        Screen myScreen = Chess.newScreen(300,100);
        Sprite background = myScreen.newSprite("scrollMaze.png");
        // Each arrow press moves x by 10; for example, two right presses take it from 200 to 220.
        int x = 200;
        // Loops forever, so the program only stops when it is killed.
        while(true){
            int key = myScreen.getKeyCode();
            if (key == KeyEvent.VK_LEFT){
                x-=10;
            }
            else if (key == KeyEvent.VK_RIGHT){
                x+=10;
            }
            // Rebuilds the sprite's transform and repaints the screen on every pass, even when x
            // is unchanged.
            background.setPosition(x,0);
        }
    }
    
    public static void main(String[] args){
        new ScrollingMaze().run();
    }
}
