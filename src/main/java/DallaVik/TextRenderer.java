/*
 * Draws text from a bitmap font sheet of 6 by 8 pixel cells. A character's position in charMap is
 * its frame number, and glyphs are placed 6 px apart, starting half the text width left of x.
 */
package DallaVik;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {
	private Sprite glyphSprite;
	private static Image fontImage;
	/**
	 * indexOf returns the first match, so the repeated ~ and " use their first cells. A character
	 * missing from the map gives frame -1, which setFrame rejects with IndexOutOfBoundsException.
	 */
	private String charMap = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
	private int textX;
	private int textY;

	public TextRenderer() {
		try {
			fontImage = Image.createImage("/res/Text.png");
		} catch (Exception exception) {
			System.out.println("Image is not loading ");
		}
		glyphSprite = new Sprite(fontImage, 6, 8);
	}

	// Alignment is fixed (vertical center, horizontal center); anchor and the last argument are ignored.
	public final void drawText(Graphics graphics, String text, int x, int y,
			int anchor, int nonMonospacedFont) {
		int textLength = text.length();
		int verticalAlign = 6;
		int horizontalAlign = 5;
		if (verticalAlign == 1) {
			textY = y;
		} else if (verticalAlign == 2) {
			textY = y + 8;
		} else if (verticalAlign == 6) {
			textY = y + 4;
		}
		if (horizontalAlign == 3) {
			textX = x;
		} else if (horizontalAlign == 4) {
			textX = x - textLength * 6;
		} else if (horizontalAlign == 5) {
			// Centering example: "SCORE" has 5 glyphs, 30 px wide, so it starts 15 px left of x.
			textX = x - textLength * 6 / 2;
		}
		for (int index = 0; index < text.length(); index++) {
			int frame = charMap.indexOf(text.charAt(index));
			glyphSprite.setRefPixelPosition(
					textX + index * 6,
					textY);
			glyphSprite.setFrame(frame);
			glyphSprite.paint(graphics);
		}
	}
}
