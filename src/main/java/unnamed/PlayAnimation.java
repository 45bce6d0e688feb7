/*
 * Plays an animation once. On entry it rewinds the animation and deactivates the sprite. Each
 * event then shows the next frame, and after the last frame (or with no animation) the sprite
 * switches to nextState.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PlayAnimation extends GameLayer
{
  public Animation animation;
  public GameLayer nextState;

  public PlayAnimation(Sprite sprite, Animation animation, GameLayer nextState)
  {
    super(sprite);
    this.animation = animation;
    this.nextState = nextState;
  }

  public void update()
  {
    if (animation != null)
    {
      animation.reset();
    }
    
    super.sprite.setActive(false);
  }

  public boolean handleEvent(KeyState input)
  {
    // With 3 frames, events 1 and 2 show frames 1 and 2, and event 3 switches state.
    if (animation == null || animation.isLastFrame())
    {
      super.sprite.setAnimation(nextState);
    }
    else
    {
      animation.nextFrame();
    }
    
    return true;
  }
  
  public void paint(Graphics g, int x, int y)
  {
    if (animation != null)
    {
      animation.draw(g, x, y);
    }
  }
}
