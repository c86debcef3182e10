/*
 * MIDlet that creates and shows one GameView on its first start. The started flag keeps later
 * startApp calls, such as after a pause, from building a second canvas. destroyApp closes the
 * player data if it is open.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
    private GameView gameCanvas;
    private boolean started;
    
    public final void resetStarted() {
        this.started = false;
    }
    
    public void startApp() {
        if (!this.started) {
            this.gameCanvas = new GameView(this);
            Display.getDisplay(this).setCurrent(this.gameCanvas);
            this.started = true;
        }
    }

    public void pauseApp() {
        // Nothing is required as of now
    }

    public void destroyApp(boolean unconditional) {
        if(BowlingMenuScreen.playerData != null)
        BowlingMenuScreen.playerData.close();
    }

}
