/*
 * Drives the splash, intro and main menu screens of a bowling game as a page state machine.
 * setPage stores the new page in the static pageId and loads whatever that page needs. Each call
 * to update reads GameView key bits and may switch page, and paint draws the current page. Page,
 * selection, text lines, renderers, sound manager and profile live in static fields, so the static
 * helpers that draw round, winner and final messages share them. The intro page must run before
 * any later page draws, because it creates the sound manager, renderer array and profile, and the
 * menu page fills the three renderers that every text page uses.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Per-instance fields hold art tables and animation counters for the menu, while page, input and
 * text state are static so the static drawing helpers can reach them without an instance.
 */
public final class BowlingMenuScreen {

	/**
	 * Page identifiers stored in pageId. PAGE_NEW_GAME is never stored: its case goes through
	 * setPage(PAGE_MENU), which leaves pageId on the menu.
	 */
	private static final int PAGE_DEMO = 0;
	private static final int PAGE_INTRO = 1;
	private static final int PAGE_MENU = 2;
	private static final int PAGE_INSTRUCTIONS = 3;
	private static final int PAGE_CONTROLS = 4;
	private static final int PAGE_SOUND = 5;
	private static final int PAGE_TOP_SCORE = 6;
	private static final int PAGE_HALL_OF_FAME = 7;
	private static final int PAGE_ABOUT = 8;
	private static final int PAGE_EXIT = 9;
	private static final int PAGE_NEW_GAME = 10;
	private static final int PAGE_NAME_ENTRY = 11;
	private static final int PAGE_UPLOAD_SCORE = 12;

	/**
	 * These three flags gate the Hall of Fame page. Requested shows the waiting text, started
	 * keeps a second connection from being opened, and parsed switches to the score table. The
	 * back key clears all three.
	 */
	protected static boolean scoresRequested;
	protected static boolean connectionStarted;
	protected static boolean scoresParsed;
	private static int pageId;
	/**
	 * Highest level reached, copied from the profile when the intro loads and written back before
	 * exit. A stored 0 is raised to 1.
	 */
	protected static int unlockedLevel;
	/**
	 * Score and table slot found by checkHighScore, later passed to addScore when the name is
	 * confirmed.
	 */
	protected static int playerScore;
	private static int playerPosition;
	/**
	 * Index into menuItems, kept within 0..length-1 by update. The confirm switch in update maps
	 * indexes 0 to 7 to pages.
	 */
	private static int menuSelection;
	/**
	 * Tick counter: on the demo page it runs until it passes 50, and on the intro it wraps from 11
	 * back to 0 to drive the blinking prompt.
	 */
	private static int pageTimer;
	/**
	 * Paints spent on the Hall of Fame waiting text before the connection is opened. Only the back
	 * key resets it to 0.
	 */
	private static int scoreWaitTicks;
	/**
	 * Multi-tap window for name entry. Every letter key resets it to 20, and paint counts it down
	 * while the name is shorter than 8. Once it is 0, the same key appends a new character instead
	 * of cycling the last one.
	 */
	private static int nameCursorTimer = 20;
	/**
	 * The digit key last used in name entry and the position reached in that key's character list.
	 * Together they choose the character that replaces the last one on a repeat press.
	 */
	private static int lastKeyGroup;
	private static int charIndex = 0;
	/**
	 * Running y position in drawTextLines, advanced 17 per line.
	 */
	private static int listY;
	/**
	 * Scroll state for drawScrollList: scrollOffset is added to every line's y, so a negative
	 * offset moves the text up, and scrollMax bounds how far it may go.
	 */
	private static int scrollAreaHeight;
	private static int scrollOffset;
	private static int scrollMax;
	
