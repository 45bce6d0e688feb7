/*
 * Holds seven button flags that are copied between snapshots with copyFrom. The fields are
 * volatile, so a write made by one thread is visible to another thread reading the flags. hasInput
 * looks only at the four directions.
 */
package unnamed;

/**
 * Holds the pressed state of the direction keys and other buttons.
 */
public final class KeyState
{
  public volatile boolean left;
  public volatile boolean right;
  public volatile boolean up;
  public volatile boolean down;
  public volatile boolean fire;
  public volatile boolean action;
  public volatile boolean menu;

  public KeyState()
  {
    left = false;
    right = false;
    up = false;
    down = false;
    fire = false;
    action = false;
    menu = false;
  }
  
  public boolean hasInput() 
  {
    return left || right || up || down;
  }
  
  public final void copyFrom(KeyState other)
  {
    left = other.left;
    right = other.right;
    up = other.up;
    down = other.down;
    fire = other.fire;
    action = other.action;
    menu = other.menu;
  }
}
