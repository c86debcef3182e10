import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font cut from a strip image. Glyph i, for character codes[i], is the strip cell at
 * xOffsets[i], yOffsets[i] of widths[i] by heights[i]; a character with no glyph leaves a gap.
 */
final class FontRenderer {
    private final Image strip;
    private final int gapWidth;
    private final byte[] codes;
    private final byte[] widths;
    private final byte[] heights;
    private final int[] xOffsets;
    private final int[] yOffsets;
    private final int screenWidth;
    private final int screenHeight;
    private int baseY;

    /**
     * The two bytes after the offset tables are not needed for drawing and are not kept.
     */
    FontRenderer(String stripPath, byte gapWidth, byte[] codes, byte[] widths, byte[] heights, int[] xOffsets,
            int[] yOffsets, byte unusedA, byte unusedB, int screenWidth, int screenHeight) {
        try {
            this.strip = Image.createImage(stripPath);
        } catch (IOException e) {
            throw new RuntimeException(stripPath + " " + e);
        }
        this.gapWidth = gapWidth;
        this.codes = codes;
        this.widths = widths;
        this.heights = heights;
        this.xOffsets = xOffsets;
        this.yOffsets = yOffsets;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Text drawn with the flag false is cut off above this row, so a sliding label stays in its row.
     */
    final void setBaseY(int y) {
        this.baseY = y;
    }

    private int glyphIndex(char c) {
        for (int i = 0; i < this.codes.length; i++) {
            if (this.codes[i] == (byte) c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Anchors as Graphics takes them. The flag true clips to the whole screen, false to the screen
     * below setBaseY's row; the full-screen clip is left in place afterwards.
     */
    final void drawText(Graphics g, String text, int x, int y, int anchor, boolean wholeScreen) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < text.length(); i++) {
            int glyph = glyphIndex(text.charAt(i));
            width += glyph < 0 ? this.gapWidth : this.widths[glyph];
            if (glyph >= 0 && this.heights[glyph] > height) {
                height = this.heights[glyph];
            }
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= width / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= width;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= height / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= height;
        }
        int top = wholeScreen ? 0 : this.baseY;
        for (int i = 0; i < text.length(); i++) {
            int glyph = glyphIndex(text.charAt(i));
            if (glyph < 0) {
                x += this.gapWidth;
                continue;
            }
            g.setClip(0, top, this.screenWidth, this.screenHeight - top);
            g.clipRect(x, y, this.widths[glyph], this.heights[glyph]);
            g.drawImage(this.strip, x - this.xOffsets[glyph], y - this.yOffsets[glyph], Graphics.TOP | Graphics.LEFT);
            x += this.widths[glyph];
        }
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
    }
}
