/*
 * Each test starts MainMidlet through Host and drives it mostly with key presses and paint ticks,
 * reading or setting the game's static and instance fields by name to check one job. The jobs are
 * start-up, menu and text pages, sound, a played frame, match end, pause, local and online high
 * scores, and exit. atPlay, rollEnds and endMatch are shared steps that bring a match to a known
 * state. Tests that use the file record store clear it first, and the two online tests route HTTP
 * to a local ScoreServer and stop it in finally.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

/** One test a job of the game, each through MainMidlet as MicroEmulator starts it. */
public class JobsTest {
    /**
     * Names resolved through the MIDlet's class loader by Host.get, set and call.
     */
    static final String MENU = "BowlingMenuScreen", GAME = "GameScreen", VIEW = "GameView";
    /**
     * Compared by Host.count with alpha dropped; text is measured in white pixels and volume bars
     * in red.
     */
    private static final int WHITE = 0xffffff, RED = 0xff0000;

    @Test
    public void startShowsSplashThenIntroThenMenu() throws Exception {
        Host host = Host.start("memory");
        // The splash holds page 0 until pageTimer reaches 50; the next tick moves to page 1, and
        // FIRE then opens the menu, page 2.
        assertTrue(host.tickUntil(MENU, null, "pageTimer", 50, 60));
        assertEquals(0, host.get(MENU, "pageId"));
        host.tick(1);
        assertEquals(1, host.get(MENU, "pageId"));
        assertEquals(1, host.get(MENU, "unlockedLevel"));
        assertNotNull(host.get(MENU, "soundPlayer"));
        host.press(Host.FIRE);
        assertEquals(2, host.get(MENU, "pageId"));
    }

    @Test
    public void menuSelectionIsClampedAndFireOpensTheEntry() throws Exception {
        // UP at the top stays at 0 and nine DOWNs stop at 7, so the selection is clamped to 0..7;
        // four UPs from 7 reach entry 3, which opens page 5.
        Host host = Host.atMenu();
        host.press(Host.UP);
        assertEquals(0, host.get(MENU, "menuSelection"));
        for (int i = 0; i < 9; i++) {
            host.press(Host.DOWN);
        }
        assertEquals(7, host.get(MENU, "menuSelection"));
        host.press(Host.UP, Host.UP, Host.UP, Host.UP, Host.FIRE);
        assertEquals(5, host.get(MENU, "pageId"));
    }

    @Test
    public void textPagesDrawTheirWrappedTextAndBackReturns() throws Exception {
        Host host = Host.atMenu();
        // Each pair is the number of DOWN presses from the top entry and the page that FIRE then
        // opens.
        int[][] pages = {{1, 3}, {2, 4}, {6, 8}};
        for (int[] page : pages) {
            for (int i = 0; i < page[0]; i++) {
                host.press(Host.DOWN);
            }
            host.press(Host.FIRE);
            // One more tick paints the page before its lines and pixels are checked.
            host.tick(1);
            assertEquals(page[1], host.get(MENU, "pageId"));
            assertTrue(((Vector) host.get(MENU, "textLines")).size() > 1);
            // More than 200 white pixels in the band from y 125 to 274 show that the wrapped lines
            // were drawn.
            assertTrue("text drawn", host.count(WHITE, 0, 125, 240, 150) > 200);
            host.press(Host.BACK);
            assertEquals(2, host.get(MENU, "pageId"));
            // Resets the selection so the next pair's DOWN count starts from the top entry again.
            host.set(MENU, null, "menuSelection", 0);
        }
    }

    @Test
    public void soundPageSetsVolumeAndMuteOfWhatPlays() throws Exception {
        Host host = Host.atMenu();
        // Entry 3 opens the Sound page.
        host.press(Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE);
        Object sound = host.get(MENU, "soundPlayer");
        host.tick(1);
        int bars = host.count(RED, 0, 100, 240, 130);
        // RIGHT raises the volume from its default of 50 to 60 and turns sound on, which shows as
        // more red bar pixels.
        host.press(Host.RIGHT);
        host.tick(1);
        assertEquals(60, host.get("SoundManager", sound, "volume"));
        assertEquals(true, host.get("SoundManager", sound, "soundOn"));
        assertTrue(host.count(RED, 0, 100, 240, 130) > bars);
        // The second track replaces the first, so the player read next is the MIDI one and is
        // started.
        host.call(MENU, null, "playMusic", "/pinfall.amr", "audio/amr");
        host.call(MENU, null, "playMusic", "/intro.mid", "audio/midi");
        Player player = (Player) host.get("SoundManager", sound, "player");
        assertEquals(Player.STARTED, player.getState());
        host.call(MENU, null, "stopMusic");
        // Stopping leaves the player prefetched rather than closing it.
        assertEquals(Player.PREFETCHED, player.getState());
        // Six steps of 10 take 60 to 0, and the seventh holds at 0; the test expects zero volume
        // to switch sound off and drop the player.
        for (int i = 0; i < 7; i++) {
            host.press(Host.LEFT);
        }
        assertEquals(0, host.get("SoundManager", sound, "volume"));
        assertEquals(false, host.get("SoundManager", sound, "soundOn"));
        assertEquals(null, host.get("SoundManager", sound, "player"));
        host.press(Host.DOWN);
        assertEquals((byte) 1, host.get(VIEW, "soundRow"));
        // With the second row selected, FIRE turns sound on again.
        host.press(Host.FIRE);
        assertEquals(true, host.get("SoundManager", sound, "soundOn"));
        host.press(Host.UP, Host.BACK);
        assertEquals(2, host.get(MENU, "pageId"));
    }

