/**
 * Submits GameScreen.g_iScorePlayerTot in the background; scoresParsed is set even when submission
 * throws.
 */
final class ScoreLogger extends Thread {
  public final void run() {
      try {
          ScoreClient scoreClient = new ScoreClient();

          scoreClient.submitScore("http://www.scores.example/site/Scores/",
          "YOUR_GAME_ID", GameScreen.g_iScorePlayerTot);

          System.out.println(scoreClient.status);
          System.out.println(scoreClient.message);
          System.out.println(scoreClient.result);
      }
      catch (Exception e) {}
      
      BowlingMenuScreen.scoresParsed=true;
  }
}