	/**
	 * System fonts. wrapText and the name cursor use smallFont for width measurement, and some
	 * pages set these fonts on the Graphics before drawing.
	 */
	private static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); 
	private static Font boldFont = Font.getFont(0,Font.STYLE_BOLD , Font.SIZE_SMALL);
	
	/**
	 * Multi-tap character lists, one per digit key. The first press appends element 0, and repeat
	 * presses walk the list, wrapping to 0 after the last entry.
	 */
	private static char[] key0Chars = {'0'};
	
	private static char[] key1Chars = {'1','.','-'};

	private static char[] key2Chars = { 'a', 'b', 'c', '2' };

	private static char[] key3Chars = { 'd', 'e', 'f', '3' };

	private static char[] key4Chars = { 'g', 'h', 'i', '4' };

	
	private static char[] key5Chars = { 'j', 'k', 'l', '5' };

	
	private static char[] key6Chars = { 'm', 'n', 'o', '6' };

	
	private static char[] key7Chars = { 'p', 'q', 'r', 's', '7' };

	
	private static char[] key8Chars = { 't', 'u', 'v', '8' };

	
	private static char[] key9Chars = { 'w', 'x', 'y', 'z', '9' };

	
	
	
	
	/**
	 * Labels in the order expected by the selection switch in update. Entry 0 is relabelled by
	 * paint once a game has started.
	 */
	private static String[] menuItems = { "START", "INSTRUCTIONS",
			"CONTROLS", "SOUND SETTINGS", "TOP SCORE", "HALL OF FAME", "ABOUT",
			"EXIT"};

	
	/**
	 * Online top-ten names and scores. parseTopScores resets them to these placeholders and
	 * refills them, and drawHallOfFame draws them in index order.
	 */
	public static String topNames[] = {"empty", "empty", "empty", "empty", "empty",
		"empty", "empty", "empty", "empty", "empty"};

	
	public static String topScores[] = {"--", "--", "--", "--", "--",
		"--", "--", "--", "--", "--"};

	

	/**
	 * Glyph tables for the small strip font, index-aligned, so entry i of the codes, widths,
	 * heights and offsets describes one glyph. Every glyph here is 6 wide, so the x offset is 6
	 * times the index; for example, index 3 starts at 18.
	 */
	private byte[] fontCodes = { (byte) 0x41, (byte) 0x42, (byte) 0x43,
			(byte) 0x44, (byte) 0x45, (byte) 0x46, (byte) 0x47, (byte) 0x48,
			(byte) 0x49, (byte) 0x4A, (byte) 0x4B, (byte) 0x4C, (byte) 0x4D,
			(byte) 0x4E, (byte) 0x4F, (byte) 0x50, (byte) 0x51, (byte) 0x52,
			(byte) 0x53, (byte) 0x54, (byte) 0x55, (byte) 0x56, (byte) 0x57,
			(byte) 0x58, (byte) 0x59, (byte) 0x5A, (byte) 0x30, (byte) 0x31,
			(byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35, (byte) 0x36,
			(byte) 0x37, (byte) 0x38, (byte) 0x39, (byte) 0x2f, (byte) 0x2a };

	
	private byte[] fontWidths = { 6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
			6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
			6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
			6, 6, 6, 6, 6, 6, 6, 6 };

	
	private byte[] fontHeights = { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7 };

	
	private int[] fontXOffsets = { 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60,
			66, 72, 78, 84, 90, 96, 102, 108, 114, 120, 126, 132, 138, 144,
			150, 156, 162, 168, 174, 180, 186, 192, 198, 204, 210, 216, 222 };

	
	/**
	 * All-zero y-offset table, passed to renderer 1.
	 */
	private int[] fontYOffsets = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0 };


	/**
	 * Passed in the y-offset position of loadFont for renderer 0. Renderer 1 gets the all-zero
	 * table for the same strip image, so the two renderers read their glyphs 7 rows apart.
	 */
	private int[] fontRowHeights = { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7 };

	
	/**
	 * Tables for renderer 2, laid out in three rows of the image at y 0, 12 and 24. Each row
	 * restarts x at 0 and steps 12 per glyph, and widths vary per glyph.
	 */
	private byte[] bigFontCodes = { (byte) 0x41, (byte) 0x42, (byte) 0x43,
			(byte) 0x44, (byte) 0x45, (byte) 0x46, (byte) 0x47, (byte) 0x48,
			(byte) 0x49, (byte) 0x4A, (byte) 0x4B, (byte) 0x4C, (byte) 0x4D,
			(byte) 0x4E, (byte) 0x4F, (byte) 0x50, (byte) 0x51, (byte) 0x52,
			(byte) 0x53, (byte) 0x54, (byte) 0x55, (byte) 0x56, (byte) 0x57,
			(byte) 0x58, (byte) 0x59, (byte) 0x5A, (byte) 0x61, (byte) 0x62,
			(byte) 0x63, (byte) 0x64, (byte) 0x65, (byte) 0x66, (byte) 0x67,
			(byte) 0x68, (byte) 0x69, (byte) 0x6A, (byte) 0x6B, (byte) 0x6C,
			(byte) 0x6D, (byte) 0x6E, (byte) 0x6F, (byte) 0x70, (byte) 0x71,
			(byte) 0x72, (byte) 0x73, (byte) 0x74, (byte) 0x75, (byte) 0x76,
			(byte) 0x77, (byte) 0x78, (byte) 0x79, (byte) 0x7A, (byte) 0x30,
			(byte) 0x31, (byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35,
			(byte) 0x36, (byte) 0x37, (byte) 0x38, (byte) 0x39, (byte) 0x2d,
			(byte) 0x28, (byte) 0x29, (byte) 0x2f, (byte) 0x3f, (byte) 0x3a,
			(byte) 0x27, (byte) 0x2c, (byte) 0x40, (byte) 0x23, (byte) 0x21,
			(byte) 0x26, (byte) 0x2b, (byte) 0x2e };

	
	private byte[] bigFontWidths = { 9, 9, 9, 9, 9, 9, 9, 9, 5, 6, 11, 8, 12, 10, 10, 7, 10, 10, 8, 10,
			10, 10, 12, 10, 10, 10, 7, 7, 6, 7, 6, 6, 7, 7, 5, 6, 7, 5, 12, 7, 6, 7, 7, 6, 5, 5, 7, 7,
			10, 7, 7, 7, 6, 6, 7, 7, 7, 7, 7, 7, 7, 7, 12, 9, 12, 6, 12, 12, 3, 12, 13, 12, 6, 12, 12, 3 };

	
	private byte[] bigFontHeights = { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
			10, 10, 10, 10, 10, 10, 13, 10, 10, 10,
			10, 10, 10, 10, 10, 10, 12, 12, 12, 12,
			12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
			12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
			12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
			12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
			14, 12, 12, 12, 12, 12 };

	
	private int[] bigFontXOffsets = { 0, 12, 24, 36, 48, 60, 72, 84, 96, 108,
			120, 132, 144, 156, 168, 180, 192, 204, 216, 228, 240, 252, 264, 276,
			288, 300, 0, 12, 24, 36, 48, 60, 72, 84, 96, 108, 120, 132, 144, 156,
			168, 180, 192, 204, 216, 228, 240, 252, 264, 276, 288, 300, 0, 12,
			24, 36, 48, 60, 72, 84, 96, 108, 120, 132, 144, 156, 168, 180, 192,
			204, 216, 228, 238, 252, 264, 276 };


	
	private int[] bigFontYOffsets = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 12, 12, 12, 12,
			12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
			12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
			12, 12, 24, 24, 24, 24, 24, 24, 24, 24,
			24, 24, 24, 24, 24, 24, 24, 24, 24, 24,
			24, 24, 24, 24, 24, 24 };

	
	/**
	 * One-element path and type arrays handed to SoundManager. paint passes element 0 of each to
	 * playMusic.
	 */
	private static  String introMidiPath[] ={"/intro.mid"};
	
	private static  String introMidiType[] ={"audio/midi"};

	

	/**
	 * Name stored with a new high score. checkHighScore clears it to empty, and name entry only
	 * overwrites it when something was typed.
	 */
	protected static String submittedName;

	/**
	 * Lines drawn by drawScrollList. The About page points it at the same Vector as textLines.
	 */
	private static Vector scrollLines = new Vector();

	/**
	 * Wrapped lines of the current page. Each text page replaces it with the new Vector returned
	 * by wrapText.
	 */
	private static Vector textLines = new Vector();

	/**
	 * Name being typed. The entry logic never lets it grow past 8 characters.
	 */
	private static StringBuffer playerName = new StringBuffer();
	/**
	 * View handed to a new GameScreen when PAGE_NEW_GAME starts the first game.
	 */
	private static GameView gameCanvas;
	/**
	 * Page art. The intro images are dropped when the menu art loads, and the menu art loads once,
	 * since PAGE_MENU only loads when menuBackground is null.
	 */
	private static  Image introImage;
	private static  Image pressStartImage; 
	private static Image scrollUpImage; 
	private static  Image scrollDownImage; 
	private static  Image menuBackground; 
	private static  Image panelImage;
	private static  Image arrowImage ; 
	private static  Image panelAnimImage;
	private static  Image screenBackground; 
	
	/**
	 * Clip sizes for the selection highlight. paint cuts successive frames out of panelAnimImage
	 * by shifting the image left by the widths of the earlier frames.
	 */
	private int[] highlightXOffsets= { 0, 13, 29,0};
	
	private int[] highlightWidths = { 13,17,21,8};

	
	private int[] highlightHeights = {13,16,21,8};
	
	/**
	 * Advances by 3 each time the selected row is painted. paint uses its range to choose the
	 * highlight stage.
	 */
	private int highlightFrame = 0;
	
	/**
	 * Slide position of the selected label. paint moves it left 3 per frame and jumps it back to
	 * 180 once it is 100 or less.
	 */
	private int menuTextX = 180;
	
	private int menuTextOffsetY = 33;
	
	private int menuTextXRight = 98;
	
	/**
	 * Vertical offset of the second copy of the selected label. At -500 the copy is far above the
	 * screen.
	 */
	private int menuTextShift = -500;
	
	/**
	 * Arrow x for the last highlight stage. It is drawn at 32, 35, 38 and 41, and reaching 44
	 * wraps it back to 32.
	 */
	private int arrowX = 32;
	
	// DemoImage Logos
	private Image[] logoImages;
	/**
	 * Block frames share logoIndex with the logo frames in paint. All splash images are set to
	 * null when the intro page loads.
	 */
	private Image[] blockImages;
	private Image publisherLogo;
	/**
	 * Climbs toward pageTimer one step per paint. While it is even, the logo and block indices
	 * advance.
	 */
	private byte logoFrame;
	/**
	 * logoIndex cycles 0..2 and picks the frame and position. blockIndex cycles 0..5, and the
	 * block is drawn only while it is below 3, which is half of its cycle.
	 */
	private byte logoIndex = 0,blockIndex=0;
	private int publisherLogoX = 16,publisherLogoY = 219;
	/**
	 * Top-left drawing positions per frame, indexed by logoIndex.
	 */
	private int[][] logoPositions = { { 79, 94 }, { 80, 105 }, { 79, 98 } };
	private int[][] blockPositions = { { 0, 118 }, { 39, 0 }, { 95, 0 } };

	/**
	 * Saved profile holding the sound flag, the unlocked level and the local score table. The
	 * intro page creates and loads it.
	 */
	protected static PlayerProfile playerData;
	/**
	 * Slots 0 and 1 use the small strip font and slot 2 uses the larger font. The intro page
	 * creates the array and the menu page fills it.
	 */
	protected static FontRenderer[] textRenderers;
	protected static SoundManager soundPlayer;
	/**
	 * Path of the last track loaded by playMusic, so calls made on every paint do not reload the
	 * same track.
	 */
	private static String currentMusic = "";

	/**
	 * Loads the splash logo images and shows the splash page.
	 */
	public BowlingMenuScreen(GameView gameCanvas) {
		// Frame files are numbered from 1, so index 0 reads logo1 and block1. A load failure is
		// swallowed and leaves the remaining slots unset.
		try {
			logoImages = new Image[3];
			blockImages = new Image[3];
			byte index;
			for (index = 0; index < 3; index++) {
				logoImages[index] = Image.createImage("/synqualogo/logo"
						+ (index + 1) + ".png");
				blockImages[index] = Image.createImage("/synqualogo/block"
						+ (index + 1) + ".png");
			}
			publisherLogo = Image.createImage("/synqualogo/synqua.png");
		} catch (Exception ignored) {
		}
		// Stored statically so PAGE_NEW_GAME can build a GameScreen later.
		BowlingMenuScreen.gameCanvas = gameCanvas;
		// The splash stays up until update has counted pageTimer past 50.
		setPage(PAGE_DEMO);
	}

	
	/**
	 * Stores the page and prepares its data. paint only reads what was set here, so a page must be
	 * entered through this method before it draws.
	 */
	private void setPage(int pageId) {
		switch (pageId) {
		case PAGE_DEMO:
			BowlingMenuScreen.pageId = PAGE_DEMO;
			break;
		case PAGE_INTRO:
			BowlingMenuScreen.pageId = PAGE_INTRO;
			// Restart the blink timer. The splash images are released because the intro replaces
			// them.
			pageTimer = 0;
			logoImages = null;
			blockImages = null;
			publisherLogo = null;
			try {
				introImage = Image.createImage("/intro.png");
				pressStartImage = Image.createImage("/pressjoystick_60.png");
			} catch (Exception ignored) {
				System.out
						.println("Exception during creating imgs for INTRO_PAGE"
								+ ignored);
			}
			// The sound manager, renderer array and profile are created here, so every later page
			// depends on the intro having run.
			soundPlayer = new SoundManager(introMidiPath,introMidiType);
			textRenderers = new FontRenderer[3];
			playerData = new PlayerProfile("Bowler");
			playerData.load();
			soundPlayer.soundOn = playerData.soundOn;
			// After this branch the profile and the static copy hold the same level, never 0.
			if (playerData.unlockedLevel == 0) {
				playerData.unlockedLevel = (unlockedLevel = 1);
			} else {
				unlockedLevel = playerData.unlockedLevel;
			}
			break;
		case PAGE_MENU:

			BowlingMenuScreen.pageId = PAGE_MENU;
			// The null check makes this block run only once. Later returns to the menu reuse the
			// loaded art and fonts.
			if (menuBackground == null) {
				try {
					if (introImage != null) {
						introImage = null;
					}
					if (pressStartImage != null) {
						pressStartImage = null;
					}
					menuBackground = Image.createImage("/menusidedisplay.png");
					panelImage = Image.createImage("/pannel2.png");
					arrowImage = Image.createImage("/arrow.png");
					scrollUpImage = Image.createImage("/au.png");
					scrollDownImage = Image.createImage("/ad.png");
					panelAnimImage = Image.createImage("/pannel_ani.png");
					screenBackground = Image
							.createImage("/interfacescreen.png");
					short[][] fontData = readShortGrid("/font_strip.cpl");
					int glyphCount = fontData.length;
					byte[] codes = new byte[] { (byte) 0x41, (byte) 0x42,
							(byte) 0x43, (byte) 0x44, (byte) 0x45, (byte) 0x46,
							(byte) 0x47, (byte) 0x48, (byte) 0x49, (byte) 0x4A,
							(byte) 0x4B, (byte) 0x4C, (byte) 0x4D, (byte) 0x4E,
							(byte) 0x4F, (byte) 0x50, (byte) 0x51, (byte) 0x52,
							(byte) 0x53, (byte) 0x54, (byte) 0x55, (byte) 0x56,
							(byte) 0x57, (byte) 0x58, (byte) 0x59, (byte) 0x5A,
							(byte) 0x61, (byte) 0x62, (byte) 0x63, (byte) 0x64,
							(byte) 0x65, (byte) 0x66, (byte) 0x67, (byte) 0x68,
							(byte) 0x69, (byte) 0x6A, (byte) 0x6B, (byte) 0x6C,
							(byte) 0x6D, (byte) 0x6E, (byte) 0x6F, (byte) 0x70,
							(byte) 0x71, (byte) 0x72, (byte) 0x73, (byte) 0x74,
							(byte) 0x75, (byte) 0x76, (byte) 0x77, (byte) 0x78,
							(byte) 0x79, (byte) 0x7A, (byte) 0x30, (byte) 0x31,
							(byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35,
							(byte) 0x36, (byte) 0x37, (byte) 0x38, (byte) 0x39,
							(byte) 0x2c, (byte) 0x2e, (byte) 0x3f, (byte) 0x21,
							(byte) 0x40, (byte) 0x27, (byte) 0x2d, (byte) 0x5f,
							(byte) 0x28, (byte) 0x29, (byte) 0x3a, (byte) 0x3b,
							(byte) 0x2f, (byte) 0x25, (byte) 0x2a, (byte) 0x23,
							(byte) 0x2b, (byte) 0x3c, (byte) 0x3d, (byte) 0x3e,
							(byte) 0x22, (byte) 0x24, (byte) 0x26 };
					byte[] widths = new byte[glyphCount];
					byte[] heights = new byte[glyphCount];
					int[] xOffsets = new int[glyphCount];
					int[] yOffsets = new int[glyphCount];
					// Each grid row holds x, y, width and height for one glyph, copied into four
					// separate arrays.
					for (int m = 0; m < glyphCount; m++) {
						xOffsets[m] = fontData[m][0];
						yOffsets[m] = fontData[m][1];
						widths[m] = (byte) fontData[m][2];
						heights[m] = (byte) fontData[m][3];
					}
					// loadFont does nothing for a slot that is already filled, so each renderer is
					// created once. Slots 0 and 1 share the strip image and differ only in the
					// y-offset table.
					loadFont(1, "/fontstrip_6x7.png", (byte) 5,
							fontCodes, fontWidths, fontHeights, fontXOffsets,
							fontYOffsets);
					loadFont(0, "/fontstrip_6x7.png", (byte) 5, fontCodes,
							fontWidths, fontHeights, fontXOffsets,fontRowHeights);
					loadFont(2, "/font_12x12.png", (byte) 12,
							bigFontCodes, bigFontWidths, bigFontHeights,
							bigFontXOffsets, bigFontYOffsets);
				} catch (Exception ignored) {
					System.out
							.println("Exception during creating imgs for MENU_PAGE "
									+ ignored);
				}
			}
			break;
		case PAGE_INSTRUCTIONS:
			BowlingMenuScreen.pageId = PAGE_INSTRUCTIONS;
			// Clearing before replacing also empties scrollLines when it still points at the same
			// Vector from the About page.
			textLines.removeAllElements();
			textLines = wrapText(
					"Select direction and spin to bowl. Beat all your opponents in this tournament to win the game.",
					150);
			break;
		case PAGE_CONTROLS:
			BowlingMenuScreen.pageId = PAGE_CONTROLS;
			textLines.removeAllElements();
			// Each '^' in the text forces a line break in wrapText.
			textLines = wrapText(
					"Press 5/Joystick to select direction. ^Press 4/Left or 6/Right to select spin.",
					275);
			break;
		case PAGE_SOUND:
			BowlingMenuScreen.pageId = PAGE_SOUND;
			break;
		case PAGE_TOP_SCORE:
			BowlingMenuScreen.pageId = PAGE_TOP_SCORE;
			break;
		case PAGE_HALL_OF_FAME:
			BowlingMenuScreen.pageId = PAGE_HALL_OF_FAME;
			textLines.removeAllElements();
			textLines = wrapText("List of top 10 players and their score. Downloading data may ^take some time. This functionality is available only with compatible handsets and operator networks.",
					160);
			// Entering the page always starts at the description text, before any request is made.
			scoresRequested = false;
			scoresParsed = false;
			break;
		case PAGE_ABOUT:
			BowlingMenuScreen.pageId = PAGE_ABOUT;
			textLines.removeAllElements();
			textLines = wrapText(
					"^Bowling Superstars ^^Developed By Brightwater Studio ^^Licensed To Lakeside Interactive",
					150);
			// scrollMax is the text height plus 100, minus the 120-pixel window. For example, 8
			// lines give 8*15+100-120 = 100.
			scrollAreaHeight = 120;
			scrollLines = textLines;
			scrollMax = textLines.size() * 15 + 100 - scrollAreaHeight;
			scrollOffset = 0;
			break;
		case PAGE_EXIT:
			BowlingMenuScreen.pageId = PAGE_EXIT;
			textLines.removeAllElements();
			textLines = wrapText("Do you really want ^to exit ?", 100);
			break;
		case PAGE_NEW_GAME:
			// Going through the menu case loads the menu art and fonts and leaves pageId on the
			// menu before GameView.screen is set to 1. A new GameScreen is made only before the
			// first game, and on later entries a level past 5 is reset to 1.
			setPage(PAGE_MENU);
			soundPlayer.resetSound();
			if (!GameView.gameStarted) {
				try {
					GameView.game = new GameScreen(gameCanvas );
					GameView.game.LEVEL = unlockedLevel;
				} catch (Exception ignored) {
					System.out
							.println("error in creation game object menu class"
									+ ignored);
				}
			} else if (GameView.game.LEVEL > 5) {
				GameView.game.LEVEL = 1;
			}
			GameView.screen = 1;
			break;
		case PAGE_NAME_ENTRY:
			BowlingMenuScreen.pageId = PAGE_NAME_ENTRY;
			// Restart the multi-tap window.
			nameCursorTimer = 20;
			break;
		case PAGE_UPLOAD_SCORE:
			BowlingMenuScreen.pageId = PAGE_UPLOAD_SCORE;
			textLines.removeAllElements();
			textLines = wrapText("Wanna compete with other gamers? ^^Submit your score now ... ^^(Note: This function is available  only with compatible handsets & operator networks.)",
					160);
			break;
		}
	}

	
	/**
	 * Renders the current page of the splash screens and menu.
	 */
	public final void paint(Graphics graphics) {
		switch (pageId) {
		case PAGE_DEMO:
			graphics.setColor(0xeaeaeaff);
			graphics.fillRect(0, 0, 240, 320);
			// With one paint per timer step, logoFrame alternates parity, so the animation
			// advances every other paint.
			if (logoFrame < pageTimer) {
				logoFrame++;
			}
			if (logoFrame % 2 == 0) {
				if (logoIndex < 2) {
					logoIndex++;
				} else {
					logoIndex = 0;
				}
				if (blockIndex < 5) {
					blockIndex++;
				} else {
					blockIndex = 0;
				}
			}
			// The block uses the logo's frame index for its image and position.
			if (blockIndex < 3) {
				graphics.drawImage(blockImages[logoIndex],
						blockPositions[logoIndex][0],
						blockPositions[logoIndex][1], 20);
			}
			graphics.drawImage(logoImages[logoIndex],
					logoPositions[logoIndex][0], logoPositions[logoIndex][1],
					20);
			graphics.drawImage(publisherLogo, publisherLogoX, publisherLogoY, 20);
			break;
		case PAGE_INTRO:
			// Each page calls playMusic and then stopSound on every paint. playMusic only loads
			// when the path differs from the last one.
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(introImage, 0, 0, 20);
			// The prompt is hidden when pageTimer is a multiple of 5 (0, 5 and 10 in its 0..10
			// cycle), which makes it blink. Anchor 17 centres it horizontally on x 120.
			if (pageTimer % 5 != 0) {
				graphics.drawImage(pressStartImage, 120, 302, 17);
			}
			break;
		case PAGE_MENU:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			if (GameView.gameStarted) {
				// This relabels the first entry of menuItems for the rest of the session.
				if (GameScreen.g_bNewGameButtonPressedFlag) {
					menuItems[0] = "PLAY AGAIN";
				} else {
					menuItems[0] = "RESUME";
				}
			}
			// Rows are 25 pixels apart. The selected row gets the panel, the sliding label, a
			// second moving copy and the highlight animation, and every other row gets a plain
			// label centred on x 120.
			for (int i = 0; i < menuItems.length; i++) {
				if (i == menuSelection) {
					graphics.drawImage(panelImage, 40, 105 + i * 25, 20);
					// Trace from 180: x moves to 177, 174 and so on down to 102, then 99, and on
					// the next frame it jumps back to 180 and the copy's offset is set to 35.
					// While x is between 168 and 180 the offset grows by one per frame, reaching
					// 39 at x 168; below that range it is parked at -500.
					if (this.menuTextX > 100) {
						this.menuTextX -= 3;
						if (this.menuTextX >= 168 && this.menuTextX <= 180) {
							this.menuTextShift++;
						} else {
							this.menuTextShift = -500;
						}
					} else if (this.menuTextX <= 100) {
						this.menuTextX = 180;
						this.menuTextShift=35;
					}
					textRenderers[1]
							.setBaseY(105 + i * 25);
					textRenderers[1].drawText(graphics,
							menuItems[i], this.menuTextX, 80
									+ this.menuTextOffsetY + i * 25, 20, false);
					textRenderers[0].drawText(graphics, menuItems[i],
							this.menuTextXRight, 80+ this.menuTextShift+ i * 25, 20, true);
					// Stages by highlightFrame: below 9, two clipped slices of the strip; 9 to 14
					// and 15 to 20, later frames cut out by the clip; 21 to 32, the sliding arrow.
					// At 33 nothing is drawn, and 36 resets the frame to 0 before the increment.
					if (this.highlightFrame < 9) {
						graphics.setClip(20, 112 + i * 25, this.highlightWidths[3] + 27,
								30 - this.highlightHeights[0]);
						graphics.drawImage(panelAnimImage, 47, 99 + i * 25, 20);
						graphics.setClip(20, 110 + i * 25, this.highlightWidths[0]
								+ 25, this.highlightHeights[0]);
						graphics.drawImage(panelAnimImage, this.highlightXOffsets[0] + 45,
								110 + i * 25, 20);
					} else if (this.highlightFrame >= 9
							&& this.highlightFrame < 15) {
						// The strip is shifted left by the first frame's width, so the 17-wide
						// clip at x 43 shows the second frame.
						graphics.setClip(43, 108 + i * 25, this.highlightWidths[1],
								this.highlightHeights[1]);
						graphics.drawImage(panelAnimImage, 43
								- this.highlightWidths[0], 108 + i * 25, 20);
					} else if (this.highlightFrame >= 15
							&& this.highlightFrame < 21) {
						// The shift by the first two widths brings the third frame under the
						// 21-wide clip at x 42.
						graphics.setClip(42, 106 + i * 25, this.highlightWidths[2],
								this.highlightHeights[2]);
						graphics.drawImage(panelAnimImage, 42
								- this.highlightWidths[0]
								- this.highlightWidths[1], 106 + i * 25, 20);
					} else if (this.highlightFrame >= 21
							&& this.highlightFrame < 33) {
						graphics.drawImage(arrowImage, this.arrowX, 114 + i * 25, 20);
						this.arrowX += 3;
						if (this.arrowX == 44) {
							this.arrowX = 32;
						}
					} else if (this.highlightFrame > 33) {
						this.highlightFrame = 0;
					}
					this.highlightFrame += 3;
				} else {
					// Unselected rows start at y 110.
					textRenderers[1].drawText(graphics, menuItems[i], 120, 110 + i * 25, 17, true);
				}
			}
			break;
		case PAGE_INSTRUCTIONS:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			textRenderers[2].drawText(graphics,
					"INSTRUCTIONS", 65, 120, 20, true);
			for (int m = 0; m < textLines.size(); m++) {
				textRenderers[2].drawText(graphics,
						(String) textLines.elementAt(m), 120, 150 + m * 15,
						17, true);
			}
			drawRightSoftKey(graphics, "Back");
			break;
		case PAGE_CONTROLS:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			textRenderers[2].drawText(graphics,
					"CONTROLS", 75, 120, 20, true);
			for (int m = 0; m < textLines.size(); m++) {
				textRenderers[2].drawText(graphics,
						(String) textLines.elementAt(m), 120, 150 + m * 15,
						17, true);
			}
			drawRightSoftKey(graphics, "Back");
			break;
		case PAGE_SOUND:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			textRenderers[2].drawText(graphics,
					"SOUND SETTINGS", 65, 110, 20, true);
			// Ten bars, with bar m at x 50+12m rising 5m pixels from y 220. Bar m is filled when
			// volume/10 is at least m; for example, volume 40 fills bars 1 to 4.
			for (int m = 1; m <= 10; m++) {
				if (m <= soundPlayer.volume / 10) {
					graphics.setColor(255, 0, 0);
					graphics.fillRect(50 + m * 12, 220 - m * 5, 10, m * 5);
				}
				graphics.setColor(0, 0, 0);
				graphics.drawRect(50 + m * 12, 220 - m * 5, 10, m * 5);
			}
			graphics.setFont(boldFont);
			graphics.setColor(0, 0, 0);
			textRenderers[2].drawText(graphics,
					"Volume (" + soundPlayer.volume + " )", 120, 270, 17,true);
			graphics.setColor(255, 255, 255);
			// soundRow 0 frames the volume bars and soundRow 1 frames the mute line; the keys below
			// move between the two.
			if (GameView.soundRow == 0) {
				graphics.drawRect(40, 140, 156, 90);
			} else if (GameView.soundRow == 1) {
				graphics.drawRect(40, 230, 156, 30);

			}
			graphics.setColor(255, 255, 255);
			
			// On this page, raising the volume sets soundOn to true and this label reads "Mute OFF"
			// for true.
			if (soundPlayer.soundOn) {
				textRenderers[2].drawText(graphics,"Mute OFF", 120, 240, 17,true);
			} else {
				textRenderers[2].drawText(graphics,"Mute ON", 120, 240, 17,true);
			}
			drawRightSoftKey(graphics, "Back");
			break;
		case PAGE_TOP_SCORE:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			textRenderers[2].drawText(graphics,
					"TOP  SCORE", 120, 110, 17, true);
			drawLeftSoftKey(graphics, "Ok");
			drawRightSoftKey(graphics, "Back");
			drawLocalTopScores(graphics);

			break;
		case PAGE_HALL_OF_FAME:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			textRenderers[2].drawText(graphics,
					"HALL OF FAME", 120, 105, 17, true);
			// Three states: neither flag shows the description and Ok; requested but not parsed
			// shows the waiting text and opens the connection once scoreWaitTicks has reached 5;
			// requested and parsed shows the table.
			if ((scoresRequested) || (scoresParsed)) {
				if ((scoresRequested) && (!scoresParsed)) {
					
					textRenderers[2].drawText(graphics,
								"getting score ...", 120, 160, 3, true);
					if (scoreWaitTicks < 5) {
						scoreWaitTicks++;
					} else if (!connectionStarted) {
						connectionStarted = true;
						try {
							new ScoreConnection();
						} catch (Exception e) {
							System.out.println("Exception in in");
						}
							
					}
				} else if (scoresRequested && scoresParsed) {
					drawHallOfFame(graphics);
				}
			} else {
				for (int m = 0; m < textLines.size(); m++) {
					textRenderers[2]
							.drawText(graphics, (String) textLines
									.elementAt(m), 60, 130 + m * 15, 20, true);
				}
				drawLeftSoftKey(graphics, "Ok");
			}
			drawRightSoftKey(graphics, "Back");

			break;
		case PAGE_ABOUT:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			drawRightSoftKey(graphics, "Back");
			drawScrollList(graphics, 120);
			break;
		case PAGE_EXIT:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			for (int m = 0; m < textLines.size(); m++) {
				textRenderers[2].drawText(graphics,
						(String) textLines.elementAt(m), 120, 140 + m * 15,
						33, true);
			}
			drawLeftSoftKey(graphics, "Yes");
			drawRightSoftKey(graphics, "No");
			break;

		case PAGE_NAME_ENTRY:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			// The window counts down only while there is room for another character.
			if ((playerName.length() < 8) && (nameCursorTimer > 0)) {
				nameCursorTimer--;
			}
			graphics.setColor(255, 255, 255);
			textRenderers[2].drawText(graphics,
					"You have a new high score ...", 40, 120, 20, true);
			textRenderers[2].drawText(graphics,
					"Enter your name", 65, 145, 20, true);
			textRenderers[2].drawText(graphics,
					playerName.toString(), 79, 185, 20, true);
			// The cursor x is 82, plus the small system font width of the typed name, plus 1.
			graphics.drawString("|", 82 + smallFont.stringWidth(playerName
					.toString()) + 1, 180, 17);
			// Restores the full-screen clip before the input box frame is drawn.
			graphics.setClip(0, 0, 240, 320);
			graphics.setColor(0x61cbf8);
			graphics.drawRect(70, 178, 105, 25);
			drawLeftSoftKey(graphics, "Ok");
			drawRightSoftKey(graphics, "Cancel");
			break;
		case PAGE_UPLOAD_SCORE:
			playMusic(introMidiPath[0], introMidiType[0]);
			soundPlayer.stopSound();
			graphics.drawImage(screenBackground, 0, 0, 20);
			drawLeftSoftKey(graphics, "Ok");
			drawRightSoftKey(graphics, "Cancel");
			for (int m = 0; m < textLines.size(); m++) {
				textRenderers[2]
						.drawText(graphics, (String) textLines.elementAt(m),
								120, 120 + m * 15, 17, true);
			}
			break;
		}
	}

	/**
	 * input and timer updates for the splash screens and menu screen
	 * 
	 */
	public final void update() {
		switch (pageId) {
		case PAGE_DEMO:
			// The pre-increment makes the switch happen on the update that brings pageTimer to 51.
			if (++pageTimer > 50) {
				setPage(PAGE_INTRO);
			}
			break;
		case PAGE_INTRO:
			// Mask 0x4020 leaves the intro. The same mask confirms on the menu and toggles on the
			// sound page.
			if ((GameView.keyState & 0x4020) != 0) {
				setPage(PAGE_MENU);
			}
			// The timer runs 0..10 and wraps, driving the blink in paint.
			pageTimer++;
			if (pageTimer > 10) {
				pageTimer = 0;
			}
			break;
		case PAGE_MENU:
			// Masks 0x404 and 0x900 move the selection by one per update and stop at the list ends
			// instead of wrapping. If both are set, the 0x404 branch wins.
			if ((GameView.keyState & 0x404) != 0) {
				menuSelection--;
				if (menuSelection < 0) {
					menuSelection = 0;
				}
			} else if ((GameView.keyState & 0x900) != 0) {
				menuSelection++;
				if (menuSelection > menuItems.length - 1) {
					menuSelection = menuItems.length - 1;
				}
			}
			if ((GameView.keyState & 0x4020) != 0) {
				// Indexes follow the order of menuItems.
				switch (menuSelection) {
				case 0:
					setPage(PAGE_NEW_GAME);
					break;
				case 1:
					setPage(PAGE_INSTRUCTIONS);
					break;
				case 2:
					setPage(PAGE_CONTROLS);
					break;
				case 3:
					setPage(PAGE_SOUND);
					break;
				case 4:
					setPage(PAGE_TOP_SCORE);
					break;
				case 5:
					setPage(PAGE_HALL_OF_FAME);
					break;
				case 6:
					setPage(PAGE_ABOUT);
					break;
				case 7:
					setPage(PAGE_EXIT);
					break;
				}
			}
			break;
		case PAGE_INSTRUCTIONS:
			// On every page except the splash, intro, menu and upload pages, mask 0x10000 returns
			// to the menu.
			if ((GameView.keyState & 0x10000) != 0) {
				setPage(PAGE_MENU);
			}
			break;
		case PAGE_CONTROLS:
			
			if ((GameView.keyState & 0x10000) != 0) {
				setPage(PAGE_MENU);
			}
			// While held, each direction mask moves scrollOffset by 6 per update (2, then 4). The
			// clamp after these steps keeps the offset between -scrollMax and 0.
			if ((GameView.heldKeys & 0x900) != 0) {

				scrollOffset -= 2;

			}
			if ((GameView.heldKeys & 0x900) != 0) {
				scrollOffset -= 4;
			}

			if ((GameView.heldKeys & 0x404) != 0) {

				scrollOffset += 2;
			}
			if ((GameView.heldKeys & 0x404) != 0) {
				scrollOffset += 4;
			}
			if (scrollOffset > 0) {
				scrollOffset = 0;
			}
			if (scrollOffset < -scrollMax) {
				scrollOffset = -scrollMax;
			}
			break;
		case PAGE_SOUND:
			// On the bar row, each press raises volume by 10 up to 100 and applies it.
			if (((GameView.keyState & 0x2000) != 0)
					&& (GameView.soundRow == 0)) {
				if (soundPlayer.volume < 100) {
					soundPlayer.volume += 10;
				}
				soundPlayer.soundOn = true;
				soundPlayer.applyVolume();
			}
			// Lowering goes down by 10 and stops at 0.
			if (((GameView.keyState & 0x1000) != 0)
					&& (GameView.soundRow == 0)) {
				if (soundPlayer.volume > 0) {
					soundPlayer.volume -= 10;
				}
				// Reaching 0 resets the sound and clears soundOn.
				if (soundPlayer.volume <= 0) {
					soundPlayer.resetSound();
					soundPlayer.soundOn = false;
				}
				soundPlayer.applyVolume();
			}
			// Masks 0x400 and 0x800 move the frame between the bar row and the mute row.
			if (((GameView.keyState & 0x400) != 0) && (GameView.soundRow == 1)) {
				GameView.soundRow = 0;
			}
			if (((GameView.keyState & 0x800) != 0) && (GameView.soundRow == 0)) {
				GameView.soundRow = 1;
			}
			// Confirm toggles soundOn only on the mute row. On either row it then reapplies the
			// volume, resetting the sound first when soundOn is false.
			if ((GameView.keyState & 0x4020) != 0) {
				if (GameView.soundRow == 1) {
					soundPlayer.soundOn = !soundPlayer.soundOn;
				}
				if (soundPlayer.soundOn) {
					soundPlayer.applyVolume();
				} else {
					soundPlayer.resetSound();
					soundPlayer.applyVolume();
				}
			}
			if ((GameView.keyState & 0x10000) != 0) {
				setPage(PAGE_MENU);
			}
			break;
		case PAGE_TOP_SCORE:
			if ((GameView.keyState & 0x10000) != 0) {
				setPage(PAGE_MENU);
			}
			// Mask 0x8000 opens the score upload page from the local table.
			if ((GameView.keyState & 0x8000) != 0) {
				setPage(PAGE_UPLOAD_SCORE);
			}
			break;
		case PAGE_HALL_OF_FAME:
			// Sets scoresRequested so paint shows the waiting text, and starts a ScoreFetcher
			// thread.
			if ((GameView.keyState & 0x8000) != 0) {
				if (!scoresRequested) {
					scoresRequested = true;
				}
				new ScoreFetcher().start();
			}
			if ((GameView.keyState & 0x10000) != 0) {
				// Closes and clears both connection streams, ignoring any failure, including a
				// stream that was never opened. The flags and wait counter are reset so the next
				// visit starts from the description.
				try {
					ScoreConnection.connectionInput.close();
					ScoreConnection.connectionInput = null;
					ScoreConnection.connectionOutput.close();
					ScoreConnection.connectionOutput = null;
				} catch (Exception ignored) {
				}
				scoreWaitTicks = 0;
				scoresParsed = false;
				connectionStarted = false;
				scoresRequested = false;
				setPage(PAGE_MENU);
			}
			break;
		case PAGE_ABOUT:
			if ((GameView.keyState & 0x10000) != 0) {
				setPage(PAGE_MENU);
			}
			break;
		case PAGE_EXIT:
			if ((GameView.keyState & 0x10000) != 0) {
				setPage(PAGE_MENU);
			}
			if ((GameView.keyState & 0x8000) != 0) {
				// Before exiting, the profile keeps the higher of the played level and the saved
				// one, along with the current sound flag, and is then saved.
				if ((GameView.gameStarted)
						&& (GameView.game.LEVEL > unlockedLevel)) {
					playerData.unlockedLevel = (unlockedLevel = GameView.game.LEVEL);
				}
				playerData.soundOn = soundPlayer.soundOn;
				playerData.save();
				GameView.exitGame();
			}

			break;

		case PAGE_NAME_ENTRY:
			// Confirm stores the typed name at the slot found by checkHighScore and shows the
			// local table. With nothing typed, submittedName keeps its value from checkHighScore,
			// which is empty.
			if ((GameView.keyState & 0x8000) != 0) {
				if (playerName.length() > 0) {
					submittedName = playerName.toString();
					playerName.setLength(0);
				}
				playerData
						.addScore(playerPosition, playerScore, submittedName);
				setPage(PAGE_TOP_SCORE);
				System.out.println(submittedName + " g_iPlayerPosition "
						+ playerPosition);
			}
			if ((GameView.keyState & 0x10000) != 0) {
				setPage(PAGE_MENU);
			}
			// Masks 0x20000 and 0x40000 each delete the last character.
			if ((GameView.keyState & 0x20000) != 0) {
				if (playerName.length() > 0) {
					playerName.setLength(playerName.length() - 1);

				}
			}
			// multi-tap entry: a new key, or any key on an empty name, appends its first letter,
			// the same key pressed again before the timer runs out cycles the last letter
			if ((GameView.keyState & 0x1) != 0) {
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 0) || ((lastKeyGroup == 0) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 0;
					charIndex = 0;
					playerName.append(key0Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key0Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key0Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x2) != 0) {
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 1) || ((lastKeyGroup == 1) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 1;
					charIndex = 0;
					playerName.append(key1Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key1Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key1Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x40000) != 0) {
				if (playerName.length() > 0) {
					playerName.setLength(playerName.length() - 1);

				}
			}

			// Example: three presses inside the window type 'a', then change it to 'b', then 'c'.
			// A fourth press gives '2' and a fifth wraps back to 'a'. After the window runs out,
			// the next press appends a new 'a'.
			if ((GameView.keyState & 0x4) != 0) {
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 2) || ((lastKeyGroup == 2) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 2;
					charIndex = 0;
					playerName.append(key2Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key2Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key2Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x8) != 0) {
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 3) || ((lastKeyGroup == 3) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 3;
					charIndex = 0;
					playerName.append(key3Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key3Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key3Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x10) != 0) {
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 4) || ((lastKeyGroup == 4) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 4;
					charIndex = 0;
					playerName.append(key4Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key4Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key4Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x20) != 0) {
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 5) || ((lastKeyGroup == 5) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 5;
					charIndex = 0;
					playerName.append(key5Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key5Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key5Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x40) != 0) {
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 6) || ((lastKeyGroup == 6) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 6;
					charIndex = 0;
					playerName.append(key6Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key6Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key6Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x80) != 0) {
				// This key's list has five entries, so the cycle wraps after the fifth press.
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 7) || ((lastKeyGroup == 7) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 7;
					charIndex = 0;
					playerName.append(key7Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key7Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key7Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x100) != 0) {
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 8) || ((lastKeyGroup == 8) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 8;
					charIndex = 0;
					playerName.append(key8Chars[charIndex]);
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					if (charIndex < key8Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					playerName.setCharAt(playerName.length() - 1,
							key8Chars[charIndex]);
				}
				nameCursorTimer = 20;
			}
			if ((GameView.keyState & 0x200) != 0) {
				System.out.println("  11111111 ");
				if ((playerName.length() < 8)
						&& ((lastKeyGroup != 9) || ((lastKeyGroup == 9) && (nameCursorTimer == 0)) || (playerName.length() == 0))) {
					lastKeyGroup = 9;
					charIndex = 0;
					System.out.println("  222222 ");
					playerName.append(key9Chars[charIndex]);
					System.out.println("  333333333 ");
				} else if ((playerName.length() < 8)
						|| (playerName.length() == 8) && (nameCursorTimer > 0)) {
					System.out.println("  444444 ");
					if (charIndex < key9Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					System.out.println("  55555555 ");
					playerName.setCharAt(playerName.length() - 1,
							key9Chars[charIndex]);
					System.out.println("  6666666 ");
				}
				nameCursorTimer = 20;
			}
			break;
		case PAGE_UPLOAD_SCORE:
			// Starts a ScoreLogger thread, and the finally block returns to the menu whether or
			// not starting it threw.
			if ((GameView.keyState & 0x8000) != 0) {
				try {
					new ScoreLogger().start();
				} catch (Exception e) {
					System.out.println("error in connection " + e);
				} finally {
					setPage(PAGE_MENU);
				}
			}
			if ((GameView.keyState & 0x10000) != 0) {
				setPage(PAGE_MENU);
			}
			break;
		}
	}

	/**
	 * Draws the first 10 lines at most, 17 pixels apart from y, each through renderer 2 centred on
	 * x 120 with a leading space.
	 */
	private static void drawTextLines(Graphics graphics, Vector linesList,
			int maxLines, int lineSpacing, int x, int y, int lettersPerLine) {
		// The page index is 0 for 0 to 10 lines and at least 1 beyond that. For example, 11 lines
		// give (11-1)/10 = 1, which shows the down arrow.
		int pageIndex = (linesList.size() - 1) / 10;
		listY = y;
		graphics.setColor(255,255,255);
		graphics.setFont(smallFont);
		if (10 < linesList.size()) {
			for (int m = 0; m < 10; m++) {
				textRenderers[2].drawText(graphics, " "+ linesList.elementAt(m).toString(), 120, listY, 17, true);

				listY += 17;
			}
		} else {
			for (int m = 0; m < linesList.size(); m++) {
				textRenderers[2].drawText(graphics, " "	+ linesList.elementAt(m).toString(), 120, listY, 17, true);

				listY += 17;
			}

		}

		if (pageIndex != 0) {
			if (pageIndex > 0) {
				graphics.drawImage(scrollDownImage, 120, 191, 17);
			}
		}
	}

	
	/**
	 * Builds lines greedily. Characters gather in word until a space; then the word, with its
	 * space, joins line if the pair measures under maxWidth - 10 in smallFont, and otherwise line
	 * is emitted and the word starts the next one. A '^' emits the line at once while the pending
	 * word waits. Trace of "A ^^B": the lines are "A ", then "", then "B".
	 */
	private static Vector wrapText(String text, int maxWidth) {
		Vector wrappedLines = new Vector(0);
		int textLength = text.length();
		int index = 0;
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		while (index < textLength) {

			// index is advanced inside the test, so the branches below read the current character
			// as charAt(index - 1).
			if (text.charAt(index++) == '^') {
				wrappedLines.addElement(line.toString());
				line.delete(0, line.length());
			} else if (text.charAt(index - 1) == ' ') {
				word.append(text.charAt(index - 1));
				// The width is measured with the trailing space included. A word that fails starts
				// the next line even if it alone is wider than the limit.
				if (smallFont.stringWidth(line.toString()
						+ word.toString()) < maxWidth - 10) {
					line.append(word);
					word.delete(0, word.length());
				} else {
					wrappedLines.addElement(line.toString());
					line.delete(0, line.length());
					line.append(word);
					word.delete(0, word.length());
				}
			} else {
				word.append(text.charAt(index - 1));
			}
		}
		// The last word is still in word, since only a space flushes it. Every text passed here
		// ends in a non-space character, so word is not empty at this point.
		if (smallFont.stringWidth(line.toString() + word.toString()) >= maxWidth - 10) {
			if (word.charAt(0) == '^') {
				word.deleteCharAt(0);
			}
			wrappedLines.addElement(line.toString());
			wrappedLines.addElement(word.toString());
		} else {
			if (word.charAt(0) == '^') {
				word.deleteCharAt(0);
			}
			line.append(word);
			wrappedLines.addElement(line.toString());
		}
		return wrappedLines;
	}

	private static void drawScrollList(Graphics gBuffer, int lineheight) {
		if (pageId == PAGE_ABOUT) {
			// clipRect intersects with the current clip, so drawing is limited to the window from
			// y 120 to 120 + scrollAreaHeight.
			gBuffer.clipRect(50, 120, 340, scrollAreaHeight);
			for (int m = 0; m < scrollLines.size(); m++) {
				int scrollY = m * 15 + scrollOffset + 120;
				if (scrollY >= 105) {
					if (scrollY > 120 + scrollAreaHeight + 100) {
						break;
					} else if ((scrollY > 108)
							&& (scrollY < 120 + scrollAreaHeight)) {
						textRenderers[2].drawText(gBuffer,
								(String) scrollLines.elementAt(m), 120, scrollY,
								17, true);
					}
				}
			}
		} else {
			gBuffer.clipRect(50, 120, 390, scrollAreaHeight);
			for (int m = 0; m < scrollLines.size(); m++) {
				int scrollY = m * 15 + scrollOffset + 120;
				if (scrollY >= 105) {
					if (scrollY > 120 + scrollAreaHeight + 100) {
						break;
					}
					gBuffer.setFont(smallFont);
					gBuffer.setColor(255,255,255);
					if ((scrollY > 108)
							&& (scrollY < 120 + scrollAreaHeight)) {
						textRenderers[2].drawText(gBuffer,
								(String) scrollLines.elementAt(m), 120, scrollY,
								17, true);
					}

				}
			}
		}

		// Pages other than About restore the full clip and draw the arrows: up once scrolled at
		// all, down while the offset is above -scrollMax.
		if (pageId != PAGE_ABOUT) {
			gBuffer.setClip(0, 0, 240, 320);
			if (scrollOffset != 0) {
				gBuffer.drawImage(scrollUpImage, 120, 105, 17);
			}
			if (scrollOffset > (-scrollMax)) {
				gBuffer.drawImage(scrollDownImage, 120, 150 + scrollAreaHeight,
						17);
			}
		}

	}

	/**
	 * Soft key labels sit on the bottom edge at y 320, the left one at x 15 and the right one at x
	 * 220, with anchor 33.
	 */
	private static void drawLeftSoftKey(Graphics gBuffer, String text) {
		textRenderers[2].drawText(gBuffer, text, 15,
				320, 33, true);
	}

	private static void drawRightSoftKey(Graphics gBuffer, String text) {
		textRenderers[2].drawText(gBuffer, text, 220,
				320, 33, true);

	}

	/**
	 * One row per profile entry, starting at y 160 and stepping 20, with names at x 80 and scores
	 * at 145 under headings at 85 and 150.
	 */
	private static void drawLocalTopScores(Graphics gBuffer) {
		textRenderers[2].drawText(gBuffer, "NAME", 85,
				130, 17, true);
		textRenderers[2].drawText(gBuffer, "SCORE", 150,
				130, 17, true);
		for (int m = 0, total = playerData.playerNames.length; m < total; m++) {
			textRenderers[2].drawText(gBuffer,
					playerData.playerNames[m], 80, 160 + m * 20, 17, true);
			textRenderers[2].drawText(gBuffer,
					playerData.playerScores[m] + "", 145, 160 + m * 20,
					17, true);
		}
	}

	/**
	 * Finds the first slot whose stored score is strictly lower than the new one, so a tie does
	 * not beat an entry. Example: a table of 300, 250, 200 and a new 250 gives position 2. A found
	 * slot leads to name entry; otherwise the menu opens with the first item selected.
	 */
	protected final void checkHighScore(int score) {
		playerScore = score;
		// Cleared so that confirming with nothing typed stores an empty name.
		submittedName = "";
		playerPosition = -1;
		for (int m = 0; m < playerData.playerScores.length; m++) {
			if (score > playerData.playerScores[m]) {
				playerPosition = m;
				break;
			}
		}
		if (playerPosition != -1) {
			for (int m = 0; m < 5; m++) {
				System.out.println(playerData.playerNames[m] + "   "
						+ playerData.playerScores[m]);
			}
			setPage(PAGE_NAME_ENTRY);
		} else {
			menuSelection = 0;
			setPage(PAGE_MENU);
		}
	}


	/**
	 * Draws the online top ten fetched for the Hall of Fame page.
	 */
	private static void drawHallOfFame(Graphics gBuffer) {
		textRenderers[2].drawText(gBuffer,
				"No.", 45, 130, 20, true);
		textRenderers[2].drawText(gBuffer,
				"Name", 80, 130, 20, true);
		textRenderers[2].drawText(gBuffer,
				"Score", 150, 130, 20, true);
		// Rows are 15 pixels apart from y 150 and numbered from 1. A null entry is skipped but
		// keeps its row space.
		for (int m = 0; m < topNames.length; m++) {
			if ((topNames[m] == null) || (topScores[m] == null)) {
				continue;
			}
			textRenderers[2].drawText(gBuffer, m + 1
					+ ".", 45, 150 + m * 15, 20, true);
			textRenderers[2].drawText(gBuffer,
					topNames[m], 80, 150 + m * 15, 20, true);
			textRenderers[2].drawText(gBuffer,
					topScores[m], 150, 150 + m * 15, 20, true);
		}
	}

	/**
	 * Updates the in-memory top-score arrays from the server response text.
	 *
	 * @param response raw server payload containing name/score pairs.
	 */
	static void parseTopScores(String response) {
		// Placeholders are restored first, so slots the reply does not fill show the placeholder
		// values.
		for (int m = 0; m < 10; m++) {
			topNames[m] = "empty";
			topScores[m] = "--";
		}
		response = response.trim();
		int index = -1;
		// Expects name~~score~~ pairs. Each field ends at the first '~', and the cut skips two
		// characters past it. Trace of "abc~~120~~xyz~~95~~": the result is abc with 120 and xyz
		// with 95, after which nothing remains and the loop stops. Both branches set scoresParsed,
		// so paint shows the table.
		if (!response.equals("null~~null")) {
			while (response.length() > 2) {
				index++;
				int length = response.indexOf('~');
				topNames[index] = response.substring(0, length);
				response = response.substring(topNames[index].length() + 2,
						response.length());
				length = response.indexOf('~');
				topScores[index] = response.substring(0, length);
				response = response.substring(topScores[index].length() + 2,
						response.length());
			}
		} else {
			scoresParsed = true;
			return;
		}
		scoresParsed = true;
	}

	/**
	 * Creates a slot's renderer only once. It passes the image, the glyph tables, the fixed values
	 * 12, 62 and 0, and the 240x320 screen size.
	 */
	private static void loadFont(int fontId, String fontImage,byte padding, byte[] codes, byte[] widths, byte[] heights,int[] xOffsets, int[] yOffsets) {
		if (textRenderers[fontId] == null) {
			textRenderers[fontId] = new FontRenderer(fontImage, (byte) 12, codes,widths, heights, xOffsets, yOffsets, (byte) 62, (byte) 0, 240, 320);
		}
	}

	/**
	 * Reads a row count and a column count as big-endian shorts, then rows*cols shorts in row
	 * order. For example, a header of 2 and 4 is followed by 8 shorts. The finally block closes
	 * the stream even when a read fails.
	 */
	private static short[][] readShortGrid(String resourcePath)	throws IOException {
		DataInputStream din = new DataInputStream(new String().getClass()
				.getResourceAsStream(resourcePath));
		try {
			int rows = din.readShort(), cols = din.readShort();
			short[][] intArray = new short[rows][cols]; 
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					intArray[i][j] = din.readShort();
				}
			}
			return intArray;
		} finally {
			din.close();
		}
	}

	/**
	 * Draws round meta text for the selected match index.
	 */
	public static void drawRoundInfo(Graphics graphics, int roundID) {
		// Rewraps the round text on every call and draws it from y 150. An id outside 1..5 draws
		// whatever textLines already holds.
		switch (roundID)

		{
		case 1:
			textLines.removeAllElements();
			textLines = wrapText(
					"All Star Bowling Tournament ^^Round: League Match 1 ^^Title on the line: Amateur Bowler ^^Style: Rookie",
					250);
			break;
		case 2:
			textLines.removeAllElements();
			textLines = wrapText(
					"All Star Bowling Tournament ^^Round: League Match 2 ^^Title on the line: Expert Bowler ^^Style: Amateur",
					250);
			break;
		case 3:
			textLines.removeAllElements();
			textLines = wrapText(
					"All Star Bowling Tournament ^^Round: Quarter Finals ^^Title on the line: Professional Bowler ^^Style:Expert",
					250);
			break;
		case 4:
			textLines.removeAllElements();
			textLines = wrapText(
					"All Star Bowling Tournament ^^Round: Semi Finals    ^^Title on the line: Star Bowler ^^Style: Amateur",
					250);
			break;
		case 5:
			textLines.removeAllElements();
			textLines = wrapText(
					"All Star Bowling Tournament ^^Round: Finals   ^^Title on the line:Bowling Superstar ^^Style: Star",
					250);
			break;
		}
		drawTextLines(graphics, textLines, 10, 17, 120, 150, 0);
	}

	/**
	 * Draws winner messaging based on the current title achieved.
	 */
	public static void drawWinnerInfo(Graphics graphics, int bowlerTitle) {
		// Titles 2 to 5 each wrap their own message, drawn from y 130. Any other value reuses the
		// current textLines.
		switch (bowlerTitle) {
		case 2:
			textLines.removeAllElements();
			textLines = wrapText(
					"Winner!! ^^You have won the Amateur Title in this All Star Bowling Tournament. ^^Keep it up!",
					250);
			break;
		case 3:
			textLines.removeAllElements();
			textLines = wrapText(
					"That was great! ^^You're becoming really good at this. You've qualified for the Quarter Finals.",
					250);
			break;
		case 4:
			textLines.removeAllElements();
			textLines = wrapText(
					"Fantastic! ^^You are now a Professional Bowler. ^Proceed to the semi finals.",
					250);
			break;
		case 5:
			textLines.removeAllElements();
			textLines = wrapText(
					"Awesome! ^^You now are a star in this sport. Now how cool is that? You've made it to the finals.",
					250);
			break;
		}
		drawTextLines(graphics, textLines, 10, 17, 120, 130, 0);
	}

	/**
	 * Draws end-of-tournament message based on the final outcome.
	 */
	public static void drawFinalInfo(Graphics graphics, int finalMatch) {
		// Case 1 wraps the winning message and case 2 the other ending. Both are drawn from y 120.
		switch (finalMatch) {
		case 1:
			textLines.removeAllElements();
			textLines = wrapText(
					"Congratulations!! ^You have won the All Star Bowling Tournament and have become the ultimate Bowling Superstar!Autograph please!",
					230);
			break;
		case 2:
			textLines.removeAllElements();
			textLines = wrapText(
					"  Looks like you've got to practice a lot before you can become the Ultimate Bowling Superstar!",
					230);
			break;
		}
		drawTextLines(graphics, textLines, 10, 17, 120, 120, 0);
	}

	/**
	 * Loads into track slot 0 only when the path differs from the one loaded last.
	 */
	protected static void playMusic(String path, String type) {
		if (!currentMusic.equals(path)){
			soundPlayer.loadTrack(0, path, type);
			currentMusic = path;
		}
	}

	/**
	 * currentMusic is left as it is, so a later playMusic call with the same path does not reload
	 * the track.
	 */
	protected static void stopMusic() {
		soundPlayer.stopSound();
	}
}
