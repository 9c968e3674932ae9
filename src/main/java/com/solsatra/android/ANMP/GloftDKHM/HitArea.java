/*
 * Holds the center of a square area 140 units wide, plus an active flag. Private helpers reset the
 * center, move it and test whether a point lies inside.
 */
package com.solsatra.android.ANMP.GloftDKHM;

final class HitArea {
    public float centerX;
    public float centerY;
    final GameGLSurfaceView surfaceView;
    boolean active;

    /**
     * x and y are not used; the center starts at 0,0 and active starts at false.
     */
    public HitArea(GameGLSurfaceView surfaceView, float x, float y) {
        this.surfaceView = surfaceView;
        this.active = false;
        this.centerX = 0.0f;
        this.centerY = 0.0f;
    }

    private void reset() {
        // At -71 the square spans -141 to -1 on each axis, so a point at 0,0 falls just outside
        // it.
        this.centerY = -71.0f;
        this.centerX = -71.0f;
    }

    private void setPosition(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    private boolean contains(float x, float y) {
        return x >= this.centerX + -70.0f && x <= this.centerX + 70.0f && y >= this.centerY + -70.0f && y <= this.centerY + 70.0f;
    }
}
