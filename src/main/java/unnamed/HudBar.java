/*
 * Draws a bar at the bottom of the screen showing score and lives for a short time after they
 * change, plus an optional countdown. handleInput runs once per tick. It counts down the display
 * timer and the level timer, and returns whether a repaint is needed. The countdown calls
 * MazeGame.outOfTime when it runs out. Score and life changes go through updateText, which formats
 * the strings and restarts the display timer. onReset and resetTimer restore the starting values.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HudBar extends Sprite
{
  private GameCanvas canvas;

  private Font font;
  private String scoreText;
  private String livesText;
  private Image scoreIcon;
  private Image dudeIcon;
  private boolean scoreVisible;
  private int displayTimer;
  private int score;
  private int lives;

  private boolean timerEnabled;
  private int timeLeft;
  private int ticksPerSecond;
  private int tickCounter;
  
  public HudBar()
  {
    super(Constants.hudLayer, 0);
    
    canvas = MazeGame.getCanvas();
    font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    scoreVisible = false;
    displayTimer = 0;
    score = 0;
    lives = Constants.INITIAL_LIVES;
    scoreText = "";
    livesText = "";
    timerEnabled = false;
    // With 10, tickCounter runs 9 down to 0, so timeLeft drops once every 10 handleInput calls.
    ticksPerSecond = 10; // ticks between countdown steps
    
    setActive(false);

    scoreIcon = GraphicsUtil.loadImage("/images/score_icon.png");
    dudeIcon = GraphicsUtil.loadImage("/images/dudes_icon.png");
    width = canvas.getWidth();
    // Tall enough for the tallest of the font and the two icons.
    height = Math.max(Math.max(font.getHeight(), scoreIcon.getHeight()), dudeIcon.getHeight());
    x = 0;
    // Docks the bar against the bottom edge of the canvas.
    y = canvas.getHeight() - height;
    
    resetTimer();
  }

  public int getScore()
  {
    return score;
  }

  public int getLives()
  {
    return lives;
  }
  
  public int getTimeLeft()
  {
    return timeLeft;
  }

  public void loseLife()
  {
    // Lives never go below 0, and neither the lives count nor gainLife changes once
    // Constants.isWon is set; the bar is still shown again either way.
    if (!Constants.isWon && lives > 0)
    {
      lives --;
    }
    
    updateText();
  }

  public void gainLife()
  {
    if (!Constants.isWon)
    {
      lives ++;
    }
    
    updateText();
  }

  public void addScore(int points)
  {
    score += points;
    updateText();
  }

  /**
   * Returns true when the bar's content changed and must be repainted.
   */
  public boolean handleInput(KeyState state)
  {
    boolean needsPaint = false;
    // See if time to erase a temporary message
    if (scoreVisible)
    {
      // After updateText sets 20, calls 1 to 20 count down to 0, and call 21 hides the bar.
      if (displayTimer == 0)
      {
        scoreVisible = false;
        needsPaint = true;
      }
      else
      {
        displayTimer --;
      }
    }

    // See if time to tick down the remaining count, and see if the player is out of time.
    if (timerEnabled && timeLeft >= 0)
    {
      // Once timeLeft reaches -1 the guard above stops the ticking, so outOfTime fires only once.
      if (tickCounter == 0)
      {
        needsPaint = true;

        timeLeft --;
        tickCounter = ticksPerSecond - 1;

        if (timeLeft < 0)
        {
          MazeGame.getInstance().outOfTime();
        }
      }
      else
      {
        tickCounter --;
      }
    }
    
    return needsPaint;
  }
  
  /**
   * Saves and restores colour and font, so drawing that follows is not affected by the HUD's
   * settings.
   */
  public void paintAt(Graphics g, int x, int y)
  {
    int oldcolor = g.getColor();
    Font oldFont = g.getFont();
    
    if (scoreVisible)
    {
      int drawX = x;
      g.setColor(0x0000FF);
      g.fillRect(drawX, y, width, height);
      g.drawImage(scoreIcon, drawX, y, Graphics.LEFT | Graphics.TOP);
      // Layout left to right: score icon, 1-pixel gap, score text with its trailing space, lives
      // icon, 1-pixel gap, lives text.
      drawX += scoreIcon.getWidth() + 1;
      g.setColor(0x000000);
      g.setFont(font);
      g.drawString(scoreText, drawX, y + 1, Graphics.LEFT | Graphics.TOP);
      drawX += font.stringWidth(scoreText);
      g.drawImage(dudeIcon, drawX, y, Graphics.LEFT | Graphics.TOP);
      drawX += dudeIcon.getWidth() + 1;
      g.drawString(livesText, drawX, y + 1, Graphics.LEFT | Graphics.TOP);
    }
    
    if (timerEnabled)
    {
      g.setColor(0xFF0000);
      g.setFont(font);
      // After time runs out timeLeft is -1, which is shown as 0.
      String timeText = (timeLeft <= 0 ? "0" : Integer.toString(timeLeft));
      // Right-aligned one pixel in from the canvas's right edge.
      g.drawString(timeText, canvas.getWidth() - 1, y + 1, Graphics.RIGHT | Graphics.TOP);
    }

    g.setColor(oldcolor);
    g.setFont(oldFont);
  }

  private void updateText()
  {
    scoreText = Integer.toString(score) + " ";
    livesText = Integer.toString(lives);
    // Every score or lives change shows the bar again for 20 more ticks.
    displayTimer = 20;
    scoreVisible = true;
  }
  
  public void resetTimer()
  {
    // With no levelTimes the countdown keeps whatever state it already had.
    if (Constants.levelTimes != null)
    {
      timerEnabled = true;
      // Indexed by the current level, so levelTimes needs an entry for every level.
      timeLeft = Constants.levelTimes[canvas.getLevel()];
      tickCounter = ticksPerSecond - 1;
    }
  }

  /**
   * Does not call updateText, so the bar stays hidden until the next score or lives change.
   */
  public void onReset()
  {
    score = 0;
    lives = Constants.INITIAL_LIVES;
    scoreVisible = false;
    resetTimer();
  }
}