    /** Starts a match from the menu and waits for the aim screen of round 1. */
    static Host atPlay() throws Exception {
        Host host = Host.atMenu();
        host.press(Host.FIRE);
        // FIRE on the top entry switches the view to screen 1, and the match reaches state 2
        // within 30 ticks; FIRE there gives state 3, the aim.
        assertEquals(1, host.get(VIEW, "screen"));
        assertTrue(host.tickUntil(GAME, host.game(), "g_iGameMenuScreenState", 2, 30));
        host.press(Host.FIRE);
        assertEquals(3, host.get(GAME, host.game(), "g_iGameMenuScreenState"));
        return host;
    }

    /** Cells written so far in the first-roll and second-roll rows of the player or the computer. */
    static int cells(Host host, String side) throws Exception {
        Object game = host.game();
        // Sums the first-roll and second-roll rows, so any new roll written for that side raises
        // the count.
        return ((Vector) host.get(GAME, game, "g_o" + side + "GotVector0")).size()
                + ((Vector) host.get(GAME, game, "g_o" + side + "GotVector1")).size();
    }

    /** Ticks until the roll of that side is written on the score sheet and its pin screen closed. */
    static void rollEnds(Host host, String side) throws Exception {
        int before = cells(host, side);
        // Waits at most 400 ticks for the sheet to change, then at most 60 for the pin screen to
        // close.
        for (int i = 0; i < 400 && cells(host, side) == before; i++) {
            host.tick(1);
        }
        assertTrue("roll scored", cells(host, side) > before);
        assertTrue(host.tickUntil(GAME, null, "g_bPinScreen", false, 60));
    }

    /** Aims at the arrow index given (7 is straight), fixes the spin and lets the throw start. */
    static void playerRolls(Host host, int aim) throws Exception {
        assertTrue(host.tickUntil(GAME, null, "g_iAimDirectionIndex", aim, 60));
        // The first FIRE starts the spin and the second fixes it, which starts the throw.
        host.press(Host.FIRE, Host.FIRE);
        rollEnds(host, "Player");
    }

    @Test
    public void playerRollsAFrameAndTheComputerFollows() throws Exception {
        Host host = atPlay();
        Object game = host.game();
        assertTrue(host.tickUntil(GAME, null, "g_iAimDirectionIndex", 7, 40));
        // Aims straight, starts the spin, then RIGHT and FIRE fix a spin of -1 and open the throw
        // screen.
        host.press(Host.FIRE);
        assertEquals(true, host.get(GAME, null, "g_bIsPlayerSpinMoving"));
        host.press(Host.RIGHT, Host.FIRE);
        assertEquals(-1, host.get(GAME, null, "g_iSpin"));
        assertEquals(true, host.get(GAME, null, "g_bThrowScreen"));
        assertTrue(host.tickUntil(GAME, null, "g_bPinScreen", true, 80));
        rollEnds(host, "Player");
        int down = 0;
        Object[] pins = (Object[]) host.get(GAME, game, "m_oPins");
        for (Object pin : pins) {
            // Counts pins no longer visible; the first cell of the player's first-roll row must
            // equal this count.
            down += host.get("PinAnimation", pin, "visible").equals(false) ? 1 : 0;
        }
        assertEquals(((Vector) host.get(GAME, game, "g_oPlayerGotVector0")).firstElement(), down);
        // Fewer than ten pins down leaves a second roll in the frame.
        if (down < 10) {
            playerRolls(host, 7);
        }
        assertEquals(true, host.get(GAME, null, "m_bIsPcTurn"));
        // Each FIRE starts one computer roll, repeated until its turn flag clears.
        while (host.get(GAME, null, "m_bIsPcTurn").equals(true)) {
            host.press(Host.FIRE);
            rollEnds(host, "Com");
        }
        // The frame counter reaches 2 once the computer has filled one second-row cell.
        assertEquals(2, host.get(GAME, null, "g_iFrameNumber"));
        assertEquals(1, ((Vector) host.get(GAME, game, "g_oComGotVector1")).size());
    }

