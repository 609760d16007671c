/*
 * Tests the blocking dialog readers of Chess, and its frame timing and random numbers. Each dialog
 * call runs on a thread of its own through ask, so the test thread stays free to act as the user.
 * answer waits for the dialog to take the keyboard, types into it with a Robot and waits for it to
 * close. The returned FutureTask then gives the value read or, wrapped in an ExecutionException,
 * the error thrown.
 */
package chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * Jobs 9 and 10: dialogs, and time and chance in a game loop.
 */
public class ChessTest
{
    /**
     * Starts the call on a thread of its own, as the dialogs wait for the user.
     */
    static FutureTask ask(Callable call)
    {
        FutureTask task = new FutureTask(call);
        new Thread(task).start();
        return task;
    }

    /**
     * Waits for a dialog to take the keyboard, types the keys into it, then
     * waits for it to close.
     */
    static void answer(int... keys) throws Exception
    {
        Window dialog = null;
        // The focused window starts as null and may be some other window, so polling goes on until
        // it is a JDialog that is showing.
        while (!(dialog instanceof JDialog && dialog.isShowing()))
        {
            Thread.sleep(50);
            dialog = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        }
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        for (int key : keys)
        {
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        // Waiting for the dialog to close keeps the next answer from typing into this same dialog.
        while (dialog.isShowing())
            Thread.sleep(50);
    }

    @Test(timeout = 30000)
    public void readIntAsksAgainAfterANonNumber() throws Exception
    {
        FutureTask number = ask(() -> Chess.readInt("How many?"));
        // "x" is not a number, so readInt shows a report before it asks again, and the answer
        // after that types 42.
        answer(KeyEvent.VK_X, KeyEvent.VK_ENTER);
        answer(KeyEvent.VK_ENTER); // the report that asks for digits
        answer(KeyEvent.VK_4, KeyEvent.VK_2, KeyEvent.VK_ENTER);
        assertEquals(42, number.get());
    }

    @Test(timeout = 30000)
    public void yesAndNoDialogsAndCancel() throws Exception
    {
        FutureTask yes = ask(() -> Chess.readBoolean("Yes?"));
        // Enter must make readBoolean return true.
        answer(KeyEvent.VK_ENTER);
        assertEquals(true, yes.get());

        FutureTask no = ask(() -> Chess.readYesNo("Yes?"));
        // Escape on a yes/no question must give the string "no", not an error.
        answer(KeyEvent.VK_ESCAPE);
        assertEquals("no", no.get());

        FutureTask cancelled = ask(() -> Chess.readString());
        // Escape cancels readString, and the exception it throws on its own thread reaches the
        // test as the cause of the ExecutionException from get.
        answer(KeyEvent.VK_ESCAPE);
        try
        {
            cancelled.get();
            fail("a cancelled readString returned");
        }
        catch (ExecutionException e)
        {
            assertEquals("Cancel was pressed.", e.getCause().getMessage());
        }
    }

    @Test
    public void waitForNextFrameKeepsTheRateAndRandomStaysBelowMod()
    {
        long start = Chess.currentTimeMillis();
        Chess.waitForNextFrame(20);
        Chess.waitForNextFrame(20);
        // Two calls in a row with 20 must span at least 50 ms on Chess's own clock.
        assertTrue(Chess.currentTimeMillis() - start >= 50);

        boolean[] seen = new boolean[3];
        // Any result outside 0 to 2 would throw ArrayIndexOutOfBoundsException, so 300 draws check
        // both the range and that each value turns up.
        for (int i = 0; i < 300; i++)
            seen[Chess.getRandom(3)] = true;
        assertTrue(seen[0] && seen[1] && seen[2]);
    }
}
