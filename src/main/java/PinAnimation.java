/*
 * Animates one falling pin sprite. Five strip images are loaded once into static fields and shared
 * by every instance. A start method picks a strip, its per-frame slice tables, a tick table and a
 * motion mode, and it records the current y as the landing row. Each paint call draws the current
 * slice through a clip window, then moves the pin and advances the frame, so the animation speed
 * follows the paint rate. In frames 0 and 1 the pin rises; from frame 2 it drifts sideways and
 * falls until it reaches the landing row.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PinAnimation {
    /**
     * x and y are the top-left corner of the clip window the current frame is drawn into; paint
     * changes both while animating.
     */
    int x;
    int y;
    /**
     * Index 0 to 3 into the slice tables; paint clamps it so it never exceeds 3.
     */
    int frameIndex;
    /**
     * Counts the paints spent in the current frame and is compared with
     * frameTicksTable[frameIndex].
     */
    private int frameTicks;
    private int totalTicks;
    boolean animating = false;
    /**
     * Motion mode 1 to 5, chosen by the start method; it stays 0 until a start method runs.
     */
    private int mode;
    /**
     * The landing row: the y recorded at start, before the pin rises.
     */
    private int targetY;
    /**
     * Once this is false, paint draws nothing and leaves the clip unchanged.
     */
    boolean visible = true;
    
    private static Image imgBottom;
    private static Image imgBottomLeft;
    private static Image imgBottomRight;
    private static Image imgLeft;
    private static Image imgRight;
    
    private Image currentImage;
    /**
     * Per frame: the horizontal position of the slice inside the strip image, and the size of the
     * clip window that exposes it.
     */
    private int[] offsetsX;
    private int[] offsetsY;
    private int[] widths;
    private int[] heights;
    /**
     * Number of paints each frame lasts; every start method replaces the constructor's table.
     */
    private int[] frameTicksTable;
    
    static {
        // If an image fails to load, the message is printed, and that image and the ones after it
        // stay null.
        try {
                imgBottom = Image.createImage("/pinFallB.png");
                imgBottomLeft = Image.createImage("/pinFallBL.png");
                imgBottomRight = Image.createImage("/pinFallBR.png");
                imgLeft = Image.createImage("/pinFallL.png");
                imgRight = Image.createImage("/pinFallR.png");
        } catch (Exception exc) {
            System.out.println("Pin image not created");
        }
    }
    
    PinAnimation() {
        this.frameIndex = 0;
        this.totalTicks = 0;
        this.frameTicks = 0;
        this.offsetsX= new int[] {0,17,33,63};
        this.offsetsY= new int[] {0,0,0,0};
        this.widths = new int[]{17,16,16,14};
        this.heights = new int[] {55,55,55,55};
        this.frameTicksTable = new int[] {2,1,1,2}; // Here you change pin falling speed by increasing numbers in arrays
        currentImage = imgBottom;
    }
    
    /**
     * With ticks {1,3,2,2}, the pin rises for 4 paints, 72 pixels up and 4 left, before frame 2
     * starts its fall.
     */
    public final void startStraight() {
            this.currentImage = imgBottom;
            this.offsetsX = new int[] {0,17,33,63};
            this.offsetsY = new int[] {0,0,0,0};
            this.widths = new int[]{17,16,16,14};
            this.heights = new int[] {55,55,55,55};
            this.frameTicksTable = new int[] {1,3,2,2};       
            this.frameIndex = 0;
            this.frameTicks = 0;
            this.mode = 1;
            this.animating = true;
            this.targetY = this.y;
    }

    /**
     * Mode 2 rises 15 pixels and moves 8 left per paint while frameIndex < 2; ticks {1,3,...} keep
     * that up for 4 paints, 60 pixels up.
     */
    public final void startBackLeft() {
            this.currentImage = imgBottomLeft;
            this.offsetsX = new int[] {0,18,44,107};
            this.offsetsY = new int[] {0,0,0,0};
            this.widths = new int[]{18,26,31,31};
            this.heights = new int[] {55,55,55,55};
            this.mode = 2;
            this.frameIndex = 0;
            this.frameTicks = 0;
            this.animating = true;
            this.frameTicksTable = new int[] {1,3,3,3};  
            this.targetY = this.y;
    }

    /**
     * Mode 3 ticks {1,2,...} give 3 rising paints, 45 pixels up and 27 right; unlike modes 1 and
     * 2, the pin stays visible after landing.
     */
    public final void startBackRight() {
        this.currentImage = imgBottomRight;
        this.offsetsX = new int[] {0,18,43,104};
        this.offsetsY = new int[] {0,0,0,0};
        this.widths = new int[]{17,25,30,31};
        this.heights = new int[] {55,55,55,55};
        this.mode = 3;
        this.frameIndex = 0;
        this.frameTicks = 0;
        this.animating = true;
        this.frameTicksTable = new int[] {1,2,4,4};
        this.targetY = this.y;
    }

    /**
     * Mode 4 gives 3 rising paints of 18 up and 12 left, then falls 12 down and moves 7 left per
     * paint; the pin stays visible after landing.
     */
    public final void startSlideLeft() {
        this.currentImage = imgLeft;
        this.offsetsX = new int[] {0,21,59,170};
        this.offsetsY = new int[] {0,0,0,0};
        this.widths = new int[]{21,38,52,59};
        this.heights = new int[] {58,58,58,58};
        this.mode = 4;
        this.frameIndex = 0;
        this.frameTicks = 0;
        this.animating = true;
        this.frameTicksTable = new int[] {1,2,3,2};
        this.targetY = this.y;
    }

    /**
     * Mirror of startSlideLeft on the right strip: mode 5 moves 13 and then 7 pixels right, and
     * its second slice is one pixel narrower.
     */
    public final void startSlideRight() {
        this.currentImage = imgRight;
        this.offsetsX = new int[] {0,21,59,170};
        this.offsetsY = new int[] {0,0,0,0};
        this.widths = new int[]{21,37,52,59};
        this.heights = new int[] {58,58,58,58};
        this.mode = 5;
        this.frameIndex = 0;
        this.frameTicks = 0;
        this.animating = true;
        this.frameTicksTable = new int[] {1,2,3,2};
        this.targetY = this.y;
    }
    
  /**
   * Draws the current frame, then, for an animating pin, applies one step of its mode's motion and
   * frame advance; every visible path resets the clip to the full 240 × 320 screen afterwards.
   */
  final void paint(Graphics g) {
        if (this.visible) {
           // Frame 0 always shows the first slice of the bottom strip in a fixed 17 × 56 window,
           // whatever the active mode.
           if(this.frameIndex == 0) {
                g.setClip(this.x, this.y, 17, 56);
                g.drawImage(imgBottom, this.x-this.offsetsX[this.frameIndex], this.y-this.offsetsY[this.frameIndex], Graphics.TOP | Graphics.LEFT);
            } else {
                // The strip is drawn offsetsX pixels to the left so that only the chosen slice
                // lands in the window; for example, slice 2 of the straight strip, offset 33 and
                // width 16, shows strip columns 33 to 48 at x.
                g.setClip(this.x, this.y, this.widths[this.frameIndex], this.heights[this.frameIndex]);
                g.drawImage(this.currentImage, this.x-this.offsetsX[this.frameIndex], this.y-this.offsetsY[this.frameIndex], Graphics.TOP | Graphics.LEFT);
            }

            if (this.animating) {
                switch (this.mode) {
                case 1:
                    if (this.animating) {
                        this.frameTicks++;
                        this.totalTicks++;
                        // Motion for the frame shown in this paint is applied before the tick
                        // check. After a 72-pixel rise, y goes to -59, -46, -33, -20 and -7
                        // relative to targetY. Since -7 is not above targetY - 18, the next paint
                        // stops and hides the pin.
                        if (this.frameIndex < 2) {
                            this.y -= 18; // Here you change how fast object travels upwards
                            this.x -= 1; // Here you change how fast object travels leftwards
                        }
                        else if (this.frameIndex >= 2) {
                            if (this.y < this.targetY - 18) {
                                this.y += 13; // Here you change how fast object travels downwards
                            }
                            else {
                                this.animating = false;
                                this.visible = false;
                            }
                            this.x -= 2; // Here you change how fast object travels leftwards
                        }
                    }
                    // After the motion step, the frame advances once its tick count is reached; it
                    // is clamped at 3 and stays there.
                    if (this.frameTicks == this.frameTicksTable[this.frameIndex] && this.frameIndex <= 3) {
                        this.frameTicks = 0;
                        this.frameIndex++;
                        if (this.frameIndex >= 3) {
                            this.frameIndex = 3;
                            this.totalTicks = 0;
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    return;
                case 2:
                    if (this.animating) {
                        this.frameTicks++;
                        this.totalTicks++;
                        if (this.frameIndex < 2) {
                            this.y -= 15; // Here you change how fast object travels upwards
                            this.x -= 8;
                        }
                        else if (this.frameIndex >= 2) {
                            // Falls 6 pixels per paint until y reaches targetY, then stops and
                            // hides; after a 60-pixel rise, that takes 10 falling paints.
                            if (this.y < this.targetY) {
                                this.y += 6; // Here you change how fast object travels downwards
                            }
                            else {
                                this.animating = false;
                                this.visible = false;
                            }
                            this.x -= 4;
                        }
                    }
                    if (this.frameTicks == this.frameTicksTable[this.frameIndex] && this.frameIndex <= 3) {
                        this.frameTicks = 0;
                        this.frameIndex++;
                        if (this.frameIndex >= 3) {
                            this.frameIndex = 3;
                            this.totalTicks = 0;
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    return;
                case 3:
                    if (this.animating) {
                        this.frameTicks++;
                        this.totalTicks++;
                        if (this.frameIndex < 2) {
                            this.y -= 15; // Here you change how fast object travels upwards
                            this.x += 9;
                        }
                        else if (this.frameIndex >= 2) {
                            // Falls 6 pixels per paint and stops still visible; after a 45-pixel
                            // rise, the last step overshoots to targetY + 3.
                            if (this.y < this.targetY) {
                                this.y += 6; // Here you change how fast object travels downwards
                            }
                            else {
                                this.animating = false;
                            }
                            this.x += 3; // Here you change how fast object travels rightwards
                        }
                    }
                    if (this.frameTicks == this.frameTicksTable[this.frameIndex] && this.frameIndex <= 3) {
                        this.frameTicks = 0;
                        this.frameIndex++;
                        if (this.frameIndex > 3) {
                            this.frameIndex = 3;
                            this.totalTicks = 0;
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    return;
                case 4:
                    if (this.animating) {
                        this.frameTicks++;
                        this.totalTicks++;
                        if (this.frameIndex < 2) {
                            this.y -= 18; // Here you change how fast object travels upwards
                            this.x -= 12;
                        }
                        else if (this.frameIndex >= 2) {
                            // Falls 12 pixels per paint; after a 54-pixel rise, y ends at targetY
                            // + 6 and the pin stays drawn.
                            if (this.y < this.targetY) {
                                this.y += 12; // Here you change how fast object travels downwards
                            }
                            else {
                                this.animating = false;
                            }
                            this.x -= 7; // Here you change how fast object travels leftwards
                        }
                    }
                    if (this.frameTicks == this.frameTicksTable[this.frameIndex] && this.frameIndex <= 3) {
                        this.frameTicks = 0;
                        this.frameIndex++;
                        if (this.frameIndex >= 3) {
                            this.frameIndex = 3;
                            this.totalTicks = 0;
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    return;
                case 5:
                    if (this.animating) {
                        this.frameTicks++;
                        this.totalTicks++;
                        if (this.frameIndex < 2) {
                            this.y -= 18; // Here you change how fast object travels upwards
                            this.x += 13;
                        }
                        else if (this.frameIndex >= 2) {
                            if (this.y < this.targetY) {
                                this.y += 12; // Here you change how fast object travels downwards
                            }
                            else {
                                this.animating = false;
                            }
                            this.x += 7; // Here you change how fast object travels rightwards
                        }
                    }
                    if (this.frameTicks == this.frameTicksTable[this.frameIndex] && this.frameIndex <= 3) {
                        this.frameTicks = 0;
                        this.frameIndex++;
                        if (this.frameIndex > 3) {
                            this.frameIndex = 3;
                            this.totalTicks = 0;
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    return;
                default:
                    g.setClip(0, 0, 240, 320);
                    return;
                }
            }
            // Reached only when the pin is not animating, because each mode case resets the clip
            // itself and returns.
            g.setClip(0,0,240,320);

        }
    }
  
}
