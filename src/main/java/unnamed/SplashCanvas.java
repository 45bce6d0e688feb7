/*
 * Fills the screen with white and draws either the given logo at the top-left or, when the logo is
 * null, a text splash. The text splash has the title in blue at quarter height, "by" just above
 * the centre, a logo image below it and "Loading..." at the bottom.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends FullCanvas
{
  private Image logo;
  private String title;
  
  public SplashCanvas(String title, Image logo)
  {
    this.title = title;
    this.logo = logo;
  }
  
  public void paint(Graphics g)
  {
    int width = getWidth();
    int height = getHeight();
    int x = width / 2;
    int y = height / 2;
    
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, width, height);

    // Draw the logo or title text
    if (logo != null)
    {
      g.drawImage(logo, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
    else
    {
      g.setColor(0xFF);
      g.drawString(title, x, height / 4, Graphics.BASELINE | Graphics.HCENTER);
      g.setColor(0x000000);
      g.drawString("by", x, y, Graphics.BOTTOM | Graphics.HCENTER);
      try 
      {
        // The image is loaded on every paint; a load failure is printed and skipped, so the rest
        // of the splash is still drawn.
        g.drawImage(Image.createImage("/images/splash_logo.png"), x, y, Graphics.HCENTER | Graphics.TOP);
      }
      catch (Exception ex)
      {
        System.err.println("Error loading image /images/splash_logo.png");
        ex.printStackTrace();
      }
      
      g.drawString("Loading...", x, height - 1, Graphics.BOTTOM | Graphics.HCENTER);
    }
  }
}
