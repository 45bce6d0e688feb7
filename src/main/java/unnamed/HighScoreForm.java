/*
 * Screen listing stored high scores; showScores rebuilds its items from HighScores on each call,
 * and back returns to the game.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class HighScoreForm extends Form implements CommandListener {

	public HighScoreForm() {
		super(Constants.highScoresLabel);
		addCommand(MazeGame.backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == MazeGame.backCommand) {
			MazeGame.showCanvasOrGame();
		}
	}

	public void showScores() {
		// Deletes from the last item down so remaining indices stay valid.
		for (int i = size() - 1; i >= 0; i--) {
			delete(i);
		}

		String[] scores = HighScores.getScores();
		for (int i = 0; i < scores.length; i++) {
			// Unused slots stay null when fewer than maxEntries scores are stored.
			if (scores[i] != null) {
				append(scores[i] + "\n");
			}
		}
	}

}
