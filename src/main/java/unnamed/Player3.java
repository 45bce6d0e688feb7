/*
 * Controls and draws the player as a top image for its facing direction with a leg animation below
 * it. handleEvent first turns or animates the legs. It then moves through tryMove and finally
 * counts down the shoot image, returning whether a repaint is needed. tryMove moves the sprite and
 * checks canvas.findNearby for obstacles. It handles enemy shots and touched objects, and falls
 * back to single axes and then smaller steps. pushOut shifts the sprite back when a frame change
 * grows its box into an obstacle. Directions 0 to 3 index the images, animations and offsets
 * alike.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player3 extends GameLayer
{
  private GameCanvas canvas;
  public Image topImages[];
  public Image shootImages[];
  public Animation bottomAnims[];
  /**
   * Facing index, 0 left to 3 down; every per-direction array is indexed by it.
   */
  public int direction;
  /**
   * Per-direction x shift of the legs relative to the top image, picked by getDirOffset.
   */
  public int rightOffset;
  public int leftOffset;
  public int upOffset;
  public int downOffset;
  
  /**
   * Events left to show the shoot image; 0 shows the normal top image.
   */
  private int shootTimer;
  /**
   * Reused by getBounds, so each call overwrites the array returned by the previous one; row 0 is
   * the top and row 1 the legs, each holding x, y, width, height.
   */
  private int bounds[][];
  
  public Player3(Player2 player)
  {
    super(player);
    
    canvas = MazeGame.getCanvas();
    topImages = new Image[4];
    shootImages = null;
    bottomAnims = new Animation[4];
    direction = 1;
    rightOffset = 0;
    leftOffset = 0;
    upOffset = 0;
    downOffset = 0;
    
    shootTimer = 0;
    bounds = new int[2][4];

    // Directions: 0 = left, 1 = right, 2 = up, 3 = down
    topImages[0] = GraphicsUtil.loadImage("/images/dude_left_top.png");
    topImages[1] = GraphicsUtil.loadImage("/images/dude_right_top.png");
    topImages[2] = GraphicsUtil.loadImage("/images/dude_up_top.png");
    topImages[3] = GraphicsUtil.loadImage("/images/dude_down_top.png");
    
    bottomAnims[0] = new Animation("/images/dude_left_bottom",
                                        Constants.LEFT_LEG_FRAMES, Constants.leftLegLayouts, Constants.leftLegOffsets, null);
    bottomAnims[1] = new Animation("/images/dude_right_bottom",
                                        Constants.RIGHT_LEG_FRAMES, Constants.rightLegLayouts, Constants.rightLegOffsets, null);

    if (Constants.sharedUpDownLegs)
    {
      // Use the same animation for up and down
      bottomAnims[2] = new Animation("/images/dude_up_down_bottom",
                                        Constants.UP_LEG_FRAMES, Constants.upLegLayouts, Constants.upLegOffsets, null);
      // Same object for both directions, so advancing or resetting one also changes the other.
      bottomAnims[3] = bottomAnims[2];
    }
    else
    {    
      // Use a different animation for down
      bottomAnims[2] = new Animation("/images/dude_up_bottom",
                                        Constants.UP_LEG_FRAMES, Constants.upLegLayouts, Constants.upLegOffsets, null);
      bottomAnims[3] = new Animation("/images/dude_down_bottom",
                                        Constants.DOWN_LEG_FRAMES, Constants.downLegLayouts, Constants.downLegOffsets, null);
    }

    // shootImages exist only when shootFrames > 0. startShoot sets shootTimer to shootFrames, so
    // paint reads shootImages only when they were loaded.
    if (Constants.shootFrames > 0)
    {
      shootImages = new Image[4];
      shootImages[0] = GraphicsUtil.loadImage("/images/dude_left_shoot.png");
      shootImages[1] = GraphicsUtil.loadImage("/images/dude_right_shoot.png");
      shootImages[2] = GraphicsUtil.loadImage("/images/dude_up_shoot.png");
      shootImages[3] = GraphicsUtil.loadImage("/images/dude_down_shoot.png");
    }
  }

  /**
   * Runs when this layer becomes current. It shows and activates the sprite, rewinds the legs and
   * tries to place the sprite, making the camera follow the player if placing fails. It also
   * restarts the level timer when a HUD exists.
   */
  public void update()
  {
    super.sprite.setVisible(true);
    super.sprite.setActive(true);
    
    bottomAnims[direction].reset();
    
    if (!canvas.placeSprite(super.sprite, super.sprite.getCurrentX(), super.sprite.getCurrentY(), 2, 8, 1000))
    {
      ((Player2) super.sprite).followCamera();
    }
    
    if (canvas.getHud() != null)
    {
      canvas.getHud().resetTimer();
    }
    
    shootTimer = 0;
  }
  
  public boolean handleEvent(KeyState input)
  {
    boolean needsPaint = false;

    // Keep animating if the held direction is the current one.
    if ((direction == 0 && input.left) || 
        (direction == 1 && input.right) ||
        (direction == 3 && input.down) ||
        (direction == 2 && input.up))
    {
      // Just animate
      int box[] = super.sprite.getBoundsBox(false);
      // The box was taken before the frame changed, so pushOut compares the box from before the
      // stride with the one after it.
      bottomAnims[direction].nextFrame();
      
      if (Constants.pushOutOnStride)
      {
        pushOut(super.sprite, box);
      }
      
      needsPaint = true;
    }
    
    // Otherwise change direction, or restart the animation if it is not on its first frame
    else
    {
      // Priority is left, right, up, down; with no key held the facing stays.
      int direction2 = input.left ? 0 : input.right ? 1 :
                                input.up ? 2 : input.down ? 3 : direction;
      
      // Example: no key held and the legs mid-stride gives direction2 equal to direction but not
      // the first frame, so the legs go back to frame 0 and a repaint follows.
      if (direction2 != direction || !bottomAnims[direction2].isFirstFrame())
      {
        int box[] = super.sprite.getBoundsBox(false);
        
        direction = direction2;
        bottomAnims[direction].reset();
        pushOut(super.sprite, box);      
       
        needsPaint = true;
      }
    }   
    
    // Attempt to move if a direction is selected
    if (input.hasInput())
    {
      // tryMove is called first, so it runs even when a repaint is already due.
      needsPaint = tryMove(Constants.PLAYER_STEP, input.left, input.right, input.up, input.down, true, true) ||
                   needsPaint;
    }
    
    // Erase the shoot animation after time expires
    if (shootTimer > 0)
    {
      shootTimer --;
      
      // Paint when the time has expired
      needsPaint = shootTimer == 0 || needsPaint;
    }
    
    return needsPaint;
  }
  
  public void startShoot()
  {
    // Restarts the full count even if a shoot is already showing.
    shootTimer = Constants.shootFrames;
  }
  
  public void paint(Graphics g, int x, int y)
  {
    // The legs take the direction offset; the top image is drawn at x itself.
    int x2 = x + getDirOffset();
   
    if (shootTimer > 0)
    {
      g.drawImage(shootImages[direction], x, y, Graphics.TOP | Graphics.LEFT);
    }
    else
    {
      g.drawImage(topImages[direction], x, y, Graphics.TOP | Graphics.LEFT);
    }

    // Legs sit right under the top image; Animation.draw then adds its own per-frame offsets.
    bottomAnims[direction].draw(g, x2, y + getSpriteHeight());
  }
  
  public int getDirOffset()
  {
    switch (direction)
    {
      case 0: return leftOffset;
      case 1: return rightOffset;
      case 2: return upOffset;
      case 3: return downOffset;
    }
    
    // Any direction outside 0 to 3 gives no shift.
    return 0;
  }
  
  public int getBodyWidth()
  {
    return getSpriteWidth();
  }
  
  public int getTotalHeight()
  {
    return getSpriteHeight() + getBottomHeight();
  }
  
  public int getSpriteHeight()
  {
    return topImages[direction].getHeight();
  }
  
  public int getSpriteWidth()
  {
    return topImages[direction].getWidth();
  }

  public int getBottomX()
  {
    // Matches the x at which paint draws the legs: current x plus direction offset plus frame
    // offset.
    return bottomAnims[direction].adjustX(super.sprite.getCurrentX() + getDirOffset());
  }
  
  public int getBottomHeight()
  {
    return bottomAnims[direction].getHeight2();
  }
  
  public int getBottomWidth()
  {
    return bottomAnims[direction].getWidth2();
  }
  
  public int getDirection()
  {
    return direction;
  }
  
  public int[][] getBounds()
  {
    bounds[0][0] = super.sprite.getCurrentX();
    bounds[0][1] = super.sprite.getCurrentY();
    bounds[0][2] = getSpriteWidth();
    bounds[0][3] = getSpriteHeight();
    
    bounds[1][0] = getBottomX();
    bounds[1][1] = super.sprite.getCurrentY() + getSpriteHeight();
    bounds[1][2] = getBottomWidth();
    bounds[1][3] = getBottomHeight();

    return bounds;
  }
  
  /**
   * Does nothing unless the sprite now overlaps an obstacle. Boxes are read with index 0 as left,
   * 2 as right and 3 as bottom. It tries shifts that undo the growth: up, right, left, then the
   * two diagonals. It keeps the first shift that is clear and calls restorePosition after each one
   * that is not.
   */
  public static void pushOut(Sprite sprite, int[] oldArea)
  {
    GameCanvas canvas = MazeGame.getCanvas();
    if (!canvas.findNearby(sprite).containsType(Constants.OBSTACLE_TYPE))
    {
      return;
    }
   
    int newArea[] = sprite.getBoundsBox(true);
    
    // Example: bottom 40 before and 43 after moves the sprite up 3.
    if (newArea[3] > oldArea[3] ) // Moved down into something
    {
      sprite.setPosition(sprite.getCurrentX(),
                         sprite.getCurrentY() - (newArea[3] - oldArea[3]));
      
      if (!canvas.findNearby(sprite).containsType(Constants.OBSTACLE_TYPE))
      {
        return;
      }
      
      sprite.restorePosition();
    }
    
    if (newArea[0] < oldArea[0]) // Left
    {
      sprite.setPosition(sprite.getCurrentX() + (oldArea[0] - newArea[0]),
                         sprite.getCurrentY());
      
      if (!canvas.findNearby(sprite).containsType(Constants.OBSTACLE_TYPE))
      {
        return;
      }
      
      sprite.restorePosition();
    }
    
    if (newArea[2] > oldArea[2]) // Right
    {
      sprite.setPosition(sprite.getCurrentX() - (newArea[2] - oldArea[2]),
                         sprite.getCurrentY());
      
      if (!canvas.findNearby(sprite).containsType(Constants.OBSTACLE_TYPE))
      {
        return;
      }
      
      sprite.restorePosition();
    }
    
    if (newArea[0] < oldArea[0] &&
        newArea[3] > oldArea[3])
    {
      sprite.setPosition(sprite.getCurrentX() + (oldArea[0] - newArea[0]),
                         sprite.getCurrentY() - (newArea[3] - oldArea[3]));
      
      if (!canvas.findNearby(sprite).containsType(Constants.OBSTACLE_TYPE))
      {
        return;
      }
      
      sprite.restorePosition();
    }
    
    if (newArea[2] > oldArea[2] &&
        newArea[3] > oldArea[3])    
    {
      sprite.setPosition(sprite.getCurrentX() - (newArea[2] - oldArea[2]),
                         sprite.getCurrentY() - (newArea[3] - oldArea[3]));

      if (!canvas.findNearby(sprite).containsType(Constants.OBSTACLE_TYPE))
      {
        return;
      }
      
      sprite.restorePosition();
    }
  }
  
  // Returns true if the move was made or ran into a shot or object
  public boolean tryMove(int amount, boolean left, boolean right, boolean up, boolean down, 
                         boolean allowSingleDir, boolean recurse)
  {
    // Try to move the object
    int dx = 0;
    int dy = 0;
    
    // Opposite keys cancel, e.g. left and right together give dx 0.
    if (left && !right) 
    {
      dx = -amount;
    }
    
    else if (right && !left)
    { 
      dx = amount;
    }
    
    if (up && !down)
    {
      dy = -amount;
    }
    
    else if (down && !up)
    {
      dy = amount;
    }
    
    // The move is made first and checked afterwards, so a blocked move must be undone.
    super.sprite.move(dx, dy);  
    ObjectList collisions = canvas.findNearby(super.sprite);
    Shot shot = null;
    Shot monster = null;
    
    // No obstacle in the way
    if (!collisions.containsType(Constants.OBSTACLE_TYPE))
    {
      // Die if a shot is found
      if ((shot = (Shot) collisions.takeOfType(Constants.MONSTER_SHOT_TYPE)) != null)
      {
        ((Player2) super.sprite).onDeath();
        shot.onHit();
        return true;
      }
      
      // Let each touched object react to the player
      GameObject hit;
      // Each nearby object of TILE_TYPE is taken in turn. The first one whose interact returns
      // true undoes the move and stops the loop, yet the method still returns true.
      while ((hit = (GameObject) collisions.takeOfType(Constants.TILE_TYPE)) != null)
      {
        // If the object blocks the player, undo the move
        if (hit.interact((Player2) super.sprite))
        {
          super.sprite.restorePosition();
          break;
        }
      }
      
      return true;
    }
    
    // Process collision by undoing move
    else
    {
      super.sprite.restorePosition();
      
      // If possible, try each single direction at the same amount
      if (allowSingleDir && (left || right) && (up || down) &&
          (!left || !right) && (!up || !down))
      {
        boolean success = tryMove(amount, left, right, false, false, false, false);

        if (!success)
        {
          success = tryMove(amount, false, false, up, down, false, false);
        }
        
        if (success)
        {
          return true;
        }
      }
        
      // Example: a blocked diagonal at step 3 tries its two axes, then repeats all of it at step 2
      // and then 1; if step 1 also fails, the result is false.
      if (recurse && amount > 1)
      {      
        // If still jammed, try again with a smaller step
        return tryMove(amount - 1, left, right, up, down, true, true);
      }
      
      return false;
    }
  }
}
