/*
 * JUnit tests of the game's rules, driven through a Host that reads and writes the game's fields
 * and calls its methods by class and member name, ticks frames and presses keys. Each test builds
 * its own Host with JobsTest.atPlay, Host.atMenu or Host.start, so no state is carried from one
 * test to the next. Most tests set a few flags, let the game run, and then compare fields,
 * score-sheet vectors, page or state numbers, or counted screen pixels.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/** The rules the jobs rest on: scoring, pins, the ball, level select, names, tables and texts. */
public class RulesTest {
    /**
     * Class names that Host looks members up under, shared with JobsTest.
     */
    private static final String MENU = JobsTest.MENU, GAME = JobsTest.GAME;

    /** Knocks down that many more pins and lets the game score the roll as its pin screen does; 0 is a gutter ball, scored where the lane ends. */
    private static void roll(Host host, String side, int pins) throws Exception {
        Object game = host.game();
        Object[] rack = (Object[]) host.get(GAME, game, "m_oPins");
        // Marks standing pins (frameIndex 0) as fallen (frame 3) in rack order until the count is
        // reached; pins already down are skipped, so a second roll in a frame adds to the first.
        for (int i = 0, n = 0; i < 10 && n < pins; i++) {
            if (host.get("PinAnimation", rack[i], "frameIndex").equals(0)) {
                host.set("PinAnimation", rack[i], "frameIndex", 3);
                n++;
            }
        }
        // A gutter ball never reaches the pin screen, so the throw screen is left with the ball
        // finished; a roll that hits pins is left on the pin screen with the ball already past
        // them.
        if (pins == 0) {
            host.set(GAME, null, "g_bThrowScreen", true);
            host.set(GAME, null, "m_bBallFinished", true);
            host.set(GAME, game, "g_iTimer", 90);
        } else {
            host.set(GAME, null, "g_bThrowScreen", false);
            host.set(GAME, null, "g_bPinScreen", true);
            host.set(GAME, null, "m_bBallOnPins", false);
            host.set(GAME, game, "g_iTimer", 40);
        }
        // Raising the count flag makes the game count the fallen pins; JobsTest.rollEnds then runs
        // the game until that side's roll is over.
        host.set(GAME, null, "m_bCountPinsFlag", true);
        JobsTest.rollEnds(host, side);
    }

    /**
     * Joins the side's three vectors; the asserts show them as first-ball marks, second-ball marks
     * ("/" spare, "X" strike, "." above a strike) and running totals.
     */
    private static String sheet(Host host, String side) throws Exception {
        Object game = host.game();
        return host.get(GAME, game, "g_o" + side + "GotVector0") + " " + host.get(GAME, game, "g_o" + side + "GotVector1")
                + " " + host.get(GAME, game, "g_o" + side + "GotVector2");
    }

    @Test
    public void scoreSheetCountsOpenFramesSparesStrikesAndGutterBalls() throws Exception {
        Host host = JobsTest.atPlay();
        // Totals trace as 7; 6+4+5 = 15 → 22; 7 → 29; strike 10+3+4 → 46; 53; strike 10+6+4 → 73;
        // spare 10+0 → 83; 83.
        int[][] frames = {{3, 4}, {6, 4}, {5, 2}, {10}, {3, 4}, {10}, {6, 4}, {0, 0}};
        for (int[] frame : frames) {
            for (int pins : frame) {
                roll(host, "Player", pins);
            }
            // Two Com gutter balls after each player frame hand the turn back, so the Com sheet
            // stays all zeros.
            roll(host, "Com", 0);
            roll(host, "Com", 0);
        }
        assertEquals("[3, 6, 5, ., 3, ., 6, 0] [4, /, 2, X, 4, X, /, 0] [7, 22, 29, 46, 53, 73, 83, 83]",
                sheet(host, "Player"));
        assertEquals(9, host.get(GAME, null, "g_iFrameNumber"));
        // A spare in frame 9 for the player, then a Com strike; the Com sheet gains a ninth mark
        // column but no ninth total, because a strike's bonus rolls are still to come.
        roll(host, "Player", 2);
        roll(host, "Player", 8);
        roll(host, "Com", 10);
        assertEquals("[0, 0, 0, 0, 0, 0, 0, 0, .] [0, 0, 0, 0, 0, 0, 0, 0, X] [0, 0, 0, 0, 0, 0, 0, 0]",
                sheet(host, "Com"));
        assertEquals(false, host.get(GAME, null, "m_bIsPcTurn"));
        assertEquals(10, host.get(GAME, null, "g_iFrameNumber"));
    }

