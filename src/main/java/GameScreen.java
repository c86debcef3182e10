/*
 * Runs a ten-frame bowling match against the computer as a state machine held in
 * g_iGameMenuScreenState: update advances the current state once per tick from GameView.keyState,
 * and paint draws that same state. State 0 loads images a batch per tick, then opens level select
 * (1) or the round intro (2). State 3 is play, cycling aim, spin, the lane throw and the pin
 * close-up, first for the player and then for the computer. States 4 to 8 are the pause menu,
 * round won, game over, lose and win screens, and state 10 hands control back through
 * GameView.screen. Fallen pins are counted from each PinAnimation's frameIndex and turned into
 * running totals plus six Vectors of scoreboard marks. Paint also moves the ball along the lane
 * and steps several animation counters, so update's gutter and pin tests work on positions that
 * paint last set.
 */
import com.nokia.mid.ui.DirectUtils;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nearly all match state is static, so it is shared across instances and kept between entries to
 * this screen; initGame and the confirms of the round intro and round-won screens clear most of
 * it.
 */
final class GameScreen {
    /**
     * Counts paints while a popup shows, and its sound starts when the count reaches 2. Each
     * roll's end sets it back to 0 so the next popup plays again. iSoundCounter2 does the same for
     * the open popup after a lane-view miss and for the scripted pin fall, where the sound starts
     * at 1.
     */
    private int iSoundCounter;
    private int iSoundCounter2;
    /**
     * Current round, 1 to 5. Level select steps it within 1..unlockedLevel, a won round below 5
     * raises it by one, and the round intro shows it and may raise the saved unlockedLevel to it.
     */
    protected int LEVEL;
    /**
     * Selects the branch taken by both update and paint; it is written only through
     * initGameScreen.
     */
    protected int g_iGameMenuScreenState;
    /**
     * Counts update ticks in state 0. On the first entry, values 2 to 9 and 16 each load one
     * batch; on later entries the state waits until the counter passes 17. It also drives the
     * blink and the flicker of the loading arrow.
     */
    private int m_iLoadingCounter;
    /**
     * Pause menu row, 0 to 2, indexing g_sMenuText; moving past either end wraps to the other.
     */
    private int m_iCurrentSelection;
    /**
     * Set when the pause menu picks NEW GAME or the game-over screen is confirmed; the next pass
     * through state 0 then restarts the match and opens level select instead of resuming play.
     */
    protected static boolean g_bNewGameButtonPressedFlag;
    /**
     * Running totals for the current round; they are cleared at each round start and compared once
     * the frame number passes 10, where a tie counts as the player's win.
     */
    private static int g_iScorePlayer;
    private static int g_iScorePC;
    /**
     * Sum of the player's round totals over the whole game, added each time a round ends; it is
     * shown on the game-over screen and passed to the high-score check.
     */
    protected static int g_iScorePlayerTot;
    /**
     * Holds 10 after a frame ends in a spare and 0 otherwise; that side's next first roll adds its
     * pins to the total once more as the bonus and sets it back to 0.
     */
    private static int g_iPlayerSpare;
    private static int g_iPcSpare;
    /**
     * Raised only where a pending computer spare bonus is paid, and printed; it is reset with each
     * round.
     */
    private static int g_iPcScoreIndex;
    /**
     * Order matches the pause menu cases in update: 0 resumes, 1 starts a new game, 2 leaves to
     * the main menu.
     */
    private static String[] g_sMenuText = {"RESUME", "NEW GAME", "MAIN MENU"};
    /**
     * Drawn by the loading screen, so the constructor loads this image and the arrow image before
     * any loading step runs.
     */
    private static Image g_oBigWhiteBallImage;
    private static Image g_oBigBallImage2;
    /**
     * Small arrow drawn over the loading ball and over the big ball on the pin screen, at one of
     * two offsets chosen by g_bBlink.
     */
    private static Image g_oArrowAnimationImage;
    private static Image g_oFirstScreenImage;
    private static Image g_oSecondScreenImage;
    private static Image g_oThirdScreenImage;
    private static Image g_oElephantImage1;
    private static Image g_oElephantImage2;
    private static Image g_oEleptextImage;
    private static Image g_oPlayerImage;
    private static Image g_oPlayer2Image;
    private static Image g_oPinBoardImage;
    private static Image g_oBallImage;
    private static Image g_oSmallPinImage;
    private static Image g_oPinHitImage;
    private static Image g_oSpinImage;
    /**
     * Spin meter sheets: the first is cut with the g_iSpinFrame tables for positive spin, the
     * second with the g_iSpin2Frame tables for negative spin.
     */
    private static Image g_oSpinPowerImage;
    private static Image g_oSpinPower2Image;
    private static Image g_oPanelImage;
    private static Image g_oPanelAnimImage;
    private static Image g_oArrowImage;
    private static Image g_oLockImage;
    private static Image g_oTextImage;
    /**
     * Result popup sheet, cut into cells with the m_iPopupFrame tables.
     */
    private static Image g_oPopupImage;
    private static Image g_oShoeImage;
    private static Image g_oTextPopupImage;
    private static Image g_oGameOverImage;
    private static Image g_oWinLoseImage;
    private static Image g_oPressJoystickImage;
    private static Image g_oBallTextImage;
    private static Image g_oWhitePinImage;
    /**
     * Flips on every third loading tick and every third big-ball draw; it picks which of two
     * offsets the arrow animation image is drawn at.
     */
    private static boolean g_bBlink;
    /**
     * Together with g_bPinScreen it picks the play view: the lane view when this is set, the pin
     * close-up when g_bPinScreen is set, and the aim view when both are clear.
     */
    private static boolean g_bThrowScreen;
    /**
     * Direction of the aiming arrow's swing: true walks g_iAimDirectionIndex up toward 14, false
     * walks it down toward 0. Loading step 5 sets it true.
     */
    private static boolean g_bArrowMoveForward;
    /**
     * True from throw start until the bowler animation reaches frame 5; the ball is released when
     * that animation reaches frame 2.
     */
    private static boolean m_bPlayerThrowing;
    /**
     * True while the ball moves in the lane view; paint advances the ball's position only while it
     * is set.
     */
    private static boolean m_bBallRolling;
    /**
     * Set when a roll ends in the lane view without reaching the pin screen; once g_iTimer passes
     * 90 that roll is counted and the turn moves on. Until then it also blocks new throws.
     */
    private static boolean m_bBallFinished;
    /**
     * True during the spin-selection step, when the spin keys change g_iSpin and the spin meter is
     * drawn.
     */
    private static boolean g_bIsPlayerSpinMoving;
    /**
     * Set when the lane-view ball crosses a gutter border. From then on the ball follows the
     * gutter line through g_iBallX and g_iBallY instead of BowlingBall's own path, and spin no
     * longer bends it.
     */
    private static boolean m_bLeftGutter;
    private static boolean m_bRightGutter;
    /**
     * Pin close-up view: while it is set, the ball moves and collisions are tested every second
     * tick, and the roll is scored after 40 ticks.
     */
    private static boolean g_bPinScreen;
    /**
     * True while the ball is still travelling through the rack on the pin screen; it is cleared
     * once g_iBallY drops under 185, which ends both the ball drawing and the collision tests.
     */
    private static boolean m_bBallOnPins;
    /**
     * Whose rolls are in play. The computer only throws from the lane view on a confirm press, and
     * its rolls are scored into the g_oComGot vectors and g_iScorePC.
     */
    private static boolean m_bIsPcTurn;
    /**
     * Set by resetPins and cleared by any pin hit, so it holds only for the first roll on a full
     * rack; the scripted strike needs it.
     */
    private static boolean m_bFreshRack;
    /**
     * Popup choices. Strike, spare or open is set on the pin screen after 40 ticks and cleared
     * when that view closes; the gutter flag is set when a lane-view roll ends and cleared when
     * that roll is scored.
     */
    private static boolean m_bStrikeSeqFlag;
    private static boolean m_bSpareSeqFlag;
    private static boolean m_bOpenSchemeFlag;
    private static boolean m_bGutterSeqStateFlag;
    /**
     * Lets the pin-count loop run once per roll: the loop clears it on its last pin, and each new
     * roll sets it again.
     */
    private static boolean m_bCountPinsFlag;
    /**
     * Set when any of pins 0 to 3 is hit. Afterwards pins 4 to 9 are no longer tested, and paint
     * draws the ball behind the pins.
     */
    private static boolean m_bFrontPinHit;
    /**
     * Set when the player's tenth frame ends in a spare. It keeps the turn with the player for one
     * bonus roll and holds off the round-end check until that roll is scored.
     */
    private static boolean m_bExtraTurn;
    /**
     * Set by a strike; on that side's next second roll, both rolls are added once more as the
     * strike bonus, and then it clears.
     */
    private static boolean m_bPcStrikePending;
    private static boolean m_bPlayerStrikePending;
    /**
     * Scroll positions moved on the pin screen, wrapping back to 240.
     */
    private int m_iScrollX;
    private int m_iScrollX2;
    /**
     * Tick counter shared by the aim swing, the throw start delay, the bowler and ball animations,
     * the re-basing of the ball path and the pin-screen timings; each phase resets it to 0 when it
     * starts.
     */
    private int g_iTimer;
    private int m_iArrowX;
    private int m_iArrowY;
    private int m_iTextX;
    private int m_iTextY;
    /**
     * Cells of the aiming-arrow sheet, one per g_iAimDirectionIndex value 0 to 14. m_iArrowShift
     * moves each drawn cell left by that many pixels; for example, index 0 is drawn 10 px left of
     * m_iArrowX.
     */
    private int[] m_iArrowFrameX = {0, 23, 46, 67, 86, 103, 119, 133, 148, 162, 178, 196, 215, 235, 258};
    private int[] m_iArrowFrameY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] m_iArrowFrameW = {23, 23, 21, 19, 17, 16, 14, 15, 14, 16, 18, 19, 20, 23, 24};
    private int[] m_iArrowFrameH = {38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38};
    private int[] m_iArrowShift = {10, 10, 8, 6, 4, 4, 2, 1, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Bowler sheet: six cells at these x offsets, with m_iPlayerFrameW giving each cell's width;
     * g_iPlayerFrame indexes both, 0 to 5.
     */
    private int[] m_iPlayerFrameX = {0, 66, 152, 239, 335, 434};
    private int[] m_iPlayerFrameW;
    /**
     * Ball sheet: seven cells for g_iBallFrame 0 to 6, shrinking from 19 to 13 px wide as the ball
     * rolls away.
     */
    private int[] m_iBallFrameX;
    private int[] m_iBallFrameY;
    private int[] m_iBallFrameW;
    private int[] m_iBallFrameH;
    /**
     * Scoreboard rows for each side. Vector0 holds each frame's first-roll mark (a count, or "."
     * for a strike), Vector1 the second-roll mark (a count, "/" for a spare or "X" for a strike),
     * and Vector2 the running totals as Integers.
     */
    private Vector g_oPlayerGotVector0;
    private Vector g_oPlayerGotVector1;
    private Vector g_oPlayerGotVector2;
    private Vector g_oComGotVector0;
    private Vector g_oComGotVector1;
    private Vector g_oComGotVector2;
    /**
     * Where a hit marker is drawn on the small lane-view pin board for each pin index whose pin is
     * no longer visible.
     */
    private static int[] g_iPinHitX = {185, 197, 209, 221, 191, 203, 215, 197, 209, 203};
    private static int[] g_iPinHitY = {61, 61, 61, 61, 69, 69, 69, 77, 77, 85};
    /**
     * Aim position, 0 to 14; the two switch tables in update turn it into g_iAimAngle.
     */
    private static int g_iAimDirectionIndex;
    private static int g_iPlayerFrame;
    private static int g_iBallFrame;
    private static int m_iBallFrameTimer;
    /**
     * Launch angle given to BowlingBall: 110 at index 0, falling by 3 per step to 71 at index 13,
     * then 70 at index 14.
     */
    private static int g_iAimAngle;
    /**
     * Spin. The player picks -7 to 7; on the pin screen the ball moves g_iSpin px left per step,
     * and in the lane view spin bends the angle by twice its value.
     */
    private static int g_iSpin;
    /**
     * Counts drawRollingBall calls and wraps back to 1 once past 12.
     */
    private static int g_iBigBallCounter;
    /**
     * x of the next scoreboard entry, reset at each draw.
     */
    private static int g_iScoreX1;
    private static int g_iScoreX2;
    private static int g_iScoreX3;
    /**
     * Gutter geometry in lane-view pixels: the left gutter border runs from (82,90) to (28,235),
     * the left edge from (70,92) toward (49,157) and the right border from (153,90) toward
     * (195,214); initGame derives the slopes from these points.
     */
    private static int g_iLeftGutterX1;
    private static int g_iLeftGutterY1;
    private static int g_iLeftGutterX2;
    private static int g_iLeftGutterY2;
    private static int g_iLeftEdgeX;
    private static int g_iLeftEdgeY;
    private static int g_iLeftGutterSlope;
    private static int g_iLeftEdgeSlope;
    private static int g_iRightGutterSlope;
    /**
     * Ball position kept outside BowlingBall: set at throw start, then used for the gutter roll in
     * the lane view and for the whole ball path on the pin screen.
     */
    private static int g_iBallX;
    private static int g_iBallY;
    private static int g_iRightGutterX;
    private static int g_iRightGutterY;
    /**
     * Roll within the frame, 1 or 2; any value above 2 ends the frame and hands over to the other
     * side.
     */
    private static int g_iTurn;
    /**
     * Frame number, counted up when the computer finishes a frame; passing 10 ends the round.
     */
    private static int g_iFrameNumber;
    /**
     * Pins down after roll one, and pins down on roll two alone, found by counting all fallen pins
     * and subtracting the first count.
     */
    private static int g_iFirstRollPins;
    private static int g_iSecondRollPins;
    /**
     * Small pin positions with a bottom anchor: the lane view draws at these points and the aim
     * view 12 px lower.
     */
    private static int[] g_iSmallPinX = {96, 109, 122, 135, 103, 116, 129, 110, 123, 117};
    private static int[] g_iSmallPinY = {95, 95, 95, 95, 102, 102, 102, 109, 109, 116};
    /**
     * Spin meter cells. Cell 6 is drawn whenever the meter shows, and cells 5 down to 0 light up
     * as the spin grows.
     */
    private static int[] g_iSpinFrameX = {0, 0, 0, 0, 29, 29, 29};
    private static int[] g_iSpinFrameY = {0, 13, 26, 43, 0, 21, 42};
    private static int[] g_iSpinFrameW = {29, 29, 26, 23, 19, 13, 11};
    private static int[] g_iSpinFrameH = {12, 14, 17, 20, 21, 21, 23};
    private static int[] g_iSpin2FrameX = {19, 19, 22, 25, 0, 5, 8};
    private static int[] g_iSpin2FrameY = {0, 13, 26, 43, 0, 21, 43};
    private static int[] g_iSpin2FrameW = {29, 29, 26, 23, 19, 14, 11};
    private static int[] g_iSpin2FrameH = {12, 14, 17, 20, 21, 22, 22};
    /**
     * Popup sheet cells: paint shows cell 2 for a strike, 1 for a spare, 0 for an open frame, and
     * 3 and 4 together for a roll that ends in the lane view.
     */
    private int[] m_iPopupFrameX;
    private int[] m_iPopupFrameY;
    private int[] m_iPopupFrameW;
    private int[] m_iPopupFrameH;
    /**
     * Shoe and text scroll across the aim view together, 10 px per tick.
     */
    private int m_iShoeX;
    private int m_iShoeY;
    /**
     * Alternates the two elephant images on the pin screen: the first shows for three paints, the
     * second for four.
     */
    private int m_iElephantCounter;
    private int m_iElephantTextX;
    /**
     * Lane-view banner positions: m_iBallTextX trails the white pin by 72 px at match start and by
     * 70 px after each wrap.
     */
    private int m_iBallTextX;
    private int m_iWhitePinX;
    /**
     * m_oInterfaceImage is the background of the level select, round intro, pause menu and
     * round-won screens.
     */
    private Image m_oDirArrowImage;
    private Image m_oInterfaceImage;
    /**
     * Lane ball. Paint recomputes its x and y as startX + xVel * time and startY + yVel * time, so
     * each re-base sets a new start and time 0.
     */
    private BowlingBall m_oBall;
    /**
     * Ten pins, in rows by index: 0 to 3 at y 140, 4 to 6 at y 146, 7 and 8 at y 151 and 9 at y
     * 156. A frameIndex of 0 means standing; any other value is counted as down.
     */
    private PinAnimation[] m_oPins;
    /**
     * Cells of the selection panel animation, cut with setClip in the level select and pause menu.
     */
    private int[] m_iPanelFrameX;
    private int[] m_iPanelFrameW;
    private int[] m_iPanelFrameH;
    /**
     * Steps by 3 on each paint of the selected row; its value picks the animation phase.
     */
    private int m_iPanelAnimCounter;
    /**
     * g_iRoundTextX slides the highlighted label from 180 to 100 by 3 px a paint. g_iMenuTextY
     * grows only while that x is within 168..180 and is parked at -500 otherwise.
     */
    private int g_iRoundTextX;
    private int g_iRoundTextY;
    private int g_iMenuTextX;
    private int g_iMenuTextY;
    /**
     * x of the panel's small arrow, drawn at 32 to 41 in steps of 3.
     */
    private int g_iPanelArrowX;
    /**
     * Blink counters: this one for the win and lose banners, g_iBlinkCounter for the
     * press-joystick prompt.
     */
    private int gameOverAnimationCounter;
    private int g_iBlinkCounter;

    /**
     * Builds the sprite tables and the ball, loads the two images the loading screen needs, and
     * starts in state 0 so the first update begins loading. The pin slots stay null until initGame
     * fills them at loading step 16.
     */
    public GameScreen(GameView view) {
        this.m_iPlayerFrameW = new int[]{66, 86, 86, 96, 99, 69};
        this.m_iBallFrameX = new int[]{0, 20, 40, 58, 75, 90, 103};
        this.m_iBallFrameY = new int[]{0, 0, 1, 3, 5, 6, 8};
        this.m_iBallFrameW = new int[]{19, 19, 19, 16, 16, 15, 13};
        this.m_iBallFrameH = new int[]{19, 19, 18, 16, 14, 13, 11};
        this.g_oPlayerGotVector0 = new Vector(1, 1);
        this.g_oPlayerGotVector1 = new Vector(1, 1);
        this.g_oPlayerGotVector2 = new Vector(1, 1);
        this.g_oComGotVector0 = new Vector(1, 1);
        this.g_oComGotVector1 = new Vector(1, 1);
        this.g_oComGotVector2 = new Vector(1, 1);
        this.m_iPopupFrameX = new int[]{0, 0, 0, 0, 0};
        this.m_iPopupFrameY = new int[]{0, 28, 57, 86, 114};
        this.m_iPopupFrameW = new int[]{98, 98, 98, 104, 80};
        this.m_iPopupFrameH = new int[]{28, 28, 27, 28, 28};
        this.m_oBall = new BowlingBall();
        this.m_iPanelFrameX = new int[]{0, 13, 29, 0};
        this.m_iPanelFrameW = new int[]{13, 17, 21, 8};
        this.m_iPanelFrameH = new int[]{13, 16, 21, 8};
        this.m_iPanelAnimCounter = 0;
        this.g_iRoundTextX = 180;
        this.g_iRoundTextY = 33;
        this.g_iMenuTextX = 98;
        this.g_iMenuTextY = -500;
        this.g_iPanelArrowX = 32;
        // These two are loaded here, not in a loading step, because paint draws them from the very
        // first loading tick.
        try {
            GameScreen.g_oBigWhiteBallImage = Image.createImage("/big-ball.png");
            GameScreen.g_oArrowAnimationImage = Image.createImage("/ballhole.png");
        } catch (Exception e) {
        }
        // Ten null slots, filled by initGame. setPinsOriginal, resetPins and paint's pin loops
        // dereference every slot, so none of them may run before loading step 16.
        this.m_oPins = new PinAnimation[10];
        this.m_iArrowX = 108;
        this.m_iArrowY = 300;
        GameScreen.g_iAimDirectionIndex = 0;
        GameScreen.g_iTurn = 1;
        GameScreen.g_iFrameNumber = 1;
        GameScreen.m_bIsPcTurn = false;
        this.initGameScreen(0);
    }

    /**
     * Resets everything for a new match: the scrolling banner positions, all play flags, the
     * gutter geometry, a newly built rack in its start positions, the turn and frame counters, and
     * the six score vectors. The round totals and spare holders are cleared later, by the
     * round-intro confirm.
     */
    private void initGame() {
        this.m_iLoadingCounter = 0;
        this.m_iCurrentSelection = 0;
        GameScreen.g_iScorePlayer += 10;
        this.iSoundCounter2 = 0;
        this.iSoundCounter = 0;
        this.m_iElephantCounter = 0;
        GameScreen.g_iScorePlayerTot = 0;
        this.m_iScrollX = 240;
        this.m_iTextX = 330;
        this.m_iShoeX = 240;
        this.m_iShoeY = 7;
        this.m_iScrollX2 = 360;
        this.m_iTextY = 11;
        this.m_iElephantTextX = 15;
        this.m_iWhitePinX = 120;
        this.m_iBallTextX = this.m_iWhitePinX + 72;
        g_bPinScreen = false;
        m_bRightGutter = false;
        m_bLeftGutter = false;
        g_bIsPlayerSpinMoving = false;
        m_bBallFinished = false;
        m_bBallOnPins = false;
        m_bPlayerThrowing = false;
        m_bIsPcTurn = false;
        m_bBallRolling = false;
        m_bFreshRack = false;
        m_bPlayerStrikePending = false;
        m_bPcStrikePending = false;
        m_bGutterSeqStateFlag = false;
        m_bOpenSchemeFlag = false;
        m_bSpareSeqFlag = false;
        m_bStrikeSeqFlag = false;
        m_bFrontPinHit = false;
        m_bExtraTurn = false;
        // Starts true so the count loop of the match's first roll runs.
        m_bCountPinsFlag = true;
        g_bIsPlayerSpinMoving = false;
        g_bThrowScreen = false;
        g_iLeftGutterX1 = 82;
        g_iLeftGutterY1 = 90;
        g_iLeftGutterX2 = 28;
        g_iLeftGutterY2 = 235;
        g_iLeftEdgeX = 70;
        g_iLeftEdgeY = 92;
        g_iRightGutterX = 153;
        g_iRightGutterY = 90;
        // integer slopes of the lane borders used for the gutter tests
        g_iLeftGutterSlope = (g_iLeftGutterY2 - g_iLeftGutterY1) / (g_iLeftGutterX2 - g_iLeftGutterX1);
        // Division truncates toward zero: the left gutter gives 145 / -54 = -2, the left edge 65 /
        // -21 = -3 and the right gutter 124 / 42 = 2. These whole slopes are what the gutter tests
        // in update divide by.
        g_iLeftEdgeSlope = (157 - g_iLeftEdgeY) / (49 - g_iLeftEdgeX);
        g_iRightGutterSlope = (214 - g_iRightGutterY) / (195 - g_iRightGutterX);
        // A new set of PinAnimation objects each match, so no fall animation carries over;
        // setPinsOriginal below needs them to exist.
        for (int i = 0; i <= 9; i++) {
            this.m_oPins[i] = new PinAnimation();
        }
        g_iTurn = 1;
        g_iFrameNumber = 1;
        g_iSecondRollPins = 0;
        g_iFirstRollPins = 0;
        this.gameOverAnimationCounter = 0;
        this.g_iBlinkCounter = 0;
        m_iBallFrameTimer = 0;
        this.g_iTimer = 0;
        g_iBallFrame = 0;
        g_iPlayerFrame = 0;
        this.setPinsOriginal();
        this.g_oPlayerGotVector0.removeAllElements();
        this.g_oPlayerGotVector1.removeAllElements();
        this.g_oPlayerGotVector2.removeAllElements();
        this.g_oComGotVector0.removeAllElements();
        this.g_oComGotVector1.removeAllElements();
        this.g_oComGotVector2.removeAllElements();
    }

    /**
     * Runs one tick of the current state. State 0 spreads loading over ticks; states 1, 2 and 4 to
     * 8 read GameView.keyState; state 3 plays the match and returns early on most view changes, so
     * the next tick starts in the new view.
     */
    public final void update() {
        switch (this.g_iGameMenuScreenState) {
            case 0: {
                // On the first entry, each counter value with a case loads one batch. Values
                // without a case (0, 1 and 10 to 15) only pass time, and 16 finishes.
                if (!GameView.gameStarted) {
                    try {
                        switch (this.m_iLoadingCounter) {
                            case 2: {
                                try {
                                    this.m_oInterfaceImage = Image.createImage("/interfacescreen.png");
                                    g_oPanelImage = Image.createImage("/pannel2.png");
                                    g_oPanelAnimImage = Image.createImage("/pannel_ani.png");
                                    g_oArrowImage = Image.createImage("/arrow.png");
                                    g_oLockImage = Image.createImage("/lock.png");
                                    g_oPressJoystickImage = Image.createImage("/pressjoystick_60.png");
                                } catch (Exception e) {
                                }
                                break;
                            }
                            case 3: {
                                try {
                                    g_oFirstScreenImage = Image.createImage("/1stscreen.png");
                                    g_oSecondScreenImage = Image.createImage("/2ndscreen.png");
                                    g_oThirdScreenImage = Image.createImage("/3rdscreen.png");
                                    g_oElephantImage1 = Image.createImage("/elep1.png");
                                    g_oElephantImage2 = Image.createImage("/elep2.png");
                                    g_oEleptextImage = Image.createImage("/Eleptext.png");
                                    g_oBallTextImage = Image.createImage("/ballText.png");
                                    g_oWhitePinImage = Image.createImage("/whitePin.png");
                                } catch (Exception e) {
                                    System.out.println("Game Back-ground images are not created.");
                                }
                                break;
                            }
                            case 4: {
                                try {
                                    Image.createImage("/display1.png");
                                    Image.createImage("/display2.png");
                                    g_oTextImage = Image.createImage("/text.png");
                                    g_oPopupImage = Image.createImage("/popup.png");
                                    g_oTextPopupImage = Image.createImage("/textpopup.png");
                                    g_oShoeImage = Image.createImage("/shoe.png");
                                } catch (Exception e) {
                                    System.out.println("Display1 & 2 Images have problem.....");
                                }
                                break;
                            }
                            case 5: {
                                try {
                                    this.m_oDirArrowImage = Image.createImage("/dirArrow.png");
                                    g_oSpinImage = Image.createImage("/spin.png");
                                    g_oSpinPowerImage = Image.createImage("/spinPower.png");
                                    g_oSpinPower2Image = Image.createImage("/spinPower2.png");
                                    g_bArrowMoveForward = true;
                                } catch (Exception e) {
                                    System.out.println("Direction arrow images are not created.......");
                                }
                                break;
                            }
                            case 6: {
                                try {
                                    g_oPlayerImage = Image.createImage("/player.png");
                                    g_oPlayer2Image = Image.createImage("/player2.png");
                                    g_oPinBoardImage = Image.createImage("/pinboard.png");
                                    g_oPinHitImage = Image.createImage("/pin-hit.png");
                                    g_oBigBallImage2 = Image.createImage("/bigball2.png");
                                    g_iPlayerFrame = 0;
                                } catch (Exception e) {
                                    System.out.println("Player image not created .....");
                                }
                                break;
                            }
                            case 7: {
                                try {
                                    g_oBallImage = Image.createImage("/ball.png");
                                    g_oSmallPinImage = Image.createImage("/small1.png");
                                } catch (Exception e) {
                                    System.out.println("Ball image is not created....");
                                }
                                break;
                            }
                            case 8: {
                                // Step 8 only primes the ball; every throw later sets its own
                                // start, angle and speed.
                                this.m_oBall.setStart(110, 260);
                                this.m_oBall.setAngleAndSpeed(90, 15);
                                this.m_oBall.computeVelocity();
                                System.out.println("myBall.xVel :-  " + this.m_oBall.xVel);
                                System.out.println(" myBall.yVel :- " + this.m_oBall.yVel);
                                break;
                            }
                            case 9: {
                                try {
                                    g_oGameOverImage = Image.createImage("/gameover.png");
                                    g_oWinLoseImage = Image.createImage("/winlose.png");
                                } catch (Exception e) {
                                    System.out.println("Ball image is not created....");
                                }
                                break;
                            }
                            // The last loading step resets the match and sets
                            // GameView.gameStarted, so later visits skip the image loading. It
                            // then opens level select if LEVEL is above 1, and the round screen
                            // otherwise.
                            case 16: {
                                this.initGame();
                                g_bNewGameButtonPressedFlag = false;
                                GameView.gameStarted = true;
                                if (this.LEVEL > 1) {
                                    this.initGameScreen(1);
                                } else {
                                    this.initGameScreen(2);
                                }
                                System.out.println("  Loading all images ");
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    } catch (Exception exc) {
                        System.out.println("exception in  g_iloadingCounter " + this.m_iLoadingCounter + " error is " + exc);
                    }
                } else if (this.m_iLoadingCounter > 17) {
                    if (GameScreen.g_bNewGameButtonPressedFlag) {
                        this.initGame();
                        this.initGameScreen(1);
                        g_bNewGameButtonPressedFlag = false;
                    } else {
                        this.initGameScreen(3);
                    }
                }

                // Toggles the blink every third tick (counter 0, 3, 6 and so on), which moves the
                // loading arrow between two heights.
                if ((this.m_iLoadingCounter % 3) == 0) {
                    if (g_bBlink) {
                        g_bBlink = false;
                    } else if (!g_bBlink) {
                        g_bBlink = true;
                    }
                }
                ++this.m_iLoadingCounter;
                return;
            }
            case 1: {
                // 0x4020 is the mask every state of this screen tests on GameView.keyState to
                // move on.
                if ((GameView.keyState & 0x4020) != 0) {
                    // Confirming the chosen level starts a fresh match at frame 1 and opens its
                    // intro screen.
                    this.initGame();
                    g_iFrameNumber = 1;
                    this.initGameScreen(2);
                    return;
                }
                if ((GameView.keyState & 0x400) != 0) {
                    // Levels 1 to unlockedLevel can be chosen, and stepping down from 1 wraps
                    // to unlockedLevel.
                    if (this.LEVEL > 1) {
                        --this.LEVEL;
                        return;
                    }
                    this.LEVEL = BowlingMenuScreen.playerData.unlockedLevel;
                    return;
                }
                if ((GameView.keyState & 0x800) != 0) {
                    // Stepping up wraps from unlockedLevel back to 1: with unlockedLevel
                    // 3, LEVEL 3 becomes 3 % 3 + 1 = 1. unlockedLevel must be at least 1, or
                    // the modulo throws.
                    this.LEVEL = this.LEVEL % BowlingMenuScreen.playerData.unlockedLevel + 1;
                    return;
                }
                break;
            }
            case 2: {
                if ((GameView.keyState & 0x4020) != 0) {
                    // The first save writes the data as it stands. When LEVEL is above the saved
                    // unlockedLevel, that value is raised to LEVEL and saved again.
                    BowlingMenuScreen.playerData.save();
                    if (BowlingMenuScreen.playerData.unlockedLevel < this.LEVEL) {
                        BowlingMenuScreen.playerData.unlockedLevel = this.LEVEL;
                        BowlingMenuScreen.playerData.save();
                    }
                    // The round starts clean: score marks, totals, roll counts and spare holders
                    // are zeroed, and a full rack is set up, which also sets m_bFreshRack.
                    this.g_oPlayerGotVector0.removeAllElements();
                    this.g_oPlayerGotVector1.removeAllElements();
                    this.g_oPlayerGotVector2.removeAllElements();
                    this.g_oComGotVector0.removeAllElements();
                    this.g_oComGotVector1.removeAllElements();
                    this.g_oComGotVector2.removeAllElements();
                    g_iScorePC = 0;
                    g_iScorePlayer = 0;
                    g_iSecondRollPins = 0;
                    g_iFirstRollPins = 0;
                    g_iPcSpare = 0;
                    g_iPlayerSpare = 0;
                    g_iTurn = 1;
                    this.resetPins();
                    g_iPcScoreIndex = 0;
                    this.initGameScreen(3);
                    return;
                }
                break;
            }
            case 3: {
                // Key bit 0x10000 opens the pause menu (state 4) from any phase of play; RESUME
                // comes back here with every phase flag as it was.
                if ((GameView.keyState & 0x10000) != 0) {
                    BowlingMenuScreen.playMusic("/intro.mid", "audio/midi");
                    BowlingMenuScreen.stopMusic();
                    this.initGameScreen(4);
                }
                // Spin changes only during spin selection, one step per tick, held within -7 to 7.
                if ((GameView.keyState & 0x1010) != 0 && g_bIsPlayerSpinMoving && g_iSpin < 7) {
                    ++g_iSpin;
                }
                if ((GameView.keyState & 0x2040) != 0 && g_bIsPlayerSpinMoving && g_iSpin > -7) {
                    --g_iSpin;
                }
                // The player's confirm walks through three steps. From the aim view it starts spin
                // selection, with spin 0 and the rack positions and ball height restored. During
                // spin selection it locks in the spin and opens the lane view. In the lane view,
                // before the ball is rolling, it returns the ball to its start and restarts the
                // timer that launches the throw.
                if ((GameView.keyState & 0x4020) != 0 && !m_bIsPcTurn) {
                    if (!g_bThrowScreen && !g_bPinScreen && !g_bIsPlayerSpinMoving) {
                        g_bIsPlayerSpinMoving = true;
                        m_bRightGutter = false;
                        m_bLeftGutter = false;
                        m_bBallFinished = false;
                        m_bFrontPinHit = false;
                        g_iSpin = 0;
                        this.g_iTimer = 0;
                        this.setPinsOriginal();
                        // setPinsOriginal moves pins only; pins knocked down on the first roll
                        // stay down.
                        this.m_oBall.y = 260;
                    } else if (g_bIsPlayerSpinMoving && !g_bThrowScreen) {
                        g_bIsPlayerSpinMoving = false;
                        g_bThrowScreen = true;
                    } else if (g_bThrowScreen && !m_bBallRolling && !m_bBallFinished) {
                        g_iPlayerFrame = 0;
                        g_iBallFrame = 0;
                        System.out.println("Game level :=  " + this.LEVEL);
                        this.g_iTimer = 0;
                        m_iBallFrameTimer = 0;
                        this.m_oBall.setStart(112, 260);
                        this.m_oBall.setAngleAndSpeed(g_iAimAngle, 8);
                        this.m_oBall.computeVelocity();
                        this.m_oBall.time = 0;
                        g_iBallY = 250;
                        g_iBallX = 2;
                    }
                } else if ((GameView.keyState & 0x4020) != 0 && m_bIsPcTurn && g_bThrowScreen && !m_bBallRolling && !m_bBallFinished && !g_bPinScreen) {
                    g_iPlayerFrame = 0;
                    g_iBallFrame = 0;
                    m_bRightGutter = false;
                    m_bLeftGutter = false;
                    m_bBallFinished = false;
                    m_bFrontPinHit = false;
                    g_iSpin = 0;
                    this.g_iTimer = 0;
                    this.setPinsOriginal();
                    this.m_oBall.y = 260;
                    // From the tenth frame on, the second roll uses index 0 (angle 110) with spin
                    // 11.
                    if (g_iFrameNumber > 9 && g_iTurn == 2) {
                        g_iAimDirectionIndex = 0;
                        g_iSpin = 11;
                    } else if (this.LEVEL <= 2 && g_iFrameNumber % 4 == 0 && g_iTurn == 1) {
                        g_iAimDirectionIndex = 11;
                        g_iSpin = 5;
                    } else if (this.LEVEL > 2 && g_iFrameNumber % 3 == 0 && g_iTurn == 1) {
                        g_iAimDirectionIndex = 11;
                        g_iSpin = 5;
                    } else {
                        // nextInt() % 10 lies in -9..9, so its absolute value plus 3 gives an
                        // index of 3 to 12, which maps to angles 101 down to 74.
                        g_iAimDirectionIndex = Math.abs(new Random().nextInt() % 10) + 3;
                        // The remainder keeps the sign of nextInt(), so nextInt() % 7 lies in
                        // -6..6 and the spin in -5..7.
                        g_iSpin = new Random().nextInt() % 7 + 1;
                    }
                    // Index to angle: 110 minus 3 per step through index 13 (71), and 70 at index
                    // 14; for example, index 11 gives 77. An index outside 0..14 leaves the
                    // previous angle in place.
                    switch (g_iAimDirectionIndex) {
                        case 0: {
                            g_iAimAngle = 110;
                            break;
                        }
                        case 1: {
                            g_iAimAngle = 107;
                            break;
                        }
                        case 2: {
                            g_iAimAngle = 104;
                            break;
                        }
                        case 3: {
                            g_iAimAngle = 101;
                            break;
                        }
                        case 4: {
                            g_iAimAngle = 98;
                            break;
                        }
                        case 5: {
                            g_iAimAngle = 95;
                            break;
                        }
                        case 6: {
                            g_iAimAngle = 92;
                            break;
                        }
                        case 7: {
                            g_iAimAngle = 89;
                            break;
                        }
                        case 8: {
                            g_iAimAngle = 86;
                            break;
                        }
                        case 9: {
                            g_iAimAngle = 83;
                            break;
                        }
                        case 10: {
                            g_iAimAngle = 80;
                            break;
                        }
                        case 11: {
                            g_iAimAngle = 77;
                            break;
                        }
                        case 12: {
                            g_iAimAngle = 74;
                            break;
                        }
                        case 13: {
                            g_iAimAngle = 71;
                            break;
                        }
                        case 14: {
                            g_iAimAngle = 70;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // The player's throw waits for the lane-view timer, but the computer's starts
                    // now: with m_bPlayerThrowing set, the lane-view code runs the bowler
                    // animation right away.
                    g_bIsPlayerSpinMoving = false;
                    g_iPlayerFrame = 0;
                    g_iBallFrame = 0;
                    m_bPlayerThrowing = true;
                    this.g_iTimer = 0;
                    m_iBallFrameTimer = 0;
                    // Every throw starts at (112,260) with speed 8 and time 0, so paint's position
                    // formula begins at the start point.
                    this.m_oBall.setStart(112, 260);
                    this.m_oBall.setAngleAndSpeed(g_iAimAngle, 8);
                    this.m_oBall.computeVelocity();
                    this.m_oBall.time = 0;
                    g_iBallY = 250;
                    g_iBallX = 2;
                }
                // The pin-screen scroll positions wrap to 240 once far off the left edge. The
                // elephant text moves 9 px a tick and wraps when x + 360 drops under 0; the other
                // two move 15 px and wrap when x + 140 drops under 0.
                if (g_bPinScreen) {
                    this.m_iScrollX -= 15;
                    this.m_iScrollX2 -= 15;
                    this.m_iElephantTextX -= 9;
                    if (this.m_iElephantTextX + 360 < 0) {
                        this.m_iElephantTextX = 240;
                    }
                    if (this.m_iScrollX + 140 < 0) {
                        this.m_iScrollX = 240;
                    }
                    if (this.m_iScrollX2 + 140 < 0) {
                        this.m_iScrollX2 = 240;
                    }
                }
                // In the aim view, the shoe and text move 10 px left per tick and jump back when
                // m_iShoeX + 520 reaches 0; starting from 240, that takes 76 ticks.
                if (!g_bThrowScreen) {
                    if (this.m_iShoeX + 520 > 0) {
                        this.m_iTextX -= 10;
                        this.m_iShoeX -= 10;
                    } else {
                        this.m_iTextX = 330;
                        this.m_iShoeX = 240;
                        this.m_iTextY = 10;
                        this.m_iShoeY = 7;
                    }
                }
                // Aim view with no spin selection: check for the round's end, swing the arrow and
                // refresh the angle.
                if (!g_bThrowScreen && !g_bPinScreen && !g_bIsPlayerSpinMoving) {
                    // The computer's tenth frame pushes the frame number to 11, and unless a bonus
                    // roll is still due, the round ends here. A tie counts as the player's win.
                    // Below level 5 a win goes to the round-won screen with LEVEL raised; at level
                    // 5 it goes to the win screen; a loss goes to the lose screen.
                    if (g_iFrameNumber > 10 && !m_bExtraTurn) {
                        GameScreen.g_iScorePlayerTot += GameScreen.g_iScorePlayer;
                        if (GameScreen.g_iScorePlayer >= g_iScorePC) {
                            if (this.LEVEL < 5) {
                                ++this.LEVEL;
                                this.initGameScreen(5);
                            } else if (this.LEVEL >= 5) {
                                BowlingMenuScreen.playMusic("/strikeyouwin.amr", "audio/amr");
                                BowlingMenuScreen.stopMusic();
                                System.out.println("paly sound you win sound");
                                this.initGameScreen(8);
                            }
                        } else {
                            BowlingMenuScreen.playMusic("/youlose.amr", "audio/amr");
                            BowlingMenuScreen.stopMusic();
                            System.out.println("paly sound you lose sound");
                            this.initGameScreen(7);
                        }
                    }
                    // Only the player's arrow swings. It moves one index every second tick and
                    // turns at 0 and 14, so each sweep takes about 30 ticks.
                    this.g_iTimer++;
                    if (this.g_iTimer > 1 && !m_bIsPcTurn) {
                        // swing the aiming arrow back and forth
                        if (g_bArrowMoveForward) {
                            if (g_iAimDirectionIndex >= 14) {
                                g_bArrowMoveForward = false;
                            } else {
                                ++g_iAimDirectionIndex;
                            }
                        } else if (!g_bArrowMoveForward) {
                            if (g_iAimDirectionIndex == 0) {
                                g_bArrowMoveForward = true;
                            } else {
                                --g_iAimDirectionIndex;
                            }
                        }
                        this.g_iTimer = 0;
                        g_iPlayerFrame = 0;
                    }
                    switch (g_iAimDirectionIndex) {
                        case 0: {
                            g_iAimAngle = 110;
                            break;
                        }
                        case 1: {
                            g_iAimAngle = 107;
                            break;
                        }
                        case 2: {
                            g_iAimAngle = 104;
                            break;
                        }
                        case 3: {
                            g_iAimAngle = 101;
                            break;
                        }
                        case 4: {
                            g_iAimAngle = 98;
                            break;
                        }
                        case 5: {
                            g_iAimAngle = 95;
                            break;
                        }
                        case 6: {
                            g_iAimAngle = 92;
                            break;
                        }
                        case 7: {
                            g_iAimAngle = 89;
                            break;
                        }
                        case 8: {
                            g_iAimAngle = 86;
                            break;
                        }
                        case 9: {
                            g_iAimAngle = 83;
                            break;
                        }
                        case 10: {
                            g_iAimAngle = 80;
                            break;
                        }
                        case 11: {
                            g_iAimAngle = 77;
                            break;
                        }
                        case 12: {
                            g_iAimAngle = 74;
                            break;
                        }
                        case 13: {
                            g_iAimAngle = 71;
                            break;
                        }
                        case 14: {
                            g_iAimAngle = 70;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    return;
                }
                // Lane view: scroll the banner, start the player's throw, animate the bowler and
                // ball, detect gutters and the move to the pin screen, and score a roll that never
                // reaches it.
                if (g_bThrowScreen) {
                    // The banner moves 7 px a tick; once the white pin is 550 px past the left
                    // edge, it restarts at 240 with the ball text 70 px behind.
                    this.m_iWhitePinX -= 7;
                    this.m_iBallTextX -= 7;
                    if (this.m_iWhitePinX + 550 < 0) {
                        this.m_iWhitePinX = 240;
                        this.m_iBallTextX = this.m_iWhitePinX + 70;
                    }
                    this.g_iTimer++;
                    // The player's throw starts by itself once g_iTimer passes 15 in the lane
                    // view. The computer's never does, because m_bIsPcTurn blocks it here.
                    if (this.g_iTimer > 15 && !m_bPlayerThrowing && !m_bBallRolling && !m_bBallFinished && !m_bIsPcTurn) {
                        m_bPlayerThrowing = true;
                        m_bCountPinsFlag = true;
                        g_iPlayerFrame = 0;
                        g_iBallFrame = 0;
                        this.g_iTimer = 0;
                        m_iBallFrameTimer = 0;
                        this.m_oBall.setStart(112, 260);
                        this.m_oBall.setAngleAndSpeed(g_iAimAngle, 8);
                        this.m_oBall.computeVelocity();
                        this.m_oBall.time = 0;
                        g_iBallY = 250;
                        g_iBallX = 2;
                    }
                    // The bowler frame steps when g_iTimer exceeds 2, which then resets it, so
                    // once every three ticks. Frame 2 releases the ball and frame 5 ends the
                    // animation, so the release comes about 6 ticks after throw start.
                    if (m_bPlayerThrowing) {
                        if (this.g_iTimer > 2) {
                            if (++g_iPlayerFrame == 2) {
                                m_bBallRolling = true;
                                g_iBallFrame = 0;
                                m_iBallFrameTimer = 0;
                            }
                            this.g_iTimer = 0;
                        }
                        if (g_iPlayerFrame > 5) {
                            g_iPlayerFrame = 5;
                            m_bPlayerThrowing = false;
                        }
                    }
                    if (m_bBallRolling) {
                        m_iBallFrameTimer++;
                        // While the ball is still on the lane below y 80 on screen and not yet in
                        // a gutter, its x is compared with each gutter border at its current
                        // height.
                        if (this.m_oBall.y > 80 && !m_bLeftGutter && !m_bRightGutter) {
                            // x of the left gutter border at the ball's height
                            int leftLimit = (this.m_oBall.y - g_iLeftGutterY1 + g_iLeftGutterSlope * g_iLeftGutterX1) / g_iLeftGutterSlope;
                            // Worked example: at y 200 the left border is at (200 - 90 - 164) / -2
                            // = 27, so the ball drops into the left gutter when x + 4 < 27. Low on
                            // the lane the result can go negative (y 260 gives -3), and its
                            // absolute value is used.
                            if (leftLimit < 0) {
                                leftLimit = -leftLimit;
                            }
                            if (this.m_oBall.x + 4 < leftLimit) {
                                m_bLeftGutter = true;
                                g_iBallY = this.m_oBall.y;
                                // The gutter roll starts on the left edge line at the ball's
                                // height; at y 200 that is (200 - 92 - 210) / -3 = 34.
                                g_iBallX = (g_iBallY - g_iLeftEdgeY + g_iLeftEdgeSlope * g_iLeftEdgeX) / g_iLeftEdgeSlope;
                            } else {
                                // x of the right gutter border at the ball's height
                                int rightLimit = (this.m_oBall.y - g_iRightGutterY + g_iRightGutterSlope * g_iRightGutterX) / g_iRightGutterSlope;
                                // Worked example: at y 200 the right border is at (200 - 90 + 306)
                                // / 2 = 208, so the ball leaves on the right when x + 7 > 208; at
                                // y 120 the border is at 168.
                                if (rightLimit < 0) {
                                    rightLimit = -rightLimit;
                                }
                                if (this.m_oBall.x + 7 > rightLimit) {
                                    m_bRightGutter = true;
                                    g_iBallY = this.m_oBall.y;
                                    // The right gutter roll follows the same line as the test
                                    // above.
                                    g_iBallX = (g_iBallY - g_iRightGutterY + g_iRightGutterSlope * g_iRightGutterX) / g_iRightGutterSlope;
                                }
                            }
                            // On ticks where g_iTimer is a multiple of 4, the path is re-based:
                            // the current position becomes the start and time goes back to 0, so
                            // new speed and angle values take effect from here without a jump.
                            if (this.g_iTimer % 4 == 0) {
                                this.m_oBall.setStart(this.m_oBall.x, this.m_oBall.y);
                                // Speed profile: between y 169 and 199 the ball slows by 1 per
                                // re-base down to 3. Above y 167 it gains 2 per re-base while
                                // under 9, so it can reach 10. At y 167 and 168 the speed is left
                                // alone.
                                if (this.m_oBall.y < 200 && this.m_oBall.y > 168) {
                                    if (this.m_oBall.speed >= 4) {
                                        this.m_oBall.speed--;
                                    }
                                } else if (this.m_oBall.y < 167 && this.m_oBall.speed < 9) {
                                    this.m_oBall.speed += 2;
                                }
                                // From y 165 upward, spin bends the path by twice its value per
                                // re-base; for example, spin 3 adds 6 degrees each time.
                                if (this.m_oBall.y <= 165 && !m_bLeftGutter && !m_bRightGutter) {
                                    this.m_oBall.angle += g_iSpin << 1;
                                }
                                this.m_oBall.setAngleAndSpeed(this.m_oBall.angle, this.m_oBall.speed);
                                this.m_oBall.computeVelocity();
                                this.m_oBall.time = 0;
                                // Reaching y under 120 with x within 82..138 opens the pin screen:
                                // laneToPinScreenX maps the lane x to the close-up, and the ball
                                // starts there at y 230 moving up. This test runs only on re-base
                                // ticks.
                                if (this.m_oBall.y < 120 && this.m_oBall.x >= 82 && this.m_oBall.x <= 138) {
                                    g_bThrowScreen = false;
                                    g_bPinScreen = true;
                                    m_bFrontPinHit = false;
                                    m_bCountPinsFlag = true;
                                    m_bBallOnPins = true;
                                    g_iBallX = laneToPinScreenX(this.m_oBall.x);
                                    g_iBallY = 230;
                                    this.g_iTimer = 0;
                                }
                            }
                        } else if (m_bLeftGutter) {
                            g_iBallY -= 6;
                            g_iBallX = (g_iBallY - g_iLeftEdgeY + g_iLeftEdgeSlope * g_iLeftEdgeX) / g_iLeftEdgeSlope;
                        } else if (m_bRightGutter) {
                            g_iBallY -= 6;
                            g_iBallX = (g_iBallY - g_iRightGutterY + g_iRightGutterSlope * g_iRightGutterX) / g_iRightGutterSlope;
                        }
                        // The roll ends in the lane view when the lane ball passes y 87 or the
                        // gutter ball passes y 83. The gutter popup is then shown, and the roll is
                        // scored once g_iTimer passes 90.
                        if (this.m_oBall.y < 87 || g_iBallY < 83) {
                            m_iBallFrameTimer = 0;
                            g_iBallFrame = 0;
                            m_bBallRolling = false;
                            m_bGutterSeqStateFlag = true;
                            m_bBallFinished = true;
                            m_bCountPinsFlag = true;
                        }
                        // The ball sprite steps once every three ticks and holds on its smallest
                        // cell, 6.
                        if (m_iBallFrameTimer > 2) {
                            g_iBallFrame++;
                            m_iBallFrameTimer = 0;
                        }
                        if (g_iBallFrame > 6) {
                            g_iBallFrame = 6;
                        }
                    }
                    // Scores a roll that ended in the lane view: it records the counts, pays any
                    // pending spare or strike bonus, then ends the roll as the pin screen does.
                    if (this.g_iTimer > 90 && m_bBallFinished) {
                        m_bGutterSeqStateFlag = false;
                        m_bOpenSchemeFlag = false;
                        m_bSpareSeqFlag = false;
                        m_bStrikeSeqFlag = false;
                        g_bThrowScreen = false;
                        g_bPinScreen = false;
                        m_bBallRolling = false;
                        m_bBallFinished = true;
                        this.g_iTimer = 0;
                        if (g_iTurn == 1) {
                            // The loop runs once per roll: m_bCountPinsFlag is cleared on the last
                            // pin, and the loop condition then stops later passes. Fallen pins are
                            // those with a nonzero frameIndex.
                            for (int i = 0; i <= 9 && m_bCountPinsFlag; i++) {
                                if (this.m_oPins[i].frameIndex != 0) {
                                    g_iFirstRollPins++;
                                }
                                if (i == 9) {
                                    m_bCountPinsFlag = false;
                                    if (!m_bIsPcTurn) {
                                        // A spare from the previous frame is paid now: this roll's
                                        // pins are added once more and the new total is pushed to
                                        // the board.
                                        if (g_iPlayerSpare == 10) {
                                            g_iScorePlayer += g_iFirstRollPins;
                                            this.g_oPlayerGotVector2.addElement(new Integer(g_iScorePlayer));
                                            g_iPlayerSpare = 0;
                                        }
                                        this.g_oPlayerGotVector0.addElement(new Integer(g_iFirstRollPins));
                                    } else if (m_bIsPcTurn) {
                                        if (g_iPcSpare == 10) {
                                            g_iScorePC += g_iFirstRollPins;
                                            this.g_oComGotVector2.addElement(new Integer(g_iScorePC));
                                            g_iPcSpare = 0;
                                            System.out.println("oscore3 updated in gutter fot 1st turn. index3:= " + (++g_iPcScoreIndex));
                                        }
                                        this.g_oComGotVector0.addElement(new Integer(g_iFirstRollPins));
                                    }
                                }
                            }
                        } else if (g_iTurn == 2) {
                            for (int i = 0; i <= 9 && m_bCountPinsFlag; i++) {
                                if (this.m_oPins[i].frameIndex != 0) {
                                    g_iSecondRollPins++;
                                }
                                if (i == 9) {
                                    m_bCountPinsFlag = false;
                                    // Pins from roll one keep their nonzero frameIndex until
                                    // resetPins, so the count above includes them, and subtracting
                                    // leaves this roll alone. For example, 6 down after roll one
                                    // and 9 after roll two gives 3.
                                    g_iSecondRollPins -= g_iFirstRollPins;
                                    if (!m_bIsPcTurn) {
                                        this.g_oPlayerGotVector1.addElement(new Integer(g_iSecondRollPins));
                                        g_iScorePlayer = g_iScorePlayer + g_iFirstRollPins + g_iSecondRollPins;
                                        this.g_oPlayerGotVector2.addElement(new Integer(g_iScorePlayer));
                                        // With a strike pending, this frame's two rolls count
                                        // twice, once as the strike's bonus and once for this
                                        // frame, and each addition pushes its own total. For a
                                        // strike followed by 3 and 4: the strike adds 10, this
                                        // frame makes it 17 (pushed), then 24 (pushed).
                                        if (m_bPlayerStrikePending) {
                                            g_iScorePlayer = g_iScorePlayer + g_iFirstRollPins + g_iSecondRollPins;
                                            this.g_oPlayerGotVector2.addElement(new Integer(g_iScorePlayer));
                                            m_bPlayerStrikePending = false;
                                        }
                                    } else if (m_bIsPcTurn) {
                                        this.g_oComGotVector1.addElement(new Integer(g_iSecondRollPins));
                                        g_iScorePC = g_iScorePC + g_iFirstRollPins + g_iSecondRollPins;
                                        this.g_oComGotVector2.addElement(new Integer(g_iScorePC));
                                        if (m_bPcStrikePending) {
                                            g_iScorePC = g_iScorePC + g_iFirstRollPins + g_iSecondRollPins;
                                            this.g_oComGotVector2.addElement(new Integer(g_iScorePC));
                                            m_bPcStrikePending = false;
                                        }
                                    }
                                }
                            }
                        }
                        // The bonus roll after a tenth-frame spare is counted above as a first
                        // roll; as on the pin screen, adding 2 here and 1 below ends the frame.
                        if (m_bExtraTurn) {
                            m_bExtraTurn = false;
                            g_iTurn += 2;
                            System.out.println("Extra turn block executed......");
                        }
                        // Ends the roll; after a second roll or a bonus roll this takes g_iTurn
                        // past 2, which ends the frame below.
                        g_iTurn++;
                        this.iSoundCounter = 0;
                        this.iSoundCounter2 = 0;
                        // The computer rolls from the lane view, so its next roll reopens that
                        // view at once.
                        if (m_bIsPcTurn) {
                            m_bRightGutter = false;
                            m_bLeftGutter = false;
                            m_bBallFinished = false;
                            m_bFrontPinHit = false;
                            g_iPlayerFrame = 0;
                            g_iBallFrame = 0;
                            g_bThrowScreen = true;
                            this.g_iTimer = 0;
                        }
                        // Pins knocked down this roll are hidden, so the next roll's views draw
                        // them as hit markers; they stay hidden until resetPins.
                        for (int i = 0; i <= 9; i++) {
                            if (this.m_oPins[i].frameIndex != 0) {
                                this.m_oPins[i].visible = false;
                            }
                        }
                        // Frame over for this side: clear the roll counts, put up a full rack and
                        // swap sides. Only the computer's finish advances the frame number; the
                        // player's finish opens the lane view for the computer.
                        if (g_iTurn > 2) {
                            g_iFirstRollPins = 0;
                            g_iSecondRollPins = 0;
                            this.iSoundCounter = 0;
                            this.iSoundCounter2 = 0;
                            g_iTurn = 1;
                            if (m_bIsPcTurn) {
                                m_bIsPcTurn = false;
                                g_bThrowScreen = false;
                                m_bRightGutter = false;
                                m_bLeftGutter = false;
                                m_bBallFinished = false;
                                m_bFrontPinHit = false;
                                g_iFrameNumber++;
                            } else if (!m_bIsPcTurn) {
                                m_bIsPcTurn = true;
                                g_iPlayerFrame = 0;
                                g_iBallFrame = 0;
                                m_bRightGutter = false;
                                m_bLeftGutter = false;
                                m_bBallFinished = false;
                                m_bFrontPinHit = false;
                                this.g_iTimer = 0;
                                g_bThrowScreen = true;
                            }
                            // resetPins also sets m_bFreshRack, so the next frame's first roll can
                            // be the scripted strike.
                            this.resetPins();
                            return;
                        }
                    }
                    break;
                }
                // Pin close-up: every second tick the ball moves and pins are tested. After 40
                // ticks the roll is scored, and after 84 the view closes.
                if (g_bPinScreen) {
                    this.g_iTimer++;
                    if (this.g_iTimer % 2 == 0) {
                        if (m_bBallOnPins) {
                            // Spin pushes the ball g_iSpin px sideways per step only while its x
                            // is within 41..179, and the ball climbs 9 px per step.
                            if (g_iBallX > 40 && g_iBallX < 180) {
                                g_iBallX -= g_iSpin;
                            }
                            g_iBallY -= 9;
                        }
                        // Scripted strike: needs aim index 11, spin 5, a fresh rack, the first
                        // roll and a frame from 3 to 9. Nothing here tests m_bIsPcTurn, so a
                        // player roll with that aim and spin meets it too.
                        if (g_iAimDirectionIndex == 11 && g_iSpin == 5 && m_bFreshRack && g_iTurn == 1 && g_iFrameNumber > 2 && g_iFrameNumber < 10) {
                            // pocket hit on a full rack: every pin falls, row by row
                            if (g_iBallY < 200) {
                                if (this.m_oPins[0].frameIndex == 0) {
                                    this.m_oPins[0].startBackLeft();
                                }
                                if (this.m_oPins[1].frameIndex == 0) {
                                    this.m_oPins[1].startStraight();
                                }
                                if (this.m_oPins[2].frameIndex == 0) {
                                    this.m_oPins[2].startStraight();
                                }
                                if (this.m_oPins[3].frameIndex == 0) {
                                    this.m_oPins[3].startBackRight();
                                }
                            }
                            // Rows fall as the ball passes y 225, 215 and 200. Starting at 230 and
                            // climbing 9 px a step, pins 7 to 9 fall on the first step (221), pins
                            // 4 to 6 on the second (212) and pins 0 to 3 on the fourth (194).
                            if (g_iBallY < 215) {
                                if (this.m_oPins[4].frameIndex == 0) {
                                    this.m_oPins[4].startBackLeft();
                                }
                                if (this.m_oPins[5].frameIndex == 0) {
                                    this.m_oPins[5].startStraight();
                                }
                                if (this.m_oPins[6].frameIndex == 0) {
                                    this.m_oPins[6].startBackRight();
                                }
                            }
                            if (g_iBallY < 225) {
                                if (this.m_oPins[7].frameIndex == 0) {
                                    this.m_oPins[7].startSlideLeft();
                                }
                                if (this.m_oPins[8].frameIndex == 0) {
                                    this.m_oPins[8].startSlideRight();
                                }
                                if (this.m_oPins[9].frameIndex == 0) {
                                    this.m_oPins[9].startSlideLeft();
                                }
                            }
                            // The pin-fall sound starts on the first step only, because
                            // iSoundCounter2 keeps counting past 1.
                            this.iSoundCounter2++;
                            if (this.iSoundCounter2 == 1) {
                                BowlingMenuScreen.playMusic("/pinfall.amr", "audio/amr");
                                BowlingMenuScreen.stopMusic();
                            }
                        } else {
                            // Otherwise pins are tested row by row: 7 to 9, then 4 to 6, then 0 to
                            // 3. A pin can be hit only while it still stands, and the first two
                            // rows only until one of pins 0 to 3 has been hit.
                            for (int i = 7; i <= 9 && m_bBallOnPins; i++) {
                                // The ball's box starts 20 px above g_iBallY for this row, 18 px
                                // for the next and 15 px for the last.
                                if (isColliding(this.m_oPins[i].x, this.m_oPins[i].y, 17, 56, g_iBallX, g_iBallY - 20) && this.m_oPins[i].frameIndex == 0 && !m_bFrontPinHit) {
                                    // The fall direction depends on how far right of the ball's x
                                    // the pin lies: up to 10 px (or anywhere left) it slides left,
                                    // 11 to 20 falls back-left, 21 to 30 falls straight, and
                                    // beyond that it slides right. For example, with the ball at
                                    // 100, a pin at 115 falls back-left.
                                    if (this.m_oPins[i].x <= g_iBallX + 10) {
                                        this.m_oPins[i].startSlideLeft();
                                    } else if (this.m_oPins[i].x > g_iBallX + 10 && this.m_oPins[i].x <= g_iBallX + 20) {
                                        this.m_oPins[i].startBackLeft();
                                    } else if (this.m_oPins[i].x > g_iBallX + 20 && this.m_oPins[i].x <= g_iBallX + 30) {
                                        this.m_oPins[i].startStraight();
                                    } else if (this.m_oPins[i].x > g_iBallX + 30) {
                                        this.m_oPins[i].startSlideRight();
                                    }
                                    m_bFreshRack = false;
                                    BowlingMenuScreen.playMusic("/pinfall.amr", "audio/amr");
                                    BowlingMenuScreen.stopMusic();
                                }
                            }
                            // The same bands apply to pins 4 to 6, except that the 21..30 band
                            // falls back-right. A pin exactly 10 or 20 px right takes the earlier
                            // branch.
                            for (int i = 4; i <= 6 && m_bBallOnPins; i++) {
                                if (isColliding(this.m_oPins[i].x, this.m_oPins[i].y, 17, 58, g_iBallX, g_iBallY - 18) && this.m_oPins[i].frameIndex == 0 && !m_bFrontPinHit) {
                                    if (this.m_oPins[i].x <= g_iBallX + 10) {
                                        this.m_oPins[i].startSlideLeft();
                                    } else if (this.m_oPins[i].x >= g_iBallX + 10 && this.m_oPins[i].x <= g_iBallX + 20) {
                                        this.m_oPins[i].startBackLeft();
                                    } else if (this.m_oPins[i].x >= g_iBallX + 20 && this.m_oPins[i].x <= g_iBallX + 30) {
                                        this.m_oPins[i].startBackRight();
                                    } else if (this.m_oPins[i].x >= g_iBallX + 30) {
                                        this.m_oPins[i].startSlideRight();
                                    }
                                    m_bFreshRack = false;
                                    BowlingMenuScreen.playMusic("/pinfall.amr", "audio/amr");
                                    BowlingMenuScreen.stopMusic();
                                }
                            }
                            // Pins 0 to 3 fall straight when within 20 px right of the ball and
                            // back-right otherwise. A hit here sets m_bFrontPinHit, which stops
                            // testing of the other rows and draws the ball behind the pins.
                            for (int i = 0; i <= 3 && m_bBallOnPins; i++) {
                                if (isColliding(this.m_oPins[i].x, this.m_oPins[i].y, 17, 58, g_iBallX, g_iBallY - 15) && this.m_oPins[i].frameIndex == 0) {
                                    if (this.m_oPins[i].x <= g_iBallX + 20) {
                                        this.m_oPins[i].startStraight();
                                    } else {
                                        this.m_oPins[i].startBackRight();
                                    }
                                    m_bFrontPinHit = true;
                                    m_bFreshRack = false;
                                    BowlingMenuScreen.playMusic("/pinfall.amr", "audio/amr");
                                    BowlingMenuScreen.stopMusic();
                                }
                            }
                        }
                        // Starting from 230 at 9 px a step, the ball drops under 185 on its sixth
                        // step (176); after that it is neither drawn nor tested.
                        if (g_iBallY < 185) {
                            m_bBallOnPins = false;
                        }
                    }
                    // Scoring after 40 ticks. The count loop runs once per roll through
                    // m_bCountPinsFlag, while the popup choice at the end is made on every tick
                    // from 41 until the view closes.
                    if (this.g_iTimer > 40) {
                        if (g_iTurn == 1) {
                            for (int i = 0; i <= 9 && m_bCountPinsFlag; i++) {
                                if (this.m_oPins[i].frameIndex != 0) {
                                    g_iFirstRollPins++;
                                }
                                if (i == 9) {
                                    m_bCountPinsFlag = false;
                                    if (!m_bIsPcTurn) {
                                        // A strike marks "." and "X", adds 10, sets the strike
                                        // bonus pending and pays any spare bonus from the frame
                                        // before. It then raises g_iTurn to 2, so the close below
                                        // pushes it to 3 and the frame ends after one roll.
                                        if (g_iFirstRollPins == 10) {
                                            this.g_oPlayerGotVector0.addElement(".");
                                            this.g_oPlayerGotVector1.addElement("X");
                                            g_iScorePlayer += g_iFirstRollPins;
                                            m_bPlayerStrikePending = true;
                                            if (g_iPlayerSpare == 10) {
                                                g_iScorePlayer += g_iFirstRollPins;
                                                this.g_oPlayerGotVector2.addElement(new Integer(g_iScorePlayer));
                                                g_iPlayerSpare = 0;
                                            }
                                            g_iTurn++;
                                        } else {
                                            // An open first roll pays any pending spare bonus,
                                            // then logs its count; the frame total waits for roll
                                            // two.
                                            if (g_iPlayerSpare == 10) {
                                                g_iScorePlayer += g_iFirstRollPins;
                                                this.g_oPlayerGotVector2.addElement(new Integer(g_iScorePlayer));
                                                g_iPlayerSpare = 0;
                                            }
                                            this.g_oPlayerGotVector0.addElement(new Integer(g_iFirstRollPins));
                                        }
                                    } else if (m_bIsPcTurn) {
                                        if (g_iFirstRollPins == 10) {
                                            this.g_oComGotVector0.addElement(".");
                                            this.g_oComGotVector1.addElement("X");
                                            g_iScorePC += g_iFirstRollPins;
                                            m_bPcStrikePending = true;
                                            if (g_iPcSpare == 10) {
                                                g_iScorePC += g_iFirstRollPins;
                                                this.g_oComGotVector2.addElement(new Integer(g_iScorePC));
                                                g_iPcSpare = 0;
                                                System.out.println("oscore3 updated in 3rdscreen fot 2nd turn. index3:= " + (++g_iPcScoreIndex));
                                            }
                                            g_iTurn++;
                                        } else {
                                            if (g_iPcSpare == 10) {
                                                g_iScorePC += g_iFirstRollPins;
                                                this.g_oComGotVector2.addElement(new Integer(g_iScorePC));
                                                g_iPcSpare = 0;
                                                System.out.println("oscore3 updated in 3rdscreen fot 2nd turn. index3:= " + (++g_iPcScoreIndex));
                                            }
                                            this.g_oComGotVector0.addElement(new Integer(g_iFirstRollPins));
                                        }
                                    }
                                }
                            }
                        } else if (g_iTurn == 2) {
                            for (int i = 0; i <= 9 && m_bCountPinsFlag; i++) {
                                if (this.m_oPins[i].frameIndex != 0) {
                                    g_iSecondRollPins++;
                                }
                                if (i == 9) {
                                    m_bCountPinsFlag = false;
                                    g_iSecondRollPins -= g_iFirstRollPins;
                                    if (!m_bIsPcTurn) {
                                        // A spare marks "/" and holds back its total: setting
                                        // g_iPlayerSpare to 10 makes the next first roll add its
                                        // pins and push the total. For example, after 6 and 4 the
                                        // total grows by 10 with nothing pushed, and a following
                                        // first roll of 7 adds 7 and pushes the total. A strike
                                        // before this frame still gets its bonus first.
                                        if (g_iFirstRollPins + g_iSecondRollPins == 10) {
                                            this.g_oPlayerGotVector1.addElement("/");
                                            g_iPlayerSpare = 10;
                                            if (m_bPlayerStrikePending) {
                                                g_iScorePlayer = g_iScorePlayer + g_iFirstRollPins + g_iSecondRollPins;
                                                this.g_oPlayerGotVector2.addElement(new Integer(g_iScorePlayer));
                                                m_bPlayerStrikePending = false;
                                            }
                                            g_iScorePlayer = g_iScorePlayer + g_iFirstRollPins + g_iSecondRollPins;
                                        } else {
                                            // Open frame: add both rolls, log the second count and
                                            // push the total; a pending strike then adds both
                                            // rolls again as its bonus.
                                            g_iScorePlayer = g_iScorePlayer + g_iFirstRollPins + g_iSecondRollPins;
                                            this.g_oPlayerGotVector1.addElement(new Integer(g_iSecondRollPins));
                                            this.g_oPlayerGotVector2.addElement(new Integer(g_iScorePlayer));
                                            if (m_bPlayerStrikePending) {
                                                g_iScorePlayer = g_iScorePlayer + g_iFirstRollPins + g_iSecondRollPins;
                                                this.g_oPlayerGotVector2.addElement(new Integer(g_iScorePlayer));
                                                m_bPlayerStrikePending = false;
                                            }
                                        }
                                    } else if (m_bIsPcTurn) {
                                        if (g_iFirstRollPins + g_iSecondRollPins == 10) {
                                            this.g_oComGotVector1.addElement("/");
                                            g_iPcSpare = 10;
                                            if (m_bPcStrikePending) {
                                                g_iScorePC = g_iScorePC + g_iFirstRollPins + g_iSecondRollPins;
                                                this.g_oComGotVector2.addElement(new Integer(g_iScorePC));
                                                m_bPcStrikePending = false;
                                            }
                                            g_iScorePC = g_iScorePC + g_iFirstRollPins + g_iSecondRollPins;
                                        } else {
                                            g_iScorePC = g_iScorePC + g_iFirstRollPins + g_iSecondRollPins;
                                            this.g_oComGotVector1.addElement(new Integer(g_iSecondRollPins));
                                            this.g_oComGotVector2.addElement(new Integer(g_iScorePC));
                                            if (m_bPcStrikePending) {
                                                g_iScorePC = g_iScorePC + g_iFirstRollPins + g_iSecondRollPins;
                                                this.g_oComGotVector2.addElement(new Integer(g_iScorePC));
                                                m_bPcStrikePending = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Popup choice from this roll's counts: a strike if either count is 10, a
                        // spare if they sum to 10, and open otherwise. Spare and open popups are
                        // drawn only while g_iTurn is 2.
                        if (g_iFirstRollPins == 10) {
                            m_bStrikeSeqFlag = true;
                        } else if (g_iSecondRollPins == 10) {
                            m_bStrikeSeqFlag = true;
                        } else if (g_iFirstRollPins + g_iSecondRollPins == 10) {
                            m_bSpareSeqFlag = true;
                        } else {
                            m_bOpenSchemeFlag = true;
                        }
                    }
                    // After 84 ticks the view closes: popups are cleared, the roll ends and
                    // knocked pins are hidden. The player returns to the aim view, and the
                    // computer goes straight back to the lane view.
                    if (this.g_iTimer > 84) {
                        m_bOpenSchemeFlag = false;
                        m_bSpareSeqFlag = false;
                        m_bStrikeSeqFlag = false;
                        g_bThrowScreen = false;
                        g_bPinScreen = false;
                        m_bBallRolling = false;
                        this.g_iTimer = 0;
                        // Only the player's tenth-frame spare below sets m_bExtraTurn; clearing it
                        // here lets the round-end check run once the computer finishes.
                        if (m_bExtraTurn) {
                            m_bExtraTurn = false;
                            g_iTurn += 2;
                            System.out.println("Extra turn block executed......");
                        }
                        g_iTurn++;
                        this.iSoundCounter = 0;
                        this.iSoundCounter2 = 0;
                        System.out.println("TurnCount while waiting:=  " + g_iTurn);
                        if (m_bIsPcTurn) {
                            m_bRightGutter = false;
                            m_bLeftGutter = false;
                            m_bBallFinished = false;
                            m_bFrontPinHit = false;
                            g_iPlayerFrame = 0;
                            g_iBallFrame = 0;
                            g_bThrowScreen = true;
                            this.g_iTimer = 0;
                        }
                        for (int i = 0; i <= 9; i++) {
                            if (this.m_oPins[i].frameIndex != 0) {
                                this.m_oPins[i].visible = false;
                            }
                        }
                    }
                    // Runs on every pin-screen tick but acts only after the close above, or a
                    // strike followed by that close, has pushed g_iTurn past 2.
                    if (g_iTurn > 2) {
                        g_iFirstRollPins = 0;
                        g_iSecondRollPins = 0;
                        this.iSoundCounter = 0;
                        this.iSoundCounter2 = 0;
                        g_iTurn = 1;
                        if (m_bIsPcTurn) {
                            m_bIsPcTurn = false;
                            g_bThrowScreen = false;
                            m_bRightGutter = false;
                            m_bLeftGutter = false;
                            m_bBallFinished = false;
                            m_bFrontPinHit = false;
                            g_iFrameNumber++;
                        } else if (!m_bIsPcTurn) {
                            // A spare in the player's tenth frame keeps the turn: the rack is
                            // reset and m_bExtraTurn makes the next roll a bonus. That roll is
                            // scored as a first roll, which pays the spare, and its close adds 3
                            // to g_iTurn, so the computer then takes over.
                            if (g_iPlayerSpare == 10 && g_iFrameNumber == 10) {
                                m_bExtraTurn = true;
                                System.out.println("Extraturn flag is true........");
                            } else {
                                m_bIsPcTurn = true;
                                m_bRightGutter = false;
                                m_bLeftGutter = false;
                                m_bBallFinished = false;
                                m_bFrontPinHit = false;
                                g_iPlayerFrame = 0;
                                g_iBallFrame = 0;
                                g_bThrowScreen = true;
                                this.g_iTimer = 0;
                                System.out.println("Extraturn flag is false........");
                            }
                        }
                        // The rack is reset in every case here, including before the player's
                        // bonus roll.
                        this.resetPins();
                        return;
                    }
                }
                break;
            }
            case 4: {
                BowlingMenuScreen.playMusic("/intro.mid", "audio/midi");
                BowlingMenuScreen.stopMusic();
                // The selection moves one row per tick while a move bit is set, wrapping from 0 to
                // 2 and back.
                if ((GameView.keyState & 0x404) != 0) {
                    this.m_iCurrentSelection--;
                    if (this.m_iCurrentSelection < 0) {
                        this.m_iCurrentSelection = 2;
                    }
                } else if ((GameView.keyState & 0x900) != 0) {
                    this.m_iCurrentSelection++;
                    if (this.m_iCurrentSelection > 2) {
                        this.m_iCurrentSelection = 0;
                    }
                }
                if ((GameView.keyState & 0x4020) != 0) {
                    switch (this.m_iCurrentSelection) {
                        // RESUME returns to play with every phase flag as it was.
                        case 0: {
                            this.initGameScreen(3);
                            BowlingMenuScreen.soundPlayer.stopSound();
                            return;
                        }
                        // NEW GAME rewinds the loading counter and sets the new-game flag, so
                        // state 0 skips loading and, once its counter passes 17, restarts the
                        // match at level select. It also raises the static
                        // BowlingMenuScreen.unlockedLevel, not the one in playerData, to LEVEL.
                        case 1: {
                            this.m_iCurrentSelection = 0;
                            this.m_iLoadingCounter = 0;
                            g_bNewGameButtonPressedFlag = true;
                            if (this.LEVEL >= BowlingMenuScreen.unlockedLevel) {
                                BowlingMenuScreen.unlockedLevel = this.LEVEL;
                            }
                            BowlingMenuScreen.soundPlayer.stopSound();
                            this.initGameScreen(0);
                            return;
                        }
                        // MAIN MENU goes through state 10, which hands control back.
                        case 2: {
                            this.m_iCurrentSelection = 0;
                            this.initGameScreen(10);
                            BowlingMenuScreen.soundPlayer.stopSound();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    return;
                }
                break;
            }
            case 5: {
                // Confirming the round-won screen clears the round's scores, bonuses and frame
                // count and shows the intro for the raised LEVEL; g_iScorePlayerTot is kept.
                if ((GameView.keyState & 0x4020) != 0) {
                    this.g_oPlayerGotVector0.removeAllElements();
                    this.g_oPlayerGotVector1.removeAllElements();
                    this.g_oPlayerGotVector2.removeAllElements();
                    this.g_oComGotVector0.removeAllElements();
                    this.g_oComGotVector1.removeAllElements();
                    this.g_oComGotVector2.removeAllElements();
                    g_iScorePC = 0;
                    g_iScorePlayer = 0;
                    g_iTurn = 1;
                    g_iFrameNumber = 1;
                    g_iPcSpare = 0;
                    g_iPlayerSpare = 0;
                    m_bPlayerStrikePending = false;
                    m_bPcStrikePending = false;
                    this.resetPins();
                    this.initGameScreen(2);
                    return;
                }
                break;
            }
            case 6: {
                if ((GameView.keyState & 0x4020) != 0) {
                    // The whole game's total is passed to GameView.menu.checkHighScore, and the
                    // new-game flag then makes the next entry start over.
                    GameView.menu.checkHighScore(g_iScorePlayerTot);
                    if (this.LEVEL >= BowlingMenuScreen.unlockedLevel) {
                        BowlingMenuScreen.unlockedLevel = this.LEVEL;
                    }
                    g_bNewGameButtonPressedFlag = true;
                    this.initGameScreen(10);
                    return;
                }
                break;
            }
            case 7: {
                // The lose and win screens both lead to the game-over screen.
                if ((GameView.keyState & 0x4020) != 0) {
                    this.initGameScreen(6);
                    return;
                }
                break;
            }
            case 8: {
                if ((GameView.keyState & 0x4020) != 0) {
                    this.initGameScreen(6);
                    return;
                }
                break;
            }
            case 9: {
                return;
            }
            // Hands control back by setting GameView.screen to 0, and rewinds the loading
            // counter for the next entry.
            case 10: {
                GameView.screen = 0;
                this.m_iLoadingCounter = 0;
                this.initGameScreen(0);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Draws the current state. Several branches cut frames out of sprite sheets using setClip and
     * an offset drawImage, and reset the clip to the full 240 by 320 screen before drawing
     * anything else.
     */
    public final void paint(Graphics aObject) {
        DirectUtils.getDirectGraphics(aObject);
        // Every paint starts unclipped, because some branches return while a narrowed clip is
        // still set.
        aObject.setClip(0, 0, 240, 320);
        switch (this.g_iGameMenuScreenState) {
            case 0: {
                aObject.setColor(0, 0, 0);
                aObject.fillRect(0, 0, 240, 320);
                aObject.drawImage(g_oBigWhiteBallImage, 85, 142, Graphics.LEFT | Graphics.TOP);
                // The loading arrow is hidden on counter values divisible by 8, 9, 10 or 11, which
                // gives an uneven flicker; g_bBlink picks y 145 or 155.
                if ((this.m_iLoadingCounter % 8) != 0 && (this.m_iLoadingCounter % 9) != 0 &&
                        (this.m_iLoadingCounter % 10) != 0 && (this.m_iLoadingCounter % 11) != 0) {
                    if (g_bBlink) {
                        aObject.drawImage(g_oArrowAnimationImage, 95, 145, Graphics.LEFT | Graphics.TOP);
                    } else if (!g_bBlink) {
                        aObject.drawImage(g_oArrowAnimationImage, 95, 155, Graphics.LEFT | Graphics.TOP);
                    }
                }
                aObject.setColor(255, 255, 255);
                aObject.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                BowlingMenuScreen.textRenderers[2].drawText(aObject, "LOADING...", 110, 90, Graphics.HCENTER | Graphics.TOP, true);
                return;
            }
            case 1: {
                BowlingMenuScreen.playMusic("/intro.mid", "audio/midi");
                BowlingMenuScreen.stopMusic();
                aObject.drawImage(this.m_oInterfaceImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                BowlingMenuScreen.textRenderers[2].drawText(aObject, "SELECT LEVEL", 120, 110, Graphics.HCENTER | Graphics.TOP, true);
                // Five round rows, 25 px apart from y 135. The selected row shows the panel and
                // its animation; rows at index unlockedLevel and above show a lock.
                for (int i = 0; i < 5; i++) {
                    if (this.LEVEL == i + 1) {
                        aObject.drawImage(g_oPanelImage, 40, 135 + i * 25, Graphics.LEFT | Graphics.TOP);
                        // m_iPanelAnimCounter, stepped by 3, sets the phase: 0 to 6 shows the
                        // first cell pair, 9 and 12 the second cell, 15 and 18 the third, and 21
                        // to 30 the moving arrow. Values 33 and 36 draw nothing, and 36 sets the
                        // counter back so the cycle resumes at 3.
                        if (this.m_iPanelAnimCounter < 9) {
                            aObject.setClip(20, 142 + i * 25, this.m_iPanelFrameW[3] + 27, 30 - this.m_iPanelFrameH[0]);
                            aObject.drawImage(g_oPanelAnimImage, 47, 129 + i * 25, Graphics.LEFT | Graphics.TOP);
                            aObject.setClip(20, 140 + i * 25, this.m_iPanelFrameW[0] + 25, this.m_iPanelFrameH[0]);
                            aObject.drawImage(g_oPanelAnimImage, this.m_iPanelFrameX[0] + 45, 140 + i * 25, Graphics.LEFT | Graphics.TOP);
                        } else if (this.m_iPanelAnimCounter >= 9 && this.m_iPanelAnimCounter < 15) {
                            aObject.setClip(43, 138 + i * 25, this.m_iPanelFrameW[1], this.m_iPanelFrameH[1]);
                            aObject.drawImage(g_oPanelAnimImage, 43 - this.m_iPanelFrameW[0], 138 + i * 25, Graphics.LEFT | Graphics.TOP);
                        } else if (this.m_iPanelAnimCounter >= 15 && this.m_iPanelAnimCounter < 21) {
                            aObject.setClip(42, 136 + i * 25, this.m_iPanelFrameW[2], this.m_iPanelFrameH[2]);
                            aObject.drawImage(g_oPanelAnimImage, 42 - this.m_iPanelFrameW[0] - this.m_iPanelFrameW[1], 136 + i * 25, Graphics.LEFT | Graphics.TOP);
                        } else if (this.m_iPanelAnimCounter >= 21 && this.m_iPanelAnimCounter < 33) {
                            // The arrow is drawn at x 32, 35, 38 and 41, and reaching 44 sends it
                            // back to 32, so the step of 3 must keep landing exactly on 44.
                            aObject.drawImage(g_oArrowImage, this.g_iPanelArrowX, 144 + i * 25, Graphics.LEFT | Graphics.TOP);
                            this.g_iPanelArrowX += 3;
                            if (this.g_iPanelArrowX == 44) {
                                this.g_iPanelArrowX = 32;
                            }
                        } else if (this.m_iPanelAnimCounter > 33) {
                            this.m_iPanelAnimCounter = 0;
                        }
                        this.m_iPanelAnimCounter += 3;
                        // The highlighted label slides left 3 px a paint from 180 to 100, then
                        // restarts. The second label's y grows only while that x is within
                        // 168..180; otherwise it sits at -500, off screen, and each restart sets
                        // it to 35.
                        if (this.g_iRoundTextX > 100) {
                            this.g_iRoundTextX -= 3;
                            if (this.g_iRoundTextX >= 168 && this.g_iRoundTextX <= 180) {
                                this.g_iMenuTextY++;
                            } else {
                                this.g_iMenuTextY = -500;
                            }
                        } else if (this.g_iRoundTextX <= 100) {
                            this.g_iRoundTextX = 180;
                            this.g_iMenuTextY = 35;
                        }
                        BowlingMenuScreen.textRenderers[0].drawText(aObject, "ROUND " + (i + 1), this.g_iMenuTextX,
                                110 + this.g_iMenuTextY + i * 25, Graphics.LEFT | Graphics.TOP, true);
                        BowlingMenuScreen.textRenderers[1].setBaseY(135 + i * 25);
                        BowlingMenuScreen.textRenderers[1].drawText(aObject, "ROUND " + (i + 1), this.g_iRoundTextX,
                                110 + this.g_iRoundTextY + i * 25, Graphics.LEFT | Graphics.TOP, false);
                    } else if (i >= BowlingMenuScreen.playerData.unlockedLevel) {
                        // Lock rows use 24 px spacing, while the labels use 25.
                        aObject.drawImage(g_oLockImage, 200, 135 + i * 24, Graphics.LEFT | Graphics.TOP);
                        BowlingMenuScreen.textRenderers[1].drawText(aObject, "ROUND " + (i + 1), 120,
                                140 + i * 25, Graphics.HCENTER | Graphics.TOP, true);
                    } else {
                        BowlingMenuScreen.textRenderers[1].drawText(aObject, "ROUND " + (i + 1), 120,
                                140 + i * 25, Graphics.HCENTER | Graphics.TOP, true);
                    }
                }
                return;
            }
            case 2: {
                BowlingMenuScreen.soundPlayer.stopSound();
                aObject.drawImage(this.m_oInterfaceImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                BowlingMenuScreen.textRenderers[2].drawText(aObject, "ROUND " + this.LEVEL, 115, 115, Graphics.HCENTER | Graphics.TOP, true);
                BowlingMenuScreen.textRenderers[2].drawText(aObject, "............................................................", 120, 135, Graphics.HCENTER | Graphics.TOP, true);
                BowlingMenuScreen.textRenderers[2].drawText(aObject, "............................................................", 120, 160, Graphics.HCENTER | Graphics.TOP, true);
                BowlingMenuScreen.drawRoundInfo(aObject, this.LEVEL);
                // The press-joystick prompt blinks: it is drawn while the counter is under 5, and
                // the counter is reset at 6, so after the first cycle it shows for four of every
                // six paints.
                if (this.g_iBlinkCounter < 5) {
                    aObject.drawImage(g_oPressJoystickImage, 120, 302, Graphics.HCENTER | Graphics.TOP);
                } else if (this.g_iBlinkCounter > 5) {
                    this.g_iBlinkCounter = 0;
                }
                ++this.g_iBlinkCounter;
                return;
            }
            case 3: {
                // Aim view: background, scrolling shoe and text, the prompt for the current step,
                // the spin meter while spin is being chosen, the arrow cell for the current aim
                // and the standing pins.
                if (!g_bThrowScreen && !g_bPinScreen) {
                    aObject.drawImage(g_oFirstScreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                    aObject.setClip(this.m_iShoeX, this.m_iShoeY, 70, 60);
                    aObject.drawImage(g_oShoeImage, this.m_iShoeX, this.m_iShoeY, Graphics.LEFT | Graphics.TOP);
                    aObject.setClip(0, 0, 240, 320);
                    aObject.drawImage(g_oTextImage, this.m_iTextX, this.m_iTextY, Graphics.LEFT | Graphics.TOP);
                    aObject.drawImage(g_oTextPopupImage, 63, 180, Graphics.LEFT | Graphics.TOP);
                    // The prompt is for the player only; on the computer's turn this view shows
                    // none.
                    if (!g_bIsPlayerSpinMoving && !m_bIsPcTurn) {
                        BowlingMenuScreen.textRenderers[2].drawText(aObject, "Select Direction", 73, 200, Graphics.LEFT | Graphics.TOP, true);
                    } else if (!m_bIsPcTurn) {
                        BowlingMenuScreen.textRenderers[2].drawText(aObject, "Select Spin", 85, 200, Graphics.LEFT | Graphics.TOP, true);
                    }
                    // Spin meter: each step of positive spin lights a further cell from 5 down to
                    // 0 on one sheet, and negative spin does the same on the other sheet. The
                    // thresholds skip 2, so spins 2 and 3 light the same cells; for example, spin
                    // 3 lights cells 5 and 4.
                    if (g_bIsPlayerSpinMoving) {
                        aObject.drawImage(g_oSpinImage, 57, 240, Graphics.LEFT | Graphics.TOP);
                        aObject.setClip(110, 240, g_iSpinFrameW[6], g_iSpinFrameH[6]);
                        aObject.drawImage(g_oSpinPowerImage, 110 - g_iSpinFrameX[6], 239 - g_iSpinFrameY[6], Graphics.LEFT | Graphics.TOP);
                        if (g_iSpin > 0) {
                            aObject.setClip(98, 240, g_iSpinFrameW[5], g_iSpinFrameH[5]);
                            aObject.drawImage(g_oSpinPowerImage, 98 - g_iSpinFrameX[5], 239 - g_iSpinFrameY[5], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin > 1) {
                            aObject.setClip(87, 243, g_iSpinFrameW[4], g_iSpinFrameH[4]);
                            aObject.drawImage(g_oSpinPowerImage, 87 - g_iSpinFrameX[4], 242 - g_iSpinFrameY[4], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin > 3) {
                            aObject.setClip(77, 247, g_iSpinFrameW[3], g_iSpinFrameH[3]);
                            aObject.drawImage(g_oSpinPowerImage, 77 - g_iSpinFrameX[3], 246 - g_iSpinFrameY[3], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin > 4) {
                            aObject.setClip(68, 254, g_iSpinFrameW[2], g_iSpinFrameH[2]);
                            aObject.drawImage(g_oSpinPowerImage, 68 - g_iSpinFrameX[2], 254 - g_iSpinFrameY[2], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin > 5) {
                            aObject.setClip(60, 263, g_iSpinFrameW[1], g_iSpinFrameH[1]);
                            aObject.drawImage(g_oSpinPowerImage, 60 - g_iSpinFrameX[1], 264 - g_iSpinFrameY[1], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin > 6) {
                            aObject.setClip(57, 275, g_iSpinFrameW[0], g_iSpinFrameH[0]);
                            aObject.drawImage(g_oSpinPowerImage, 57 - g_iSpinFrameX[0], 275 - g_iSpinFrameY[0], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin < 0) {
                            aObject.setClip(119, 240, g_iSpin2FrameW[5], g_iSpin2FrameH[5]);
                            aObject.drawImage(g_oSpinPower2Image, 119 - g_iSpin2FrameX[5], 240 - g_iSpin2FrameY[5], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin < -1) {
                            aObject.setClip(124, 243, g_iSpin2FrameW[4], g_iSpin2FrameH[4]);
                            aObject.drawImage(g_oSpinPower2Image, 125 - g_iSpin2FrameX[4], 243 - g_iSpin2FrameY[4], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin < -3) {
                            aObject.setClip(131, 247, g_iSpin2FrameW[3], g_iSpin2FrameH[3]);
                            aObject.drawImage(g_oSpinPower2Image, 131 - g_iSpin2FrameX[3], 247 - g_iSpin2FrameY[3], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin < -4) {
                            aObject.setClip(138, 254, g_iSpin2FrameW[2], g_iSpin2FrameH[2]);
                            aObject.drawImage(g_oSpinPower2Image, 138 - g_iSpin2FrameX[2], 254 - g_iSpin2FrameY[2], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin < -5) {
                            aObject.setClip(143, 264, g_iSpin2FrameW[1], g_iSpin2FrameH[1]);
                            aObject.drawImage(g_oSpinPower2Image, 143 - g_iSpin2FrameX[1], 264 - g_iSpin2FrameY[1], Graphics.LEFT | Graphics.TOP);
                        }
                        if (g_iSpin < -6) {
                            aObject.setClip(148, 275, g_iSpin2FrameW[0], g_iSpin2FrameH[0]);
                            aObject.drawImage(g_oSpinPower2Image, 148 - g_iSpin2FrameX[0], 275 - g_iSpin2FrameY[0], Graphics.LEFT | Graphics.TOP);
                        }
                    }
                    // The aim index picks the arrow cell and must stay within 0..14 for these
                    // tables. The anchor is LEFT | BOTTOM, so the cell hangs upward from m_iArrowY,
                    // matching the clip's top at m_iArrowY minus the cell height. Each cell is
                    // moved left by its m_iArrowShift entry.
                    aObject.setClip(this.m_iArrowX - this.m_iArrowShift[g_iAimDirectionIndex], this.m_iArrowY - this.m_iArrowFrameH[g_iAimDirectionIndex],
                            this.m_iArrowFrameW[g_iAimDirectionIndex], this.m_iArrowFrameH[g_iAimDirectionIndex]);
                    aObject.drawImage(this.m_oDirArrowImage, this.m_iArrowX - this.m_iArrowShift[g_iAimDirectionIndex] - this.m_iArrowFrameX[g_iAimDirectionIndex],
                            this.m_iArrowY - this.m_iArrowFrameY[g_iAimDirectionIndex], Graphics.LEFT | Graphics.BOTTOM);
                    aObject.setClip(0, 0, 240, 320);
                    // Standing pins, drawn 12 px lower than in the lane view.
                    for (int i = 0; i <= 9; i++) {
                        if (this.m_oPins[i].visible) {
                            aObject.drawImage(g_oSmallPinImage, g_iSmallPinX[i], g_iSmallPinY[i] + 12, Graphics.LEFT | Graphics.BOTTOM);
                        }
                    }
                    return;
                }
                // Lane view: background, banner, pin board with hit markers for hidden pins, the
                // computer's prompt, the ball, the bowler and the gutter popups.
                if (g_bThrowScreen) {
                    aObject.drawImage(g_oSecondScreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                    aObject.drawImage(g_oWhitePinImage, this.m_iWhitePinX, 18, Graphics.LEFT | Graphics.TOP);
                    aObject.drawImage(g_oBallTextImage, this.m_iBallTextX, 24, Graphics.LEFT | Graphics.TOP);
                    aObject.drawImage(g_oPinBoardImage, 175, 58, Graphics.LEFT | Graphics.TOP);
                    // The computer's prompt shows only while no throw, roll or lane-view miss is
                    // in progress.
                    if (m_bIsPcTurn && !m_bPlayerThrowing && !m_bBallRolling && !m_bGutterSeqStateFlag) {
                        aObject.drawImage(g_oTextPopupImage, 65, 133, Graphics.LEFT | Graphics.TOP);
                        BowlingMenuScreen.textRenderers[2].drawText(aObject, "Computer's Turn", 73, 143, Graphics.LEFT | Graphics.TOP, true);
                        BowlingMenuScreen.textRenderers[2].drawText(aObject, "Press  5", 98, 162, Graphics.LEFT | Graphics.TOP, true);
                    }
                    for (int i = 0; i <= 9; i++) {
                        if (!this.m_oPins[i].visible) {
                            aObject.drawImage(g_oPinHitImage, g_iPinHitX[i], g_iPinHitY[i], Graphics.LEFT | Graphics.TOP);
                        }
                    }
                    for (int i = 0; i <= 9; i++) {
                        if (this.m_oPins[i].visible) {
                            aObject.drawImage(g_oSmallPinImage, g_iSmallPinX[i], g_iSmallPinY[i], Graphics.LEFT | Graphics.BOTTOM);
                        }
                    }
                    // The lane ball advances here, once per paint: its position is start +
                    // velocity * time, and then time steps up. Update reads these x and y values
                    // for its gutter and pin-screen tests.
                    if (m_bBallRolling) {
                        BowlingMenuScreen.playMusic("/bowlingball.amr", "audio/amr");
                        BowlingMenuScreen.stopMusic();
                        if (!m_bLeftGutter && !m_bRightGutter) {
                            BowlingBall ball = this.m_oBall;
                            ball.x = ball.startX + ball.xVel * ball.time;
                            ball.y = ball.startY + ball.yVel * ball.time;
                            ball.time++;
                            // The clip is set to the ball's position and cell size, and the sheet
                            // is shifted left and up by the cell offsets, so only the current cell
                            // shows.
                            aObject.setClip(this.m_oBall.x, this.m_oBall.y, this.m_iBallFrameW[g_iBallFrame], this.m_iBallFrameH[g_iBallFrame]);
                            aObject.drawImage(g_oBallImage, this.m_oBall.x - this.m_iBallFrameX[g_iBallFrame], this.m_oBall.y - this.m_iBallFrameY[g_iBallFrame], Graphics.LEFT | Graphics.TOP);
                            aObject.setClip(0, 0, 240, 320);
                        } else if (m_bLeftGutter || m_bRightGutter) {
                            aObject.setClip(g_iBallX, g_iBallY, this.m_iBallFrameW[g_iBallFrame], this.m_iBallFrameH[g_iBallFrame]);
                            aObject.drawImage(g_oBallImage, g_iBallX - this.m_iBallFrameX[g_iBallFrame], g_iBallY - this.m_iBallFrameY[g_iBallFrame], Graphics.LEFT | Graphics.TOP);
                            aObject.setClip(0, 0, 240, 320);
                        }
                    }
                    // The bowler cell is clipped at (80,192) to the width of the current frame;
                    // the player and computer sheets share the same cell tables.
                    aObject.setClip(80, 192, this.m_iPlayerFrameW[g_iPlayerFrame], 128);
                    if (!m_bIsPcTurn) {
                        aObject.drawImage(g_oPlayerImage, 80 - this.m_iPlayerFrameX[g_iPlayerFrame], 192, Graphics.LEFT | Graphics.TOP);
                    } else if (m_bIsPcTurn) {
                        aObject.drawImage(g_oPlayer2Image, 80 - this.m_iPlayerFrameX[g_iPlayerFrame], 192, Graphics.LEFT | Graphics.TOP);
                    }
                    aObject.setClip(0, 0, 240, 320);
                    // After a lane-view miss, the gutter popup shows while g_iTimer is under 50,
                    // with its sound on the second paint. On a second roll the open popup follows
                    // once the timer passes 50.
                    if (m_bGutterSeqStateFlag && this.g_iTimer < 50) {
                        this.iSoundCounter++;
                        if (this.iSoundCounter == 2) {
                            BowlingMenuScreen.playMusic("/gutterball.amr", "audio/amr");
                            BowlingMenuScreen.stopMusic();
                        }
                        aObject.setClip(68, 122, this.m_iPopupFrameW[3], this.m_iPopupFrameH[3]);
                        aObject.drawImage(g_oPopupImage, 68 - this.m_iPopupFrameX[3], 122 - this.m_iPopupFrameY[3], Graphics.LEFT | Graphics.TOP);
                        aObject.setClip(83, 154, this.m_iPopupFrameW[4], this.m_iPopupFrameH[4]);
                        aObject.drawImage(g_oPopupImage, 83 - this.m_iPopupFrameX[4], 154 - this.m_iPopupFrameY[4], Graphics.LEFT | Graphics.TOP);
                    } else if (m_bGutterSeqStateFlag && this.g_iTimer > 50 && g_iTurn == 2) {
                        this.iSoundCounter2++;
                        if (this.iSoundCounter2 == 2) {
                            BowlingMenuScreen.playMusic("/open.amr", "audio/amr");
                            BowlingMenuScreen.stopMusic();
                        }
                        aObject.setClip(79, 135, this.m_iPopupFrameW[0], this.m_iPopupFrameH[0]);
                        aObject.drawImage(g_oPopupImage, 79 - this.m_iPopupFrameX[0], 135 - this.m_iPopupFrameY[0], Graphics.LEFT | Graphics.TOP);
                    }
                    aObject.setClip(0, 0, 240, 320);
                    return;
                }
                // Pin close-up: background, elephant animation and scrolling text, ball and pins,
                // both scoreboards, and the popup for this roll.
                if (g_bPinScreen) {
                    aObject.setColor(0, 0, 0);
                    aObject.fillRect(0, 0, 240, 320);
                    aObject.drawImage(g_oThirdScreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                    // The elephant images alternate: the first for counter values 0 to 2, the
                    // second for 3 to 6, and then the counter returns to 0.
                    if (this.m_iElephantCounter < 3) {
                        ++this.m_iElephantCounter;
                        aObject.drawImage(g_oElephantImage1, 120, 9, Graphics.HCENTER | Graphics.TOP);
                    } else if (this.m_iElephantCounter >= 3) {
                        ++this.m_iElephantCounter;
                        aObject.drawImage(g_oElephantImage2, 120, 9, Graphics.HCENTER | Graphics.TOP);
                        if (this.m_iElephantCounter > 6) {
                            this.m_iElephantCounter = 0;
                        }
                    }
                    // The clip covers the banner strip, so the scrolling text is cut off at its
                    // edges.
                    aObject.setClip(6, 8, 228, 79);
                    aObject.drawImage(g_oEleptextImage, this.m_iElephantTextX, 54, Graphics.LEFT | Graphics.TOP);
                    aObject.setClip(0, 0, 240, 320);
                    // the ball is drawn behind the pins once the front row is hit
                    if (m_bBallOnPins && m_bFrontPinHit) {
                        drawRollingBall(g_iBallX, g_iBallY, aObject);
                    }
                    for (int i = 0; i <= 9; i++) {
                        this.m_oPins[i].paint(aObject);
                    }
                    if (m_bBallOnPins && !m_bFrontPinHit) {
                        drawRollingBall(g_iBallX, g_iBallY, aObject);
                    }
                    // Scoreboard: each entry moves 20 px right, with first-roll marks starting at
                    // x 2, second-roll marks at 13 and totals at 3. The player's rows are at y 248
                    // and 261, the computer's at 295 and 309. Marks stay in frame columns only
                    // while each frame adds one entry to each of Vector0 and Vector1.
                    Enumeration playerFirst = this.g_oPlayerGotVector0.elements();
                    g_iScoreX1 = 2;
                    while (playerFirst.hasMoreElements()) {
                        BowlingMenuScreen.textRenderers[2].drawText(aObject, String.valueOf(playerFirst.nextElement()),
                                g_iScoreX1, 248, Graphics.LEFT | Graphics.TOP, true);
                        g_iScoreX1 += 20;
                    }
                    Enumeration playerSecond = this.g_oPlayerGotVector1.elements();
                    g_iScoreX2 = 13;
                    while (playerSecond.hasMoreElements()) {
                        BowlingMenuScreen.textRenderers[2].drawText(aObject,
                                String.valueOf(playerSecond.nextElement()), g_iScoreX2, 248,
                                Graphics.LEFT | Graphics.TOP, true);
                        g_iScoreX2 += 20;
                    }
                    Enumeration playerTotal = this.g_oPlayerGotVector2.elements();
                    g_iScoreX3 = 3;
                    while (playerTotal.hasMoreElements()) {
                        BowlingMenuScreen.textRenderers[2].drawText(aObject,
                                String.valueOf(playerTotal.nextElement()), g_iScoreX3, 261,
                                Graphics.LEFT | Graphics.TOP, true);
                        g_iScoreX3 += 20;
                    }
                    Enumeration comFirst = this.g_oComGotVector0.elements();
                    int comFirstX = 2;
                    while (comFirst.hasMoreElements()) {
                        BowlingMenuScreen.textRenderers[2].drawText(aObject,
                                String.valueOf(comFirst.nextElement()), comFirstX, 295, Graphics.LEFT | Graphics.TOP,
                                true);
                        comFirstX += 20;
                    }
                    Enumeration comSecond = this.g_oComGotVector1.elements();
                    int comSecondX = 13;
                    while (comSecond.hasMoreElements()) {
                        BowlingMenuScreen.textRenderers[2].drawText(aObject,
                                String.valueOf(comSecond.nextElement()), comSecondX, 295,
                                Graphics.LEFT | Graphics.TOP, true);
                        comSecondX += 20;
                    }
                    Enumeration comTotal = this.g_oComGotVector2.elements();
                    int comTotalX = 3;
                    while (comTotal.hasMoreElements()) {
                        BowlingMenuScreen.textRenderers[2].drawText(aObject,
                                String.valueOf(comTotal.nextElement()), comTotalX, 309,
                                Graphics.LEFT | Graphics.TOP, true);
                        comTotalX += 20;
                    }
                    // The strike popup (cell 2) can show on either roll; its sound plays on the
                    // second paint.
                    if (m_bStrikeSeqFlag) {
                        this.iSoundCounter++;
                        if (this.iSoundCounter == 2) {
                            BowlingMenuScreen.playMusic("/strikeyouwin.amr", "audio/amr");
                            BowlingMenuScreen.stopMusic();
                        }
                        aObject.setClip(80, 145, this.m_iPopupFrameW[2], this.m_iPopupFrameH[2]);
                        aObject.drawImage(g_oPopupImage, 80 - this.m_iPopupFrameX[2], 145 - this.m_iPopupFrameY[2], Graphics.LEFT | Graphics.TOP);
                    }
                    // Spare and open popups appear only on a second roll; a spare returns before
                    // the open check.
                    if (g_iTurn == 2) {
                        if (m_bSpareSeqFlag) {
                            this.iSoundCounter++;
                            if (this.iSoundCounter == 2) {
                                BowlingMenuScreen.playMusic("/spare.amr", "audio/amr");
                                BowlingMenuScreen.stopMusic();
                            }
                            aObject.setClip(75, 140, this.m_iPopupFrameW[1], this.m_iPopupFrameH[1]);
                            aObject.drawImage(g_oPopupImage, 75 - this.m_iPopupFrameX[1], 140 - this.m_iPopupFrameY[1], Graphics.LEFT | Graphics.TOP);
                            return;
                        }
                        if (m_bOpenSchemeFlag) {
                            this.iSoundCounter++;
                            if (this.iSoundCounter == 2) {
                                BowlingMenuScreen.playMusic("/open.amr", "audio/amr");
                                BowlingMenuScreen.stopMusic();
                            }
                            aObject.setClip(75, 140, this.m_iPopupFrameW[0], this.m_iPopupFrameH[0]);
                            aObject.drawImage(g_oPopupImage, 75 - this.m_iPopupFrameX[0], 140 - this.m_iPopupFrameY[0], Graphics.LEFT | Graphics.TOP);
                        }
                    }
                    return;
                }
                break;
            }
            case 4: {
                aObject.drawImage(this.m_oInterfaceImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                for (int i = 0; i < 3; i++) {
                    if (i == this.m_iCurrentSelection) {
                        aObject.drawImage(g_oPanelImage, 40, 105 + i * 25, Graphics.LEFT | Graphics.TOP);
                        if (this.m_iPanelAnimCounter < 9) {
                            aObject.setClip(20, 112 + i * 25, this.m_iPanelFrameW[3] + 27, 30 - this.m_iPanelFrameH[0]);
                            aObject.drawImage(g_oPanelAnimImage, 47, 99 + i * 25, Graphics.LEFT | Graphics.TOP);
                            aObject.setClip(20, 110 + i * 25, this.m_iPanelFrameW[0] + 25, this.m_iPanelFrameH[0]);
                            aObject.drawImage(g_oPanelAnimImage, this.m_iPanelFrameX[0] + 45, 110 + i * 25, Graphics.LEFT | Graphics.TOP);
                        } else if (this.m_iPanelAnimCounter >= 9 && this.m_iPanelAnimCounter < 15) {
                            aObject.setClip(43, 108 + i * 25, this.m_iPanelFrameW[1], this.m_iPanelFrameH[1]);
                            aObject.drawImage(g_oPanelAnimImage, 43 - this.m_iPanelFrameW[0], 108 + i * 25, Graphics.LEFT | Graphics.TOP);
                        } else if (this.m_iPanelAnimCounter >= 15 && this.m_iPanelAnimCounter < 21) {
                            aObject.setClip(42, 106 + i * 25, this.m_iPanelFrameW[2], this.m_iPanelFrameH[2]);
                            aObject.drawImage(g_oPanelAnimImage, 42 - this.m_iPanelFrameW[0] - this.m_iPanelFrameW[1], 106 + i * 25, Graphics.LEFT | Graphics.TOP);
                        } else if (this.m_iPanelAnimCounter >= 21 && this.m_iPanelAnimCounter < 33) {
                            aObject.drawImage(g_oArrowImage, this.g_iPanelArrowX, 114 + i * 25, Graphics.LEFT | Graphics.TOP);
                            this.g_iPanelArrowX += 3;
                            if (this.g_iPanelArrowX == 44) {
                                this.g_iPanelArrowX = 32;
                            }
                        } else if (this.m_iPanelAnimCounter > 33) {
                            this.m_iPanelAnimCounter = 0;
                        }
                        this.m_iPanelAnimCounter += 3;
                        if (this.g_iRoundTextX > 100) {
                            this.g_iRoundTextX -= 3;
                            if (this.g_iRoundTextX >= 168 && this.g_iRoundTextX <= 180) {
                                this.g_iMenuTextY++;
                            } else {
                                this.g_iMenuTextY = -500;
                            }
                        } else if (this.g_iRoundTextX <= 100) {
                            this.g_iRoundTextX = 180;
                            this.g_iMenuTextY = 35;
                        }
                        BowlingMenuScreen.textRenderers[0].drawText(aObject, g_sMenuText[i], this.g_iMenuTextX,
                                80 + this.g_iMenuTextY + i * 25, Graphics.LEFT | Graphics.TOP, true);
                        BowlingMenuScreen.textRenderers[1].setBaseY(105 + i * 25);
                        BowlingMenuScreen.textRenderers[1].drawText(aObject, g_sMenuText[i], this.g_iRoundTextX,
                                80 + this.g_iRoundTextY + i * 25, Graphics.LEFT | Graphics.TOP, false);
                    } else {
                        BowlingMenuScreen.textRenderers[1].drawText(aObject, g_sMenuText[i], 120, 110 + i * 25,
                                Graphics.HCENTER | Graphics.TOP, true);
                    }
                }
                return;
            }
            case 5: {
                aObject.drawImage(this.m_oInterfaceImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                // Shows the round-won information for LEVEL, which update has already raised.
                BowlingMenuScreen.drawWinnerInfo(aObject, this.LEVEL);
                return;
            }
            case 6: {
                aObject.drawImage(g_oThirdScreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                aObject.drawImage(g_oGameOverImage, 32, 35, Graphics.LEFT | Graphics.TOP);
                BowlingMenuScreen.textRenderers[2].drawText(aObject, "Your Total Score is:", 120, 140, Graphics.HCENTER | Graphics.TOP, true);
                // g_iScorePlayerTot, the sum over all rounds played.
                BowlingMenuScreen.textRenderers[2].drawText(aObject, String.valueOf(g_iScorePlayerTot), 120, 155, Graphics.HCENTER | Graphics.TOP, true);
                return;
            }
            case 7: {
                aObject.drawImage(g_oThirdScreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                BowlingMenuScreen.drawFinalInfo(aObject, 2);
                // The win and lose banners blink like the press-joystick prompt. Both cut a 147 by
                // 29 band from g_oWinLoseImage: the lose screen draws the image at y 0 under a
                // clip at y 29, which shows its second band, and the win screen draws at y 35
                // under a clip at y 35, which shows its first band.
                if (this.gameOverAnimationCounter < 5) {
                    aObject.setClip(40, 29, 147, 29);
                    aObject.drawImage(g_oWinLoseImage, 40, 0, Graphics.LEFT | Graphics.TOP);
                } else if (this.gameOverAnimationCounter > 5) {
                    this.gameOverAnimationCounter = 0;
                }
                this.gameOverAnimationCounter++;
                return;
            }
            case 8: {
                aObject.drawImage(g_oThirdScreenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                BowlingMenuScreen.drawFinalInfo(aObject, 1);
                if (this.gameOverAnimationCounter < 5) {
                    aObject.setClip(45, 35, 147, 29);
                    aObject.drawImage(g_oWinLoseImage, 45, 35, Graphics.LEFT | Graphics.TOP);
                } else if (this.gameOverAnimationCounter > 5) {
                    this.gameOverAnimationCounter = 0;
                }
                this.gameOverAnimationCounter++;
                return;
            }
            case 9: {
                // Placeholder page for state 9, which update leaves unchanged.
                aObject.setColor(-5242704);
                aObject.drawString("SCOREBOARD_PAGE", 88, 104, Graphics.HCENTER | Graphics.TOP);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Sets the state that update and paint follow: values 0 to 10 are stored as given, and any
     * other value leaves the state as it was. Nothing else is set up here, so callers reset
     * whatever the new state needs first.
     */
    private void initGameScreen(int a) {
        switch (a) {
            case 0: {
                this.g_iGameMenuScreenState = 0;
                return;
            }
            case 1: {
                this.g_iGameMenuScreenState = 1;
                return;
            }
            case 2: {
                this.g_iGameMenuScreenState = 2;
                return;
            }
            case 3: {
                this.g_iGameMenuScreenState = 3;
                return;
            }
            case 4: {
                this.g_iGameMenuScreenState = 4;
                return;
            }
            case 5: {
                this.g_iGameMenuScreenState = 5;
                return;
            }
            case 6: {
                this.g_iGameMenuScreenState = 6;
                return;
            }
            case 7: {
                this.g_iGameMenuScreenState = 7;
                return;
            }
            case 8: {
                this.g_iGameMenuScreenState = 8;
                return;
            }
            case 9: {
                this.g_iGameMenuScreenState = 9;
                return;
            }
            case 10: {
                this.g_iGameMenuScreenState = 10;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Draws the big ball with its bottom-left corner at (x, y) and, on most calls, the small arrow
     * above it at one of two offsets. Every third call flips the shared g_bBlink, and calls where
     * the counter divides by 8 or 9 leave the arrow out. The counter wraps to 1 once past 12, so
     * both of those tests come up in each cycle.
     */
    private static void drawRollingBall(int x, int y, Graphics graphics) {
        g_iBigBallCounter++;
        graphics.drawImage(g_oBigBallImage2, x, y, Graphics.LEFT | Graphics.BOTTOM);
        if (g_iBigBallCounter % 3 == 0) {
            if (g_bBlink) {
                g_bBlink = false;
            } else if (!g_bBlink) {
                g_bBlink = true;
            }
        }
        if (g_iBigBallCounter % 8 != 0 && g_iBigBallCounter % 9 != 0) {
            if (g_iBigBallCounter > 12) {
                g_iBigBallCounter = 1;
            }
            if (g_bBlink) {
                graphics.drawImage(g_oArrowAnimationImage, x + 7, y - 12, Graphics.LEFT | Graphics.BOTTOM);
                return;
            }
            if (!g_bBlink) {
                graphics.drawImage(g_oArrowAnimationImage, x + 9, y - 25, Graphics.LEFT | Graphics.BOTTOM);
            }
        }
    }

    /**
     * Puts each pin back at its rack position, 30 px between pins with each row offset 15 px: pins
     * 0 to 3 at x 70 to 160, 4 to 6 at 85 to 145, 7 and 8 at 100 and 130, and 9 at 115. Standing
     * state, visibility and animation are not touched, which is why it can be called between the
     * two rolls of a frame.
     */
    private void setPinsOriginal() {
        for (int i = 0; i <= 3; ++i) {
            this.m_oPins[i].x = 70 + (30 * i);
            this.m_oPins[i].y = 140;
        }
        for (int i = 4; i <= 6; ++i) {
            this.m_oPins[i].x = 85 + (30 * (i - 4));
            this.m_oPins[i].y = 146;
        }
        for (int i = 7; i <= 8; ++i) {
            this.m_oPins[i].x = 100 + (30 * (i - 7));
            this.m_oPins[i].y = 151;
        }
        this.m_oPins[9].x = 115;
        this.m_oPins[9].y = 156;
    }

    // maps the ball's x on the lane to its x on the pin screen
    private static int laneToPinScreenX(int ballX) {
        // Adds 12 for each 5 px step from 90 that ballX lies beyond, up to 140. So a ballX of 90
        // or less gives 35, 100 gives 59, 138 gives 155, and anything above 140 gives 167.
        int pinScreenX = 35;
        for (int laneX = 90; laneX <= 140 && ballX > laneX; laneX += 5) {
            pinScreenX += 12;
        }
        return pinScreenX;
    }

    /**
     * Puts back a full rack: positions, standing, frameIndex 0 and animation off. Setting
     * m_bFreshRack is what permits the scripted full-rack strike, and any pin hit clears it.
     */
    private void resetPins() {
        // Positions come first, so the loop below only has to restore each pin's state.
        this.setPinsOriginal();
        m_bFreshRack = true;
        for (int i = 0; i <= 9; i++) {
            // Pins that are visible and still at frameIndex 0 are left as they are; every other
            // pin is made visible, with frameIndex 0 and its animation stopped.
            if (!this.m_oPins[i].visible || this.m_oPins[i].frameIndex != 0) {
                this.m_oPins[i].visible = true;
                this.m_oPins[i].frameIndex = 0;
                this.m_oPins[i].animating = false;
            }
        }
    }

    /**
     * Box overlap test in which touching edges count as overlap. The pin box starts at (pinX,
     * pinY) and is 17 wide and pinHeight tall; the ball box starts at (ballX, ballY) and is 46 by
     * 48. For example, a pin at x 115 and a ball at x 80 overlap sideways, since 132 >= 80 and 115
     * <= 126.
     */
    private static boolean isColliding(int pinX, int pinY, int pinWidth, int pinHeight, int ballX, int ballY) {
        return pinX + 17 >= ballX && pinX <= ballX + 46 && pinY + pinHeight >= ballY && pinY <= ballY + 48;
    }
}