    /** Ends the match in play with these scores, as the tenth frame's end does. */
    static void endMatch(Host host, int player, int computer) throws Exception {
        // Frame 11 is past the tenth, so one tick makes the game end the match with these scores.
        host.set(GAME, null, "g_iScorePlayer", player);
        host.set(GAME, null, "g_iScorePC", computer);
        host.set(GAME, null, "g_iFrameNumber", 11);
        host.tick(1);
    }

    static int state(Host host) throws Exception {
        return (Integer) host.get(GAME, host.game(), "g_iGameMenuScreenState");
    }

    static Object storedProfile(Host host) throws Exception {
        // A fresh profile on the "Bowler" store reads what has really been saved, not the game's
        // copy.
        Object profile = host.create("PlayerProfile", "Bowler");
        host.call("PlayerProfile", profile, "load");
        return profile;
    }

    @Test
    public void winningRaisesTheRoundAndLosingShowsTheTotal() throws Exception {
        Host host = atPlay();
        // Winning 90 to 80 gives state 5, round 2 and a "Winner" text; two FIREs reach aim state
        // 3, and the stored profile shows round 2.
        endMatch(host, 90, 80);
        assertEquals(5, state(host));
        assertEquals(2, host.get(GAME, host.game(), "LEVEL"));
        assertTrue(((Vector) host.get(MENU, "textLines")).firstElement().toString().startsWith("Winner"));
        host.press(Host.FIRE, Host.FIRE);
        assertEquals(3, state(host));
        assertEquals(2, host.get("PlayerProfile", storedProfile(host), "unlockedLevel"));
        // Losing 50 to 80 gives state 7 with "practice" text; FIRE then shows state 6 and the
        // total 140, that is 90 plus 50.
        endMatch(host, 50, 80);
        assertEquals(7, state(host));
        assertTrue(((Vector) host.get(MENU, "textLines")).firstElement().toString().contains("practice"));
        host.press(Host.FIRE);
        assertEquals(6, state(host));
        assertEquals(140, host.get(GAME, null, "g_iScorePlayerTot"));
        // One more FIRE and tick return to the menu view on page 11.
        host.press(Host.FIRE);
        host.tick(1);
        assertEquals(0, host.get(VIEW, "screen"));
        assertEquals(11, host.get(MENU, "pageId"));
    }

    @Test
    public void pauseMenuResumesStartsOverOrLeaves() throws Exception {
        Host host = atPlay();
        // BACK pauses with state 4 and FIRE resumes with state 3; hideNotify also pauses.
        host.press(Host.BACK);
        assertEquals(4, state(host));
        host.press(Host.FIRE);
        assertEquals(3, state(host));
        host.view.getClass().getMethod("hideNotify").invoke(host.view);
        assertEquals(4, state(host));
        // The second pause entry restarts: state 0, then 1 within 30 ticks, and two FIREs return
        // to aiming.
        host.press(Host.DOWN, Host.FIRE);
        assertEquals(0, state(host));
        assertTrue(host.tickUntil(GAME, host.game(), "g_iGameMenuScreenState", 1, 30));
        host.press(Host.FIRE, Host.FIRE);
        assertEquals(3, state(host));
        // The third pause entry leaves for menu page 2, whose top entry now reads RESUME and
        // resumes the match.
        host.press(Host.BACK, Host.DOWN, Host.DOWN, Host.FIRE);
        host.tick(1);
        assertEquals(0, host.get(VIEW, "screen"));
        assertEquals(2, host.get(MENU, "pageId"));
        assertEquals("RESUME", ((String[]) host.get(MENU, "menuItems"))[0]);
        host.press(Host.FIRE);
        assertTrue(host.tickUntil(GAME, host.game(), "g_iGameMenuScreenState", 3, 30));
    }

