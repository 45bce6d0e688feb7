/*
 * Shows one checkbox loaded from MazeGame.soundOn. Back returns without saving. Save passes the
 * checkbox state to MazeGame.saveSoundSetting and then returns the same way.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class SoundOptionsForm extends Form implements CommandListener
{
  private ChoiceGroup soundChoice;

  public SoundOptionsForm()
  {
    super(Constants.soundLabel);
    
    // MULTIPLE makes the single entry an independent on/off checkbox at index 0.
    soundChoice = new ChoiceGroup("", ChoiceGroup.MULTIPLE, new String[] { Constants.soundOnLabel }, null);

    addCommand(MazeGame.backCommand);
    addCommand(MazeGame.saveCommand);
    setCommandListener(this);

    soundChoice.setSelectedIndex(0, MazeGame.soundOn);

    append(soundChoice);
  }

  public void commandAction(Command cmd, Displayable source)
  {
    if (cmd == MazeGame.backCommand)
    {
      MazeGame.showCanvasOrGame();
    }
    
    if (cmd == MazeGame.saveCommand)
    {
      MazeGame.saveSoundSetting(soundChoice.isSelected(0));
      MazeGame.showCanvasOrGame();
    }
  }
}
