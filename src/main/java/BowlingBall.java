/**
 * The ball on the lane. The angle is in degrees, 90 straight up the lane (y falls up the lane) and
 * larger angles to the left; paint moves the ball to start + velocity × time.
 */
final class BowlingBall {
    int x;
    int y;
    int startX;
    int startY;
    int xVel;
    int yVel;
    int time;
    int speed;
    int angle;

    final void setStart(int x, int y) {
        this.startX = this.x = x;
        this.startY = this.y = y;
    }

    final void setAngleAndSpeed(int angle, int speed) {
        this.angle = angle;
        this.speed = speed;
    }

    /**
     * Whole pixels per tick, truncated toward zero; y is negated because up the lane is smaller y.
     */
    final void computeVelocity() {
        this.xVel = (int) ExactDecimal.cos(ExactDecimal.toRadians(new ExactDecimal(this.angle))).scaleBy(this.speed).toLong();
        this.yVel = (int) -ExactDecimal.sin(ExactDecimal.toRadians(new ExactDecimal(this.angle))).scaleBy(this.speed).toLong();
    }
}
