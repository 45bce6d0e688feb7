/*
 * A one-shot trigger: the first interaction while visible hides and deactivates it, notifies the
 * game and adds its offset to the HUD score; collide always reports a hit.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

public class TouchTrigger extends Monster {

	public TouchTrigger(int tileIndex, Animation animation, Animation states, int frames, int bounce) {
		super(tileIndex, animation, states, frames, bounce);
	}

	@Override
	public boolean interact(Player2 player) {
		if (visible) {
			setVisible(false);
			setActive(false);
			MazeGame.getInstance().onTriggered(this);
			game.getHud().addScore(offset);
		}
		return false;
	}

	public void beginWalk() {
		setAnimation(walkState);
	}

	@Override
	public boolean collide(GameObject other) {
		return true;
	}

}
