import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.lcdui.Command;

/**
 * The Hall of Fame's request for the online top ten, run in the background from the constructor.
 * Its streams stay in the statics until the page's Back closes them.
 */
final class ScoreConnection extends StreamUtils implements Runnable {
    static InputStream connectionInput;
    static OutputStream connectionOutput;

    ScoreConnection() {
        new Thread(this).start();
    }

    public final void run() {
        String answer = request("http://www.scores.example/site/Scores/",
                new NamedCommand("list", "Scores received", Command.OK, 1), "&game=YOUR_GAME_ID");
        connectionInput = this.input;
        connectionOutput = this.output;
        closeConnection(this.connection);
        if (answer != null) {
            BowlingMenuScreen.parseTopScores(answer);
        }
    }
}
