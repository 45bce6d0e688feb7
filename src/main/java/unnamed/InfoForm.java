/*
 * Builds one of two read-only forms, chosen by formType. Type 1 is a help screen made of text
 * items. Type 2 is an about screen with the game name, version, credits and two logo images. The
 * only command is Back, which hands control back through MazeGame.showCanvasOrGame. Any other
 * formType gives an untitled form that holds just the Back command.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;
import com.welronix.mazehunt.MazeHunt;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

public class InfoForm extends Form implements CommandListener
{
  /**
   * Constructs an InfoForm, a Form with a set of informative Items.
   * @param formType 1 for the help screen, 2 for the about screen
   */
  public InfoForm(int formType)
  {
    // No title yet; each branch sets its own.
    super(null);

    addCommand(MazeGame.backCommand);
    setCommandListener(this);
    
    if (formType == 1)
    {
      setTitle(Constants.instructionsLabel);
      // Items show top to bottom in the order they are appended.
      append(MazeHunt.introText);
      append(MazeHunt.storyText);
      append(MazeHunt.objectiveHeading);
      append(MazeHunt.objectiveText);
      append(MazeHunt.rulesHeading);
      append(MazeHunt.livesRuleText);
      append(MazeHunt.timeRuleText);
      append(MazeHunt.loseLifeHeading);
      append(MazeHunt.shotByEnemyText);
      append(MazeHunt.timeUpText);
      append(MazeHunt.scoreHeading);
      append(MazeHunt.freeLadyScoreText);
      append(MazeHunt.enemyScoreText);
      append(MazeHunt.timeBonusText);
    }
    
    else if (formType == 2)
    {
      setTitle(Constants.aboutLabel);
      
      Image splashLogo = GraphicsUtil.loadImage("/images/splash_logo.png");
      Image lunaLogo = GraphicsUtil.loadImage("/images/lunagames.png");
      append(Constants.gameName + "\n");
      append(Constants.versionPrefix + Constants.version + "\n\n");
      append(Constants.createdByLabel + "\n");
      // Each image becomes its own item, placed between the text items around it.
      append(lunaLogo);
  
      append(" & ");
      append(splashLogo);
      append("\n");
      
      append("\nwww.publisher.example\n");
      append("www.developer.example\n");
    }
  }
  
  public void commandAction(Command cmd, Displayable source)
  {
    // Back is the only command added, so no other command reaches this listener.
    if (cmd == MazeGame.backCommand)
    {
      MazeGame.showCanvasOrGame();
    }
  }
}
