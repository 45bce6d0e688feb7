/*
 * Loads a numbered run of PNG frames for one base name, inserting extra variant frames right after
 * the numbered frame they belong to, then steps through them in a loop and draws the current one
 * shifted by per-frame x and y offsets. The constructor fixes the frame order once. After that,
 * nextFrame, reset and the frame queries work on the shared frameIndex, which draw, adjustX,
 * adjustY and the size getters all read.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation 
{
  private Image[] frames;
  private int frameIndex = 0;
  private int offsetX[];
  private int offsetY[];
  
  public Animation(String name, int count, int[][] layouts, int[] widths, int[] heights)
  {
    // Room for every numbered frame plus one slot per layout row; each row is {numbered frame,
    // variant number}.
    frames = new Image[count + (layouts == null ? 0 : layouts.length)];
    
    int j = 0;
    int i = 1;
    int k = 0;
 
    // A trailing "XX" is stripped and asks for two-digit numbering, so frames 1 to 9 get a leading
    // zero.
    boolean twoDigitSuffix = name.endsWith("XX");
    if (twoDigitSuffix)
    {
      name = name.substring(0, name.length() - 2);
    }

    // Load each frame, followed by any extra frames listed for it
    while (i <= count)
    {
      String frameName = name + ((twoDigitSuffix && i < 10) ? "0" : "") + i + ".png";
      frames[j] = GraphicsUtil.loadImage(frameName);

      // Rows are consumed only forward, so layouts must be sorted by their first value. Example:
      // count 3 and layouts {{2,1}} with name "/a/bXX" load b01, b02, b02_1, b03, giving 4 frames.
      while (layouts != null && k < layouts.length && layouts[k][0] == i)
      {
        j ++;
        frameName = name + ((twoDigitSuffix && i < 10) ? "0" : "") + i + "_" + layouts[k][1] + ".png";
        frames[j] = GraphicsUtil.loadImage(frameName);
        k ++;
      }
      
      i ++;
      j ++;
    }
    
    // The arrays are read per frame in adjustX and adjustY, so each needs at least frames.length
    // entries; null means no shift.
    offsetX = widths;
    if (widths == null)
    {
      offsetX = new int[frames.length];
    }
    
    offsetY = heights;
    if (heights == null)
    {
      offsetY = new int[frames.length];
    }
  }
  
  public Animation(String name, int count)
  {
    this(name, count, null, null, null);
  }
  
  public boolean isLastFrame()
  {
    return frameIndex == frames.length - 1;
  }

  public boolean isFirstFrame()
  {
    return frameIndex == 0;
  }
  
  public void reset()
  {
    frameIndex = 0;
  }
  
  public int getFrameCount()
  {
    return frames.length;
  }

  public void nextFrame()
  {
    // Wraps around, e.g. with 4 frames index 3 goes back to 0.
    if (frameIndex < frames.length - 1)
    {
      frameIndex ++;
    }
    else
    {
      frameIndex = 0;
    }
  }
  
  public int adjustX(int x)
  {
    return x + offsetX[frameIndex];
  }

  public int adjustY(int y)
  {
    return y + offsetY[frameIndex];
  }
  
  public void draw(Graphics g, int x, int y)
  {
    g.drawImage(frames[frameIndex], adjustX(x), adjustY(y), Graphics.TOP | Graphics.LEFT);
  }
  
  public int getWidth2()
  {
    return frames[frameIndex].getWidth();
  }
  
  public int getHeight2()
  {
    return frames[frameIndex].getHeight();
  }
}
