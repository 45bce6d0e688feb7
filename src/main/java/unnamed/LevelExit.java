/*
 * A collectible that the player picks up by touching it while it is visible. Pickup hides and
 * deactivates the object, shows a title message and reports game event 2. On reset the player
 * drops it, it becomes visible again, and it is placed again relative to the player's position.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Graphics;

public class LevelExit extends GameObject
{
  private Animation animation;
  private String message;
  private String subtitle;
  
  public LevelExit(int type, Animation animation)
  {
    super(type, animation);
    this.animation = animation;
    
    message = Constants.keyFoundMessage; 
    subtitle = Constants.findExitMessage; 
  }
  
  public void onAdded()
  {
    onReset();
  }

  public boolean interact(Player2 player)
  {
    if (visible) 
    {
      player.carry(this);
      setVisible(false);
      setActive(false);
      super.game.getMessageScreen().showTitle(message, subtitle);
      MazeGame.getInstance().onGameEvent(2);
    }
    
    // Always returns false; in Player3.tryMove a true result would undo the player's move, so this
    // object never blocks.
    return false;
  }

  public boolean collect(Shot shot)
  {
    return false;
  }
  
  public boolean collide(GameObject other)
  {
    return false;
  }
  
  public void onReset()
  {
    setVisible(true);
    setActive(true);
    
    // Tries (5,100) first, then (0,150), (0,200) and so on, moving 50 down each time until
    // placeSprite succeeds.
    int x = 5;
    int y = 100;
    Player2 player = super.game.getPlayer();
    // Reverses the carry from interact before the exit is placed again.
    player.drop(this);

    // Keep moving down until the exit can be placed
    while (cannotPlace(player, x, y))
    {
      if (x > 0)
      {
        x = 0;
      }
      
      y += 50;
    }
  }
 
  private boolean cannotPlace(Player2 player, int x, int y)
  {
    return !super.game.placeSprite(this, player.getCurrentX(), player.getCurrentY(),
                                    x, y, 100);
  }

  public void paintAt(Graphics g, int x, int y)
  {
    animation.draw(g, x, y);
  }
}
