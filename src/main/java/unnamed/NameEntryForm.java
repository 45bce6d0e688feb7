/*
 * Asks for a name of up to 10 characters after a new high score. setScore must be called before
 * the form is shown, since OK saves that score under the typed name and then opens the high-score
 * list; back returns without saving.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class NameEntryForm extends Form implements CommandListener {
	private int score;

	private TextField nameField;

	public NameEntryForm() {
		super(Constants.newHighScoreMessage);

		nameField = new TextField(Constants.namePrompt,
				"", 10, TextField.ANY);
		append(nameField);
		addCommand(MazeGame.okCommand);
		addCommand(MazeGame.backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == MazeGame.okCommand) {
			HighScores.addScore(nameField.getString(), score);
			MazeGame.showHighScores();
		} else if (c == MazeGame.backCommand) {
			MazeGame.showCanvasOrGame();
		}
	}

	public void setScore(int aScore) {
		score = aScore;
	}

}