    @Test
    public void tenthFrameSpareGivesOneBonusRollThenTheNextRoundStartsClean() throws Exception {
        Host host = JobsTest.atPlay();
        // Jumps straight to the tenth frame.
        host.set(GAME, null, "g_iFrameNumber", 10);
        roll(host, "Player", 5);
        roll(host, "Player", 5);
        // After a tenth-frame spare the player keeps the turn for one bonus roll, and that roll is
        // listed as a second first-ball mark: 5+5+7 = 17.
        assertEquals(false, host.get(GAME, null, "m_bIsPcTurn"));
        roll(host, "Player", 7);
        assertEquals("[5, 7] [/] [17]", sheet(host, "Player"));
        roll(host, "Com", 10);
        host.tick(1);
        assertEquals(5, JobsTest.state(host));
        // Two FIRE presses start the next round; the Com sheet then holds only the new frame, so
        // the earlier strike is gone.
        host.press(Host.FIRE, Host.FIRE);
        roll(host, "Player", 3);
        roll(host, "Player", 4);
        roll(host, "Com", 3);
        roll(host, "Com", 4);
        assertEquals("[3] [4] [7]", sheet(host, "Com"));
    }

    /** Sends the ball onto the full rack of the pin screen at that x and returns which pins fell. */
    private static String pinsHit(Host host, int ballX) throws Exception {
        Object game = host.game();
        // The ball is placed at the given x and y 230 on the pin screen with the timer at zero, so
        // after 20 ticks the pins it met have left frame 0.
        host.set(GAME, null, "g_bPinScreen", true);
        host.set(GAME, null, "m_bBallOnPins", true);
        host.set(GAME, null, "g_iBallX", ballX);
        host.set(GAME, null, "g_iBallY", 230);
        host.set(GAME, game, "g_iTimer", 0);
        host.tick(20);
        Object[] rack = (Object[]) host.get(GAME, game, "m_oPins");
        StringBuilder fell = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            fell.append(host.get("PinAnimation", rack[i], "frameIndex").equals(0) ? "" : String.valueOf(i));
        }
        // Waiting for the pin screen to close lets the next call start from a settled game.
        assertTrue(host.tickUntil(GAME, null, "g_bPinScreen", false, 100));
        return fell.toString();
    }

    @Test
    public void pinsFallWhereTheBallMeetsThemAndThePocketHitTakesTheRack() throws Exception {
        Host host = JobsTest.atPlay();
        // Aim 7 at x 95 leaves pins 0, 3 and 6 standing.
        host.set(GAME, null, "g_iAimDirectionIndex", 7);
        assertEquals("1245789", pinsHit(host, 95));
        host.set(GAME, null, "g_iAimDirectionIndex", 11);
        host.set(GAME, null, "g_iSpin", 5);
        assertEquals("12345789", pinsHit(host, 155));
        // Four gutter balls close frames 1 and 2, so the throw below is made in frame 3.
        roll(host, "Com", 0);
        roll(host, "Com", 0);
        roll(host, "Player", 0);
        roll(host, "Player", 0);
        roll(host, "Com", 0);
        roll(host, "Com", 0);
        assertEquals(3, host.get(GAME, null, "g_iFrameNumber"));
        host.set(GAME, null, "g_iAimDirectionIndex", 11);
        host.set(GAME, null, "g_iSpin", 5);
        // The same aim, spin and x that left pins 0 and 6 standing in frame 1 take all ten in
        // frame 3.
        assertEquals("0123456789", pinsHit(host, 155));
    }

    /** Waits for the arrow at that index, fixes aim and spin, and returns the ball's velocity once thrown. */
    private static String throwAt(Host host, int aim) throws Exception {
        host.tick(1);
        // The aim index moves on its own; up to 60 ticks are allowed for it to reach the wanted
        // index before the two FIRE presses fix it.
        assertTrue(host.tickUntil(GAME, null, "g_iAimDirectionIndex", aim, 60));
        host.press(Host.FIRE, Host.FIRE);
        assertTrue(host.tickUntil(GAME, null, "m_bPlayerThrowing", true, 30));
        Object ball = host.get(GAME, host.game(), "m_oBall");
        return host.get("BowlingBall", ball, "xVel") + "," + host.get("BowlingBall", ball, "yVel");
    }

    private static String radians(Host host, long degrees) throws Exception {
        // Builds an ExactDecimal from whole degrees, converts it with the static toRadians and
        // renders the result as mantissa "e" exponent.
        Object angle = host.type("ExactDecimal").getConstructor(long.class).newInstance(degrees);
        Object result = host.call("ExactDecimal", null, "toRadians", angle);
        return host.get("ExactDecimal", result, "mantissa") + "e" + host.get("ExactDecimal", result, "exponent");
    }

    @Test
    public void ballVelocityFollowsTheAimAndAWideBallEndsInTheGutter() throws Exception {
        Host host = JobsTest.atPlay();
        String quarter = radians(host, 90);
        // Converting a very large angle in between must not change the result for 90 degrees.
        radians(host, 1000000);
        assertEquals(quarter, radians(host, 90));
        // Index 0 gives x velocity -2, index 14 gives +2 and index 7 gives 0, all with y velocity
        // -7.
        assertEquals("-2,-7", throwAt(host, 0));
        JobsTest.rollEnds(host, "Player");
        // The ball thrown at index 0 ends in the left gutter and scores 0 with only the first ball
        // marked.
        assertEquals(true, host.get(GAME, null, "m_bLeftGutter"));
        assertEquals("[0] [] []", sheet(host, "Player"));
        assertEquals("2,-7", throwAt(host, 14));
        JobsTest.rollEnds(host, "Player");
        assertEquals("[0] [0] [0]", sheet(host, "Player"));
        // Com takes a second roll only when its turn has not ended after the first, so the player
        // is back to throw either way.
        host.press(Host.FIRE);
        JobsTest.rollEnds(host, "Com");
        if (host.get(GAME, null, "m_bIsPcTurn").equals(true)) {
            host.press(Host.FIRE);
            JobsTest.rollEnds(host, "Com");
        }
        assertEquals("0,-7", throwAt(host, 7));
    }

    @Test
    public void levelSelectCyclesTheUnlockedRoundsAndLocksTheRest() throws Exception {
        Host host = Host.atMenu();
        // The menu field and the profile are both set to 3 so the game screen sees rounds 1 to 3
        // unlocked.
        host.set(MENU, null, "unlockedLevel", 3);
        host.set("PlayerProfile", host.profile(), "unlockedLevel", 3);
        host.press(Host.FIRE);
        assertTrue(host.tickUntil(GAME, host.game(), "g_iGameMenuScreenState", 1, 30));
        host.tick(1);
        // The message ties the grey pixel count to two locks; 2 * 12 * 14 = 336 pixels.
        assertTrue("locks on rounds 4 and 5", host.count(0xc0c0c0, 200, 207, 12, 38) == 2 * 12 * 14);
        // The sequence fits UP decrementing from round 3 and wrapping within 1..3: 2, 1, then 3;
        // DOWN wraps 3 to 1, then 2.
        int[] expected = {2, 1, 3, 1, 2};
        int[] keys = {Host.UP, Host.UP, Host.UP, Host.DOWN, Host.DOWN};
        for (int i = 0; i < keys.length; i++) {
            host.press(keys[i]);
            assertEquals(expected[i], host.get(GAME, host.game(), "LEVEL"));
        }
        host.press(Host.FIRE);
        assertEquals(2, JobsTest.state(host));
    }

    /**
     * Puts the given table and the names a to e into the profile, then asks the menu whether the
     * total earns a place.
     */
    private static Host atNameEntry(int[] scores, int total) throws Exception {
        Host host = Host.atMenu();
        host.set("PlayerProfile", host.profile(), "playerScores", scores);
        host.set("PlayerProfile", host.profile(), "playerNames", new String[] {"a", "b", "c", "d", "e"});
        host.call(MENU, host.get("GameView", "menu"), "checkHighScore", total);
        return host;
    }

    @Test
    public void nameEntryTapsCyclesLettersAndDeletes() throws Exception {
        Host host = atNameEntry(new int[5], 10);
        // Against an all-zero table a total of 10 qualifies, which opens page 11.
        assertEquals(11, host.get(MENU, "pageId"));
        host.press('0');
        assertEquals("0", host.get(MENU, "playerName").toString());
        // Six taps of one key come back round to "p", so taps on one key cycle its letters and
        // wrap.
        host.press(Host.CLEAR, '7', '7', '7', '7', '7', '7');
        assertEquals("p", host.get(MENU, "playerName").toString());
        host.press('2', '2', '2');
        // After 21 idle ticks the letter is kept, so the next '2' starts a fresh "a"; a different
        // key ('9') starts a new letter at once.
        host.tick(21);
        host.press('2', '9');
        assertEquals("pcaw", host.get(MENU, "playerName").toString());
        // The two presses together remove two letters, "pcaw" → "pc".
        host.press('*', Host.CLEAR);
        assertEquals("pc", host.get(MENU, "playerName").toString());
        for (int i = 0; i < 10; i++) {
            host.press(i % 2 == 0 ? '0' : '1');
        }
        // Alternating keys add a letter on each press, but the name stops at 8 characters.
        assertEquals(8, ((StringBuffer) host.get(MENU, "playerName")).length());
        host.press(Host.BACK);
        assertEquals(2, host.get(MENU, "pageId"));
    }

    @Test
    public void highScoreTakesItsPlaceAndEqualScoresDoNot() throws Exception {
        Host host = atNameEntry(new int[] {100, 80, 60, 40, 20}, 70);
        // Key '4' gives "g"; 70 goes in after 80, the lower entries move down one and 20 drops
        // out.
        host.press('4', Host.OK);
        Object profile = JobsTest.storedProfile(host);
        assertArrayEquals(new int[] {100, 80, 70, 60, 40}, (int[]) host.get("PlayerProfile", profile, "playerScores"));
        assertArrayEquals(new String[] {"a", "b", "g", "c", "d"}, (String[]) host.get("PlayerProfile", profile, "playerNames"));
        // 40 only equals the lowest entry, so name entry is not opened and page 2 stays.
        host.call(MENU, host.get("GameView", "menu"), "checkHighScore", 40);
        assertEquals(2, host.get(MENU, "pageId"));
    }

    @Test
    public void wrapTextBreaksAtTheWidthAndAtCarets() throws Exception {
        Host host = Host.start("memory");
        // Each caret forces a break, so "ab^cd" gives an empty line before "abcd" and two carets
        // give an empty line of their own.
        assertEquals("[, abcd]", host.call(MENU, null, "wrapText", "ab^cd", 100).toString());
        assertEquals("[one , , two]", host.call(MENU, null, "wrapText", "one ^^two", 100).toString());
        String text = "Select direction and spin to bowl. Beat all your opponents in this tournament to win the game.";
        Vector lines = (Vector) host.call(MENU, null, "wrapText", text, 150);
        StringBuilder joined = new StringBuilder();
        for (Object line : lines) {
            // Lines wrapped at 150 must measure under 140 in that font, and joining them back must
            // give the text unchanged.
            assertTrue(line + " fits", Font.getFont(0, 0, 8).stringWidth(line.toString()) < 140);
            joined.append(line);
        }
        assertTrue(lines.size() > 2);
        assertEquals(text, joined.toString());
    }

    @Test
    public void topScoresParseFromPairsAndTheEmptyListKeepsPlaceholders() throws Exception {
        Host host = Host.start("memory");
        // Names and scores are filled pairwise in order; unfilled slots keep "empty" and "--".
        host.call(MENU, null, "parseTopScores", "bob~~150~~ann~~120~~\n");
        assertEquals("[bob, ann, empty]", Arrays.toString(Arrays.copyOf((String[]) host.get(MENU, "topNames"), 3)));
        assertEquals("[150, 120, --]", Arrays.toString(Arrays.copyOf((String[]) host.get(MENU, "topScores"), 3)));
        // The flag is cleared before the second parse, and the test expects it to be set again
        // afterwards.
        host.set(MENU, null, "scoresParsed", false);
        // "null~~null" fills nothing, so the placeholders remain.
        host.call(MENU, null, "parseTopScores", "null~~null");
        assertEquals("empty", ((String[]) host.get(MENU, "topNames"))[0]);
        assertEquals("--", ((String[]) host.get(MENU, "topScores"))[0]);
        assertEquals(true, host.get(MENU, "scoresParsed"));
    }

    @Test
    public void scoresWithTheServerEmptyOrDownLeaveThePlaceholders() throws Exception {
        ScoreServer server = Host.scoreServer();
        Host host = Host.atMenu();
        // The first visit meets the running but empty server and the second meets it stopped; both
        // must leave the placeholders.
        for (int visit = 0; visit < 2; visit++) {
            for (int i = 0; i < 5; i++) {
                host.press(Host.DOWN);
            }
            host.press(Host.FIRE, Host.OK);
            host.tick(7);
            // Polls until the menu reports the score list parsed.
            assertTrue(Host.waitFor(() -> host.get(MENU, "scoresParsed").equals(true)));
            assertEquals("empty", ((String[]) host.get(MENU, "topNames"))[0]);
            host.press(Host.BACK);
            // Resetting the selection lets the next five DOWN presses land on the same entry.
            host.set(MENU, null, "menuSelection", 0);
            server.stop();
        }
        Object client = host.create("ScoreClient");
        // With the server stopped, the submit fails with status 0 and an exception text in the
        // message.
        host.call("ScoreClient", client, "submitScore", "http://www.scores.example/site/Scores/", "G", 10);
        assertEquals(0, host.get("ScoreClient", client, "status"));
        assertTrue(host.get("ScoreClient", client, "message").toString().contains("Exception"));
    }

    @Test
    public void finalRoundWinOrTieEndsTheTournament() throws Exception {
        Host host = JobsTest.atPlay();
        host.set(GAME, host.game(), "LEVEL", 5);
        // On round 5 a tie of 80 to 80 counts as well as a win, leading to state 8 and the
        // congratulations text, then to state 6 on FIRE.
        JobsTest.endMatch(host, 80, 80);
        assertEquals(8, JobsTest.state(host));
        assertTrue(((Vector) host.get(MENU, "textLines")).firstElement().toString().startsWith("Congratulations"));
        host.press(Host.FIRE);
        assertEquals(6, JobsTest.state(host));
    }
}
