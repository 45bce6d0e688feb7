/*
 * Hides its sprite on entry and then ignores delay events. On the next event after those, it
 * switches the sprite to the next layer.
 */
package unnamed;

public class DelayedAction extends GameLayer 
{
  private int delay;
  private GameLayer next;
  private int remaining;
  
  public DelayedAction(Sprite sprite, int delay, GameLayer next)
  {
    super(sprite);
    this.delay = delay;
    this.next = next;
  }
  
  public void update()
  {
    super.sprite.setVisible(false);
    remaining = delay;
  }
  
  public boolean handleEvent(KeyState input)
  {
    if (remaining == 0)
    {
      super.sprite.setAnimation(next);
      return true;
    }
    else
    {
      remaining --;
      return false;
    }
  }
}
