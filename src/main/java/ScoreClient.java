/*
 * Sends score requests through StreamUtils.request and closes each connection afterwards.
 * fetchScores splits the answer into name and score pairs, and submitScore posts the current name
 * and a score.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * Submits a score with the player's name, and fetches a game's list, best first, from the
 * server's "name~~score~~" pairs ("null~~null" for none).
 */
final class ScoreClient extends StreamUtils {
    String[] names;
    int[] scores;

    final void fetchScores(String url, String gameId) {
        String answer = request(url, new NamedCommand("list", "Scores received", Command.OK, 1), "&game=" + gameId);
        close();
        Vector fields = new Vector();
        // Collects each piece that ends in "~~", dropping any text after the last one:
        // "ann~~140~~bob~~120~~" gives ann, 140, bob, 120, but "null~~null" gives only "null".
        for (int start = 0, end; (end = answer.indexOf("~~", start)) >= 0; start = end + 2) {
            fields.addElement(answer.substring(start, end));
        }
        // Halving drops an unpaired last field, so "null~~null" yields empty arrays and a list of
        // two pairs yields two entries.
        this.names = new String[fields.size() / 2];
        this.scores = new int[fields.size() / 2];
        for (int i = 0; i < this.names.length; i++) {
            this.names[i] = (String) fields.elementAt(2 * i);
            this.scores[i] = Integer.parseInt((String) fields.elementAt(2 * i + 1));
        }
    }

    final void submitScore(String url, String gameId, int score) {
        // The name comes from the menu's static submittedName, not from a parameter.
        request(url, new NamedCommand("submit", "Score submitted", Command.OK, 1),
                "&game=" + gameId + "&name=" + BowlingMenuScreen.submittedName + "&score=" + score);
        close();
    }
}
