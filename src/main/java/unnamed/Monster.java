package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Enemy whose states cycle from walk, to a hidden delay of RESPAWN_DELAY ticks, and back to the
 * active state.
 */
public class Monster extends GameObject
{
  public Enemy activeState = null;
  public PlayAnimation walkState = null;
  public DelayedAction delayState = null;
  public Image markImage = null;
  public int offset;
  public int homeOffset;
  public boolean initPending = true;
  public boolean pickupPending = true;
  
  public Monster(int type, Animation animation, Animation walk, int delay, int rate)
  {
    super(type, animation);
    
    // The states are built from last to first, because each one needs the state that follows it.
    activeState = new Enemy(this, animation, delay);
    delayState = new DelayedAction(this, Constants.RESPAWN_DELAY, activeState);
    walkState = new PlayAnimation(this, walk, delayState);
    this.offset = rate;
    this.homeOffset = rate;
  }
  
  /**
   * Leaves activeState, walkState and delayState null.
   */
  public Monster(int type)
  {
    super(type, null);
  }
  
  public void onAdded()
  {
    setAnimation(activeState);
  }
  
  public void setMarkImage(String url)
  {
    markImage = GraphicsUtil.loadImage(url);
  }

  public void setChase(int delay, int range, int minDistance, int maxDistance)
  {
    activeState.chaseDelay = delay;
    activeState.chaseRange = range;
    activeState.minPlaceDistance = minDistance;
    activeState.maxPlaceDistance = maxDistance;
  }
  
  public void beginWalk()
  {
    setAnimation(walkState);
    // Awards the current offset each time the walk starts; advanceOffset raises what the next one
    // pays.
    super.game.getHud().addScore(offset);
  }
  
  public void onReset()
  {
    setAnimation(activeState);
    activeState.raisePace(Constants.PACE_RAISE);
    // After a reset the award is homeOffset + AWARD_STEP, not homeOffset.
    offset = homeOffset + Constants.AWARD_STEP;
  }
  
  public int getX()
  {
    return x + super.game.getTileMap().getX();
  }

  public int getY()
  {
    return y + super.game.getTileMap().getY();
  }

  public DelayedAction getDelayState()
  {
    return delayState;
  }
  
  public void advanceOffset()
  {
    offset += Constants.AWARD_STEP;
  }
  
  public boolean interact(Player2 player)
  {
    // Touching the monster kills the player. Returning false keeps the move from being undone.
    if (initPending)
    {
      beginWalk();
    }

    player.onDeath();
    return false;
  }

  public boolean collect(Shot knife)
  {
    if (pickupPending)
    {
      beginWalk();
    }

    return true;
  }
  
  public boolean collide(GameObject other)
  {
    return true;
  }

  public void setAnimation(GameLayer ani)
  {
    // The effect spawns only on the change from walk to delay, and only if a mark image was set.
    if (ani == delayState && getAnimation() == walkState && markImage != null)
    {
      Effect.spawnEffect(this, markImage);
    }

    super.setAnimation(ani);
  }
}
