/*
 * Full-screen canvas that drives the menu and the game from one ticker thread. run requests a
 * repaint about every 60 ms. Each paint first folds the key events gathered since the previous
 * frame into the static bitmasks keyState and heldKeys. It then updates and draws the menu or the
 * game, depending on screen. keyPressed and keyReleased only record bits from keyToBit, so key
 * state changes once per frame.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class GameView extends FullCanvas implements Runnable {
    private Thread ticker;
      
/// For Menu Screen.
    protected static BowlingMenuScreen menu;
  
  private static MainMidlet midlet;
  
  protected static GameScreen game;

  /**
   * Holds bits for keys pressed since the previous frame only; heldKeys keeps each bit until its
   * release is seen.
   */
  static int keyState = 0;
  static int heldKeys = 0;
  private int pressedKeys = 0;
  private int releasedKeys = 0;
  /**
   * 0 runs the menu and 1 the game; any other value draws nothing.
   */
  static int screen = 0;
  static boolean gameStarted;

  static byte soundRow;

  public GameView(MainMidlet mid) {
      
    midlet = mid;
    menu = new BowlingMenuScreen(this);
    ticker = new Thread(this);
    ticker.start();

  }
  
  public final void showNotify() {
  }

  public final void hideNotify() 
  {
      // A running game in menu state 3 is moved to state 4 when the canvas is hidden.
      if(gameStarted && game.g_iGameMenuScreenState == 3)
        game.g_iGameMenuScreenState = 4;
  }

  public final void paint(Graphics g) {
    // Pressed bits are added before released bits are removed, so a key pressed and released
    // within one frame shows in keyState but not in heldKeys.
    keyState = this.pressedKeys;
    heldKeys |= this.pressedKeys;
    heldKeys &= ~this.releasedKeys;
    this.pressedKeys = 0;
    this.releasedKeys = 0;
    
    switch (screen) {
      case 0:
        menu.update();
        break;
      case 1:
        game.update();
        break;
    }

    switch (screen) {
      case 0:
        menu.paint(g);
        break;
      case 1:
        game.paint(g);
        break;
    }
  }

  public final void run() {
    while (Thread.currentThread() == ticker) {
      try {
        long current = System.currentTimeMillis();
        repaint();
        long frameend = System.currentTimeMillis();
        // Sleeps for the rest of the 60 ms frame; a repaint request that takes 15 ms leaves 45 ms
        // of sleep.
        Thread.sleep(60 - (frameend - current));
      }
      catch (Exception re) {
        System.out.println("Exception in thread run");
      }
    }
  }

  public static void exitGame() {
        BowlingMenuScreen.playerData.close();
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
  }

  protected final void keyPressed(int keycode) {
    int bit = keyToBit(keycode);
    this.pressedKeys |= bit;
  }

  protected final void keyReleased(int keycode) {
    int bit = keyToBit(keycode);
    this.releasedKeys |= bit;
  }

  /**
   * Digit keys 0 to 9 map to bits 0 to 9, codes -1 to -8 to bits 10 to 17, '*' to bit 18 and '#'
   * to bit 19; any other code gives 0 and is ignored.
   */
  private static int keyToBit(int keyCode) {
    switch (keyCode) {
      case 49: // '1'
        return 2;
      case 52: // '4'
        return 16;
      case 55: // '7'
        return 128;
      case 42: // '*'
        return 262144;
      case 50: // '2'
        return 4;
      case 53: // '5'
        return 32;
      case 56: // '8'
        return 256;
      case 48: // '0'
        return 1;
      case 35: // '#'
        return 524288;
      case 51: // '3'
        return 8;
      case 54: // '6'
        return 64;
      case 57: // '9'
        return 512;
      case -1:
        return 1024;
      case -2:
        return 2048;
      case -3:
        return 4096;
      case -4:
        return 8192;
      case -5:
        return 16384;
      case -6:
        return 32768;
      case -7:
        return 65536;
      case -8:
        return 131072;
      default:
        return 0;
    }
  }
}
