/**
 * Background thread that fetches ranked names and scores and copies them, with scores as text,
 * into BowlingMenuScreen's top lists.
 */
final class ScoreFetcher extends Thread {
  public final void run() {
      String[] names = null;
      int[] scores = null;

      try {
          ScoreClient scoreClient = new ScoreClient();
          
          scoreClient.fetchScores("http://www.scores.example/site/Scores/",
          "YOUR_GAME_ID");
          names = scoreClient.names;
          scores = scoreClient.scores;
          // The names array sets the count, so the scores and both target arrays need at least as
          // many entries; a shortfall throws and stops copying partway.
          for (int i = 0; i < names.length; i++) {
              String name = names[i];
              int score = scores[i];
              int ranking = i + 1;
              
              BowlingMenuScreen.topNames[i] = name;
              BowlingMenuScreen.topScores[i] = Integer.toString(score);
              
              System.out.println("("+ranking+")"+name+" = "+score);
          }
      }
      catch (Exception e) {
          
      }
      // Set after the try, so it is set even when fetching failed.
      BowlingMenuScreen.scoresParsed=true;  
  }
}