    @Test
    public void newHighScoreIsNamedStoredAndSurvivesARestart() throws Exception {
        Host.clearFileStores();
        Host host = Host.start("file");
        host.tick(52);
        // The first FIRE opens the menu and the second starts the match.
        host.press(Host.FIRE, Host.FIRE);
        assertTrue(host.tickUntil(GAME, host.game(), "g_iGameMenuScreenState", 2, 30));
        host.press(Host.FIRE);
        endMatch(host, 60, 80);
        host.press(Host.FIRE, Host.FIRE);
        host.tick(1);
        assertEquals(11, host.get(MENU, "pageId"));
        // These key codes, with CLEAR removing one character, leave the name "b", stored at the
        // top with 60.
        host.press('2', '2', '3', Host.CLEAR, Host.OK);
        assertEquals(6, host.get(MENU, "pageId"));
        Object profile = host.profile();
        assertEquals("b", ((String[]) host.get("PlayerProfile", profile, "playerNames"))[0]);
        assertEquals(60, ((int[]) host.get("PlayerProfile", profile, "playerScores"))[0]);
        // A restart on the same file store must read the entry back.
        host = Host.start("file");
        host.tick(52);
        assertEquals("b", ((String[]) host.get("PlayerProfile", host.profile(), "playerNames"))[0]);
        assertEquals(60, ((int[]) host.get("PlayerProfile", host.profile(), "playerScores"))[0]);
    }

    @Test
    public void topScoreUploadsTheTotalAndNameToTheServer() throws Exception {
        ScoreServer server = Host.scoreServer();
        try {
            Host host = Host.atMenu();
            // The total 140 and the name "ann" are set directly; entry 4 with FIRE and OK opens
            // page 12, and OK uploads and returns to page 2.
            host.set(GAME, null, "g_iScorePlayerTot", 140);
            host.set(MENU, null, "submittedName", "ann");
            host.press(Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE, Host.OK);
            assertEquals(12, host.get(MENU, "pageId"));
            host.press(Host.OK);
            assertEquals(2, host.get(MENU, "pageId"));
            // The upload runs on the game's own thread, so the server's list is polled until it
            // holds the pair.
            assertTrue(Host.waitFor(() -> Host.post(server, "action=list&game=YOUR_GAME_ID").equals("ann~~140~~")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void hallOfFameListsTheOnlineTopScoresInOrder() throws Exception {
        ScoreServer server = Host.scoreServer();
        try {
            // Two scores posted out of order must come back best first.
            Host.post(server, "action=submit&game=YOUR_GAME_ID&name=ann&score=120");
            Host.post(server, "action=submit&game=YOUR_GAME_ID&name=bob&score=150");
            Host host = Host.atMenu();
            host.press(Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE, Host.OK);
            assertEquals(true, host.get(MENU, "scoresRequested"));
            // After OK the request is flagged, and the background connection starts within 10
            // ticks.
            assertTrue(host.tickUntil(MENU, null, "connectionStarted", true, 10));
            assertTrue(Host.waitFor(() -> "bob".equals(((String[]) host.get(MENU, "topNames"))[0])
                    && host.get(MENU, "scoresParsed").equals(true)));
            // Rows without an online score read "empty" with a score of "--".
            assertArrayEquals(new String[] {"bob", "ann", "empty"},
                    java.util.Arrays.copyOf((String[]) host.get(MENU, "topNames"), 3));
            assertArrayEquals(new String[] {"150", "120", "--"},
                    java.util.Arrays.copyOf((String[]) host.get(MENU, "topScores"), 3));
            assertTrue(Host.waitFor(() -> host.get("ScoreConnection", "connectionInput") != null));
            // BACK closes the kept streams, clears the parsed flag and returns to the menu.
            host.press(Host.BACK);
            assertEquals(null, host.get("ScoreConnection", "connectionInput"));
            assertEquals(false, host.get(MENU, "scoresParsed"));
            assertEquals(2, host.get(MENU, "pageId"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void exitSavesTheMuteSettingAndEndsTheMidlet() throws Exception {
        Host.clearFileStores();
        Host host = Host.start("file");
        host.tick(52);
        // Opens the Sound page, and RIGHT there turns sound on before BACK.
        host.press(Host.FIRE, Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE, Host.RIGHT, Host.BACK);
        for (int i = 0; i < 4; i++) {
            host.press(Host.DOWN);
        }
        // Four DOWNs reach entry 7; FIRE opens it and BACK closes it, then FIRE opens page 9,
        // whose OK ends the MIDlet.
        host.press(Host.FIRE, Host.BACK);
        assertEquals(2, host.get(MENU, "pageId"));
        host.press(Host.FIRE);
        assertEquals(9, host.get(MENU, "pageId"));
        host.press(Host.OK);
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getName().equals("MainMidlet"));
        // A restart on the same file store must bring back sound on.
        host = Host.start("file");
        host.tick(52);
        assertEquals(true, host.get("SoundManager", host.get(MENU, "soundPlayer"), "soundOn"));
    }
}
